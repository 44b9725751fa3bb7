package com.belnetec.yinkai.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The forum configuration: the hot forums (circles).
 */
public class ForumConfig {
    private List<Model> hot_forum;

    public List<Model> getHot_forum() {
        return hot_forum;
    }

    /**
     * A circle: post_type lists the post types it takes, comma-separated ("1,4,2,6").
     */
    public static class Model implements Serializable {
        private String cid;
        private String category_name;
        private String post_type;
        private String icon_path;

        public String getCid() {
            return cid;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getPost_type() {
            return post_type;
        }

        public String getIcon_path() {
            return icon_path;
        }
    }
}
