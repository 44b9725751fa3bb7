package com.belnetec.entity;

/**
 * The latest version the backend offers: its code, name, download url and what's new.
 */
public class Version {
    private int version_code;
    private String version_name;
    private String url;
    private String description;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
