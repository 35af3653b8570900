/*
 * Serializable id-and-name pair that SearchCompany builds from each Company and returns as its
 * result in the "sm" extra.
 */
package com.meldebex.jiayuntong.sortlistview;

import java.io.Serializable;

/** 公司搜索结果 */
public class SortModel implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
