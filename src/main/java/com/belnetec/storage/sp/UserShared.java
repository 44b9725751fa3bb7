package com.belnetec.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belnetec.entity.User;
import com.belnetec.utils.UserStatusDBUtil;
import com.belnetec.yinkai.utils.JsonUtil;

/**
 * The signed-in member (with the token) and the first-start flag, in preferences. The member's
 * state and menstruation info live in UserStatusDBUtil; the methods here for them go through it.
 */
public class UserShared {

    private static final String KEY_USER = "user";
    private static final String KEY_FIRST_LOGIN = "first_login";

    private final Context context;
    private final SharedPreferences prefs;

    private UserShared(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("user_shared", Context.MODE_PRIVATE);
    }

    public static UserShared with(Context context) {
        return new UserShared(context);
    }

    /**
     * Never null: logged out, an empty user with an empty profile.
     */
    public User getUser() {
        User user = JsonUtil.toObject(prefs.getString(KEY_USER, null), User.class);
        if (user == null) {
            user = new User();
        }
        if (user.getUserInfo() == null) {
            user.setUserInfo(new User.UserInfo());
        }
        return user;
    }

    public void update(User user) {
        prefs.edit().putString(KEY_USER, JsonUtil.toJson(user)).apply();
    }

    /**
     * The signed-in member's token, "" when logged out.
     */
    public String getToken() {
        String token = getUser().getToken();
        return token == null ? "" : token;
    }

    public void updateToken(String token) {
        User user = getUser();
        user.setToken(token);
        update(user);
    }

    /**
     * Logged in: a member with a phone and a token is stored.
     */
    public boolean isLogin() {
        User user = getUser();
        return !TextUtils.isEmpty(user.getToken()) && !TextUtils.isEmpty(user.getUserInfo().getPhone());
    }

    public boolean isFirstLogin() {
        return prefs.getBoolean(KEY_FIRST_LOGIN, true);
    }

    /**
     * Marks the first start as done.
     */
    public void setFirstLogin() {
        prefs.edit().putBoolean(KEY_FIRST_LOGIN, false).apply();
    }

    /**
     * True once a state was chosen without logging in and its details were saved (both are kept
     * under the empty phone).
     */
    public boolean getForceTag() {
        return UserStatusDBUtil.with(context).hasStatusDetailsByDb("");
    }

    public void saveUserState(int state, String phone) {
        UserStatusDBUtil.with(context).saveUserStatusByDb(state, phone);
    }

    /**
     * 0 when none is stored.
     */
    public int getUserState(String phone) {
        return UserStatusDBUtil.with(context).getUserStatusByDb(phone);
    }

    /**
     * @param startTime the period's start, in seconds
     * @param endTime   its end, in seconds (0 for none)
     */
    public void saveMenstruationInfo(int cycle, int days, long startTime, long endTime, String phone) {
        UserStatusDBUtil.with(context).saveMenstruationInfo(phone, cycle, days, startTime, endTime);
    }
}
