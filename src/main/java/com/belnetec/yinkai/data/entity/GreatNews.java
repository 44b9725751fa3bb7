/*
 * A piece of forum good news from the backend: the poster's name and the post's title.
 */
package com.belnetec.yinkai.data.entity;

public class GreatNews {
    private String user_name;
    private String post_title;

    public String getUser_name() {
        return user_name;
    }

    public String getPost_title() {
        return post_title;
    }
}
