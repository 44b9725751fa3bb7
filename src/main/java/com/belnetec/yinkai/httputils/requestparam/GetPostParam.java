/*
 * Collects the query for one page of a circle's posts; ForumRepository.getPosts reads the
 * category, type, page and token in that order. toString renders the object as JSON through
 * JsonUtil.
 */
package com.belnetec.yinkai.httputils.requestparam;

import com.belnetec.yinkai.utils.JsonUtil;

public class GetPostParam {
    private String category;
    /**
     * An Integer, so it stays null until a type is set.
     */
    private Integer type;
    private String token;
    private int page;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
