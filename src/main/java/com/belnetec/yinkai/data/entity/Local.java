/*
 * Holds one home-strip tool's name, link and icon, read and written through plain accessors.
 * Equality and hashing both look only at the name, so two tools with the same name but different
 * links or icons count as one tool in sets and maps.
 */
package com.belnetec.yinkai.data.entity;

/**
 * A tool on the home strip. Tools are the same tool when their names are equal.
 */
public class Local {
    private String tool_name;
    private String tool_url;
    private String tool_icon;

    public String getTool_name() {
        return tool_name;
    }

    public void setTool_name(String tool_name) {
        this.tool_name = tool_name;
    }

    public String getTool_url() {
        return tool_url;
    }

    public void setTool_url(String tool_url) {
        this.tool_url = tool_url;
    }

    public String getTool_icon() {
        return tool_icon;
    }

    public void setTool_icon(String tool_icon) {
        this.tool_icon = tool_icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Local)) return false;
        String name = ((Local) o).tool_name;
        // Null-safe comparison: two tools that both have a null name are equal, and both hash to
        // 0.
        return tool_name == null ? name == null : tool_name.equals(name);
    }

    @Override
    public int hashCode() {
        return tool_name == null ? 0 : tool_name.hashCode();
    }
}
