/*
 * Holds the member that UserShared stores as JSON: the session token and a nested profile with
 * phone, progress text and progress type.
 */
package com.belnetec.entity;

/**
 * The signed-in member: the session token and the profile.
 */
public class User {
    private String token;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Only the progress fields can be changed after the profile is read; phone has no setter here.
     */
    public static class UserInfo {
        private String phone;
        private String user_progress;
        private int progress_type;

        public String getPhone() {
            return phone;
        }

        public String getUser_progress() {
            return user_progress;
        }

        public void setUser_progress(String user_progress) {
            this.user_progress = user_progress;
        }

        public int getProgress_type() {
            return progress_type;
        }

        public void setProgress_type(int progress_type) {
            this.progress_type = progress_type;
        }
    }
}
