/*
 * Plain data holder for one study entry; every property is a String with a matching getter and
 * setter. It adds no checks or conversions, so numbers and times arrive as text and must be parsed
 * by whoever uses them. Being a BaseEntity, it is Serializable.
 */
package com.meldebex.jiayuntong.entity;

/** 学习内容 */
public class LearnContent extends BaseEntity {
    private String id;
    private String title;
    private String introd;
    private String path;
    private String start_times;
    private String plan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntrod() {
        return introd;
    }

    public void setIntrod(String introd) {
        this.introd = introd;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStart_times() {
        return start_times;
    }

    public void setStart_times(String start_times) {
        this.start_times = start_times;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }
}
