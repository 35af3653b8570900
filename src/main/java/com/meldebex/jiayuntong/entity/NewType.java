/*
 * Pairs a category's display name with its type string; both are plain String properties with no
 * checks.
 */
package com.meldebex.jiayuntong.entity;

/** 新闻分类 */
public class NewType extends BaseEntity {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
