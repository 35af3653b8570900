/*
 * Holds one news article as plain String properties, each with a getter and setter. ListFragment
 * casts list rows to this type and passes its title, content and url to WebViewActivity. Extending
 * BaseEntity makes it Serializable.
 */
package com.meldebex.jiayuntong.entity;

/** 新闻 */
public class Article extends BaseEntity {
    private String title;
    private String path;
    /**
     * Kept as the raw string received; this class does no date parsing.
     */
    private String create_time;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
