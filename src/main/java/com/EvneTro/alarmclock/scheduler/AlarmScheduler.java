package com.EvneTro.alarmclock.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.EvneTro.alarmclock.AlarmClock;
import com.EvneTro.alarmclock.ui.MyBootAlarmActivity;

import java.util.Calendar;

/**
 * Puts each alarm on AlarmManager as one exact RTC_WAKEUP alarm that opens MyBootAlarmActivity
 * with the extras it reads. The alarm's id is the request code, so scheduling again replaces it.
 */
public class AlarmScheduler {

    public static void schedule(Context context, AlarmClock alarm) {
        Intent intent = new Intent(context, MyBootAlarmActivity.class)
                .putExtra("id", alarm.id)
                .putExtra("name", alarm.label)
                .putExtra("enable", alarm.enabled)
                .putExtra("hour", alarm.hour)
                .putExtra("minute", alarm.minute)
                .putExtra("repeat", alarm.description)
                .putExtra("sunday", alarm.sunday)
                .putExtra("monday", alarm.monday)
                .putExtra("tuesday", alarm.tuesday)
                .putExtra("wednesday", alarm.wednesday)
                .putExtra("thursday", alarm.thursday)
                .putExtra("friday", alarm.friday)
                .putExtra("saturday", alarm.saturday)
                .putExtra("ringPosition", alarm.ringtoneId)
                .putExtra("ring", alarm.ringtone)
                .putExtra("volume", alarm.volume)
                .putExtra("vibrate", alarm.vibrate)
                .putExtra("remind", alarm.snoozeMinutes);
        alarmManager(context).setExact(AlarmManager.RTC_WAKEUP,
                nextTime(alarm, System.currentTimeMillis()), pendingIntent(context, alarm.id, intent));
    }

    public static void cancel(Context context, int id) {
        alarmManager(context).cancel(pendingIntent(context, id, new Intent(context, MyBootAlarmActivity.class)));
    }

    /**
     * The first time after now at the alarm's hour and minute on one of its days; with no day set,
     * the first such time at all.
     */
    public static long nextTime(AlarmClock alarm, long now) {
        boolean[] days = {alarm.sunday, alarm.monday, alarm.tuesday, alarm.wednesday,
                alarm.thursday, alarm.friday, alarm.saturday};
        boolean anyDay = false;
        for (boolean day : days)
            anyDay |= day;
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(now);
        time.set(Calendar.HOUR_OF_DAY, alarm.hour);
        time.set(Calendar.MINUTE, alarm.minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        while (time.getTimeInMillis() <= now
                || anyDay && !days[time.get(Calendar.DAY_OF_WEEK) - 1])
            time.add(Calendar.DAY_OF_MONTH, 1);
        return time.getTimeInMillis();
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent pendingIntent(Context context, int id, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
