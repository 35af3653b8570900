/*
 * Carries a company's id and realname; SearchCompany copies these into a SortModel's id and name
 * to list the companies and return the user's choice.
 */
package com.meldebex.jiayuntong.entity;

/** 运输公司 */
public class Company extends BaseEntity {
    private String id;
    private String realname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
