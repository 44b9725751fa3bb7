/*
 * A forum post as the backend returns it: its id and its title.
 */
package com.belnetec.yinkai.data.entity;

public class Post {
    private String pid;
    private String post_title;

    public String getPid() {
        return pid;
    }

    public String getPost_title() {
        return post_title;
    }
}
