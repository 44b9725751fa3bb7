package com.belnetec.yinkai.utils;

import android.content.Context;

import com.belnetec.storage.sp.UserShared;
import com.belnetec.utils.UserStatusDBUtil;
import com.belnetec.yinkai.data.entity.Extend;

/**
 * The current member's extended data and menstruation info. They live in UserStatusDBUtil, the
 * same store that UserShared.saveMenstruationInfo and UserStatusDBUtil.opByInfoForDb write.
 */
public class ExtendDataUtil {

    private static UserStatusDBUtil db() {
        return UserStatusDBUtil.with(com.blankj.utilcode.util.Utils.getApp());
    }

    private static String phone() {
        Context app = com.blankj.utilcode.util.Utils.getApp();
        return UserShared.with(app).getUser().getUserInfo().getPhone();
    }

    /**
     * Null when nothing is stored for the member.
     */
    public static Extend getExtend() {
        return db().getExtend(phone());
    }

    /**
     * A null extend changes nothing.
     */
    public static void saveExtend(Extend extend) {
        if (extend != null) {
            db().saveExtend(phone(), extend);
        }
    }

    /**
     * The last period's start in seconds, 0 when unknown.
     */
    public static long getYueJingStartTime() {
        Extend extend = getExtend();
        return extend == null ? 0 : extend.getLast_menstruation();
    }

    /**
     * The cycle in days, 0 when unknown.
     */
    public static int getYueJingCycle() {
        Extend extend = getExtend();
        return extend == null ? 0 : UserStatusDBUtil.parseCycle(extend.getMenstruation_cycle());
    }

    /**
     * The period's length in days, 0 when unknown.
     */
    public static int getYueJingDayNumber() {
        Extend extend = getExtend();
        return extend == null ? 0 : extend.getMenstruation_days();
    }
}
