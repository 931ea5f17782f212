package com.EvneTro.alarmclock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.EvneTro.alarmclock.AlarmClock;
import com.EvneTro.alarmclock.AlarmClockBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarms table. Every call uses the one helper of the application, so the list screen's
 * background threads and the other screens share its connection.
 */
public class AlarmClockDao {
    private static final String TABLE = "alarm_clock";
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday",
            "friday", "saturday"};
    private static Helper helper;

    private static class Helper extends SQLiteOpenHelper {
        final Context context;

        Helper(Context context) {
            super(context, "alarm_clock.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder days = new StringBuilder();
            for (String day : DAYS)
                days.append(day).append(" INTEGER, ");
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "label TEXT, hour INTEGER, minute INTEGER, description TEXT, " + days
                    + "ringtone_id INTEGER, ringtone TEXT, volume INTEGER, vibrate INTEGER, "
                    + "snooze_minutes INTEGER, enabled INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db(Context context) {
        Context application = context.getApplicationContext();
        if (helper == null || helper.context != application)
            helper = new Helper(application);
        return helper.getWritableDatabase();
    }

    private static ContentValues values(AlarmClock alarm) {
        ContentValues values = new ContentValues();
        values.put("label", alarm.label);
        values.put("hour", alarm.hour);
        values.put("minute", alarm.minute);
        values.put("description", alarm.description);
        boolean[] days = {alarm.sunday, alarm.monday, alarm.tuesday, alarm.wednesday,
                alarm.thursday, alarm.friday, alarm.saturday};
        for (int i = 0; i < DAYS.length; i++)
            values.put(DAYS[i], days[i]);
        values.put("ringtone_id", alarm.ringtoneId);
        values.put("ringtone", alarm.ringtone);
        values.put("volume", alarm.volume);
        values.put("vibrate", alarm.vibrate);
        values.put("snooze_minutes", alarm.snoozeMinutes);
        values.put("enabled", alarm.enabled);
        return values;
    }

    /** Adds a row; the alarm's own id is not used, the table gives the next one. */
    public static void insert(Context context, AlarmClock alarm) {
        db(context).insert(TABLE, null, values(alarm));
    }

    public static void update(Context context, AlarmClock alarm) {
        db(context).update(TABLE, values(alarm), "id = ?", new String[]{String.valueOf(alarm.id)});
    }

    public static void delete(Context context, int id) {
        db(context).delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Newest first, so get(0) is the row inserted last. */
    public static List<AlarmClock> queryAll(Context context) {
        List<AlarmClock> alarms = new ArrayList<>();
        Cursor c = db(context).query(TABLE, null, null, null, null, null, "id DESC");
        try {
            while (c.moveToNext()) {
                AlarmClockBuilder builder = new AlarmClockBuilder()
                        .setLabel(c.getString(c.getColumnIndexOrThrow("label")))
                        .setHour(c.getInt(c.getColumnIndexOrThrow("hour")))
                        .setMinute(c.getInt(c.getColumnIndexOrThrow("minute")))
                        .setDescription(c.getString(c.getColumnIndexOrThrow("description")))
                        .setSunday(flag(c, DAYS[0])).setMonday(flag(c, DAYS[1]))
                        .setTuesday(flag(c, DAYS[2])).setWednesday(flag(c, DAYS[3]))
                        .setThursday(flag(c, DAYS[4])).setFriday(flag(c, DAYS[5]))
                        .setSaturday(flag(c, DAYS[6]))
                        .setRingtoneId(c.getInt(c.getColumnIndexOrThrow("ringtone_id")))
                        .setRingtone(c.getString(c.getColumnIndexOrThrow("ringtone")))
                        .setVolume(c.getInt(c.getColumnIndexOrThrow("volume")))
                        .setVibrate(flag(c, "vibrate"))
                        .setSnoozeMinutes(c.getInt(c.getColumnIndexOrThrow("snooze_minutes")))
                        .setEnabled(flag(c, "enabled"));
                alarms.add(builder.build(c.getInt(c.getColumnIndexOrThrow("id"))));
            }
        } finally {
            c.close();
        }
        return alarms;
    }

    private static boolean flag(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column)) != 0;
    }
}
