package com.EvneTro.alarmclock;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Used only to enter and then leave foreground state immediately; binding is not supported and
 * returns null.
 */
public class AlarmForegroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the notification through reflection on Notification.Builder. Any failure, such as a
     * missing method, returns null instead of throwing.
     */
    @SuppressWarnings({"JavaReflectionMemberAccess", "deprecation"})
    public static Notification buildNotification(Context ctx) {
        try {
            Class<?> notificationClz = Class.forName("android.app.Notification$Builder");
            Constructor<?> builderConstructor = notificationClz.getDeclaredConstructor(Context.class);
            builderConstructor.setAccessible(true);
            Object builder = builderConstructor.newInstance(ctx);
            Method iconMethod = notificationClz.getDeclaredMethod("setSmallIcon", int.class);
            Method tickerMethod = notificationClz.getDeclaredMethod("setTicker", CharSequence.class);
            Method autoCancelMethod = notificationClz.getDeclaredMethod("setAutoCancel", boolean.class);
            Method notifyMethod = notificationClz.getDeclaredMethod("getNotification");
            Method priorityMethod = notificationClz.getDeclaredMethod("setPriority", int.class);
            Method showWhenMethod = notificationClz.getDeclaredMethod("setWhen", long.class);

            iconMethod.invoke(builder, android.R.drawable.star_on);
            autoCancelMethod.invoke(builder, true);
            // The lowest Notification priority keeps the entry as unobtrusive as the platform
            // allows.
            priorityMethod.invoke(builder, Notification.PRIORITY_MIN);
            showWhenMethod.invoke(builder, 0);

            Notification notif = (Notification) notifyMethod.invoke(builder);
            // Replaces all flags set by the builder with FLAG_AUTO_CANCEL alone.
            notif.flags = Notification.FLAG_AUTO_CANCEL;

            return notif;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static void startForegroundNotification(Service service) {
        // Does nothing for a null service or when the notification cannot be built; all exceptions
        // are swallowed.
        if (service == null) {
            return;
        }
        try {
            Notification notification = buildNotification(service.getApplicationContext());
            if (notification != null) {
                // The same id 1220 is used every time, so a repeat call updates one notification
                // rather than adding another.
                service.startForeground(1220, notification);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Foreground state is entered and the service stops itself within the same onCreate call.
        startForegroundNotification(this);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification posted by startForeground.
        stopForeground(true);
    }

}
