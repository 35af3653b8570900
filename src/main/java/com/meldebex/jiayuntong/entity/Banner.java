/*
 * Plain data holder for one carousel entry. The type code is held as a String, not a number, and
 * decides how ext is read; path is a separate string property with no checks.
 */
package com.meldebex.jiayuntong.entity;

/** 轮播图 type: 1 网页(ext 为地址) 2 新闻(ext 为新闻id) 3 学习内容(ext 为内容id) */
public class Banner extends BaseEntity {
    private String type;
    private String ext;
    private String path;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
