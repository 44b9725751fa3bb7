package com.belnetec.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnetec.storage.sp.UserShared;
import com.belnetec.yinkai.data.entity.Extend;
import com.belnetec.yinkai.utils.JsonUtil;

/**
 * The one store of each member's state and menstruation info, a row per phone ("" for a member
 * who is not logged in). State: 1 preparing (备孕), 2 pregnant (怀孕), 3 IVF (试管). Menstruation
 * info: cycle, period days, the period's start and end (seconds). The rest of the member's Extend
 * is kept beside it as JSON; UserShared and ExtendDataUtil read and write through here.
 */
public class UserStatusDBUtil {

    private static final String TABLE = "user_status";
    private static final long PREGNANCY_SECONDS = 279L * 24 * 3600;
    private static Helper sHelper;
    private static Context sHelperContext;

    private final Context context;

    private UserStatusDBUtil(Context context) {
        this.context = context.getApplicationContext();
        synchronized (UserStatusDBUtil.class) {
            if (sHelperContext != this.context) {
                sHelper = new Helper(this.context);
                sHelperContext = this.context;
            }
        }
    }

    public static UserStatusDBUtil with(Context context) {
        return new UserStatusDBUtil(context);
    }

    /**
     * The current member's state, 0 when none is stored.
     */
    public int getUserStatusByDb() {
        return getUserStatusByDb(currentPhone());
    }

    public int getUserStatusByDb(String phone) {
        Cursor cursor = sHelper.getReadableDatabase().rawQuery(
                "SELECT status FROM " + TABLE + " WHERE phone = ?", new String[]{key(phone)});
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * True when the phone's row holds a state and the details that complete its choice: the
     * preparing details (opByInfoForDb), the due date (opHyInfoForDb) or the IVF report.
     */
    public boolean hasStatusDetailsByDb(String phone) {
        Cursor cursor = sHelper.getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE + " WHERE phone = ? AND status <> 0"
                + " AND (birthday IS NOT NULL OR maternity_date IS NOT NULL OR sg_state IS NOT NULL)", new String[]{key(phone)});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void saveUserStatusByDb(int state, String phone) {
        update(phone, "status = ?", state);
    }

    public void saveMenstruationInfo(String phone, int cycle, int days, long startTime, long endTime) {
        update(phone, "cycle = ?, days = ?, start_time = ?, end_time = ?", cycle, days, startTime, endTime);
    }

    /**
     * The current member's preparing-pregnancy details from the calendar dialog.
     *
     * @param birthday     the member's birthday, epoch milliseconds
     * @param follicleDate the last period's start, epoch milliseconds
     */
    public void opByInfoForDb(int duration, int cycle, long birthday, long follicleDate) {
        update(currentPhone(), "cycle = ?, days = ?, start_time = ?, birthday = ?",
                cycle, duration, follicleDate / 1000, birthday);
    }

    /**
     * The current member's due date (epoch milliseconds); the pregnancy's count of days starts 279
     * days before it (the due date is its day 280), so that start is kept as the last period's start.
     */
    public void opHyInfoForDb(long maternityDate) {
        update(currentPhone(), "maternity_date = ?, start_time = ?", maternityDate, maternityDate / 1000 - PREGNANCY_SECONDS);
    }

    /**
     * The IVF report of the member with that phone.
     */
    public void opSgInfoForDb(int sgState, String phone, String content) {
        update(phone, "sg_state = ?, sg_content = ?", sgState, content);
    }

    /**
     * The member's Extend with the stored menstruation info in it; null when none is stored.
     */
    public Extend getExtend(String phone) {
        Cursor cursor = sHelper.getReadableDatabase().rawQuery(
                "SELECT extend, cycle, days, start_time FROM " + TABLE + " WHERE phone = ?", new String[]{key(phone)});
        try {
            if (!cursor.moveToFirst() || (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3))) {
                return null;
            }
            Extend extend = cursor.isNull(0) ? null : JsonUtil.<Extend>toObject(cursor.getString(0), Extend.class);
            if (extend == null) {
                extend = new Extend();
            }
            if (!cursor.isNull(1)) {
                extend.setMenstruation_cycle(String.valueOf(cursor.getInt(1)));
            }
            if (!cursor.isNull(2)) {
                extend.setMenstruation_days(cursor.getInt(2));
            }
            if (!cursor.isNull(3)) {
                extend.setLast_menstruation(cursor.getLong(3));
            }
            return extend;
        } finally {
            cursor.close();
        }
    }

    public void saveExtend(String phone, Extend extend) {
        update(phone, "extend = ?, cycle = ?, days = ?, start_time = ?", JsonUtil.toJson(extend),
                parseCycle(extend.getMenstruation_cycle()), extend.getMenstruation_days(), extend.getLast_menstruation());
    }

    /**
     * A cycle text such as "28" or "28.0" as whole days; 0 for none.
     */
    public static int parseCycle(String cycle) {
        try {
            return (int) Float.parseFloat(cycle);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private String currentPhone() {
        return UserShared.with(context).getUser().getUserInfo().getPhone();
    }

    private static String key(String phone) {
        return phone == null ? "" : phone;
    }

    /**
     * Sets the columns of the phone's row, making the row first when there is none.
     */
    private void update(String phone, String assignments, Object... values) {
        SQLiteDatabase db = sHelper.getWritableDatabase();
        Object[] args = new Object[values.length + 1];
        System.arraycopy(values, 0, args, 0, values.length);
        args[values.length] = key(phone);
        db.beginTransaction();
        try {
            ContentValues row = new ContentValues();
            row.put("phone", key(phone));
            db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_IGNORE);
            db.execSQL("UPDATE " + TABLE + " SET " + assignments + " WHERE phone = ?", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "user_status.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (phone TEXT PRIMARY KEY, status INTEGER, "
                    + "cycle INTEGER, days INTEGER, start_time INTEGER, end_time INTEGER, birthday INTEGER, "
                    + "maternity_date INTEGER, sg_state INTEGER, sg_content TEXT, extend TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
