/*
 * Plain data holder for five string properties on top of BaseEntity, each read and written only
 * through its matching getter and setter, with no checks or conversion.
 */
package com.meldebex.jiayuntong.entity;

public class LearnBean  extends BaseEntity {
   private String meida_url;

    public String getMeida_url() {
        return meida_url;
    }

    public void setMeida_url(String meida_url) {
        this.meida_url = meida_url;
    }

    public String getAnd() {
        return And;
    }

    public void setAnd(String and) {
        // No this qualifier is needed here because the field And differs in case from the
        // parameter and.
        And = and;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLength_time() {
        return length_time;
    }

    public void setLength_time(String length_time) {
        this.length_time = length_time;
    }

    public String getRecontent() {
        return recontent;
    }

    public void setRecontent(String recontent) {
        this.recontent = recontent;
    }

    private String And;
   private String content;
   private String length_time;
   private String recontent;
}
