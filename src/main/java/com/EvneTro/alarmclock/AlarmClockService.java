package com.EvneTro.alarmclock;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.EvneTro.alarmclock.db.AlarmClockDao;
import com.EvneTro.alarmclock.scheduler.AlarmScheduler;

/**
 * Started by the alarm list once it has loaded: puts every enabled alarm on AlarmManager and keeps
 * the process in foreground state. AlarmForegroundService takes the same notification id and
 * removes it when it leaves foreground state, so this service stays foreground without showing it.
 */
public class AlarmClockService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmForegroundService.startForegroundNotification(this);
        startService(new Intent(this, AlarmForegroundService.class));
        for (AlarmClock alarm : AlarmClockDao.queryAll(this))
            if (alarm.enabled)
                AlarmScheduler.schedule(this, alarm);
        return START_STICKY;
    }
}
