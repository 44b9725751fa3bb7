/*
 * Holds everything needed to publish a post. ForumRepository.savePost reads the token, phone,
 * category, type, title, content, keywords and winner_price, in that order. The numeric fields
 * start at zero, so a post with no type or reward set sends 0 for them. toString renders the whole
 * object as JSON.
 */
package com.belnetec.yinkai.httputils.requestparam;

import com.belnetec.yinkai.utils.JsonUtil;

/**
 * category is the circle's cid, keywords the tags joined by commas, winner_price the reward.
 */
public class SavePostParam {
    private String title;
    private String token;
    private String phone;
    private String content;
    private String category;
    private int type;
    private String keywords;
    /**
     * A float: a reward of 50 gold is 50.0, and no reward is 0.
     */
    private float winner_price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public float getWinner_price() {
        return winner_price;
    }

    public void setWinner_price(float winner_price) {
        this.winner_price = winner_price;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
