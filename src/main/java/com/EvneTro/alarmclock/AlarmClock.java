package com.EvneTro.alarmclock;

import android.os.Parcel;
import android.os.Parcelable;

import com.EvneTro.alarmclock.scheduler.AlarmScheduler;

/**
 * One stored alarm, as AlarmClockBuilder.build(id) makes it and AlarmClockDao reads it back.
 */
public class AlarmClock implements Parcelable {
    public int id;
    public int hour;
    public int minute;
    public String label;
    /** The repeat text, such as "Every day" or "Only once". */
    public String description;
    /** 0 is the bundled tone, n > 0 the system alarm tone n - 1 (AlarmRingtonePlayer). */
    public int ringtoneId;
    public String ringtone;
    /** The nap interval in minutes. */
    public int snoozeMinutes;
    public boolean sunday, monday, tuesday, wednesday, thursday, friday, saturday;
    public int volume;
    public boolean vibrate;
    public boolean enabled;
    /** When the alarm rings next, in milliseconds, as of the moment this object was made. */
    public long nextTime;

    public AlarmClock(int id, AlarmClockBuilder builder) {
        this.id = id;
        hour = builder.hour;
        minute = builder.minute;
        label = builder.label;
        description = builder.description;
        ringtoneId = builder.ringtoneId;
        ringtone = builder.ringtone;
        snoozeMinutes = builder.snoozeMinutes;
        sunday = builder.sunday;
        monday = builder.monday;
        tuesday = builder.tuesday;
        wednesday = builder.wednesday;
        thursday = builder.thursday;
        friday = builder.friday;
        saturday = builder.saturday;
        volume = builder.volume;
        vibrate = builder.vibrate;
        enabled = builder.enabled;
        nextTime = AlarmScheduler.nextTime(this, System.currentTimeMillis());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(hour);
        out.writeInt(minute);
        out.writeString(label);
        out.writeString(description);
        out.writeInt(ringtoneId);
        out.writeString(ringtone);
        out.writeInt(snoozeMinutes);
        out.writeBooleanArray(new boolean[]{sunday, monday, tuesday, wednesday, thursday, friday,
                saturday, vibrate, enabled});
        out.writeInt(volume);
    }

    public static final Creator<AlarmClock> CREATOR = new Creator<AlarmClock>() {
        @Override
        public AlarmClock createFromParcel(Parcel in) {
            AlarmClockBuilder builder = new AlarmClockBuilder();
            int id = in.readInt();
            builder.setHour(in.readInt()).setMinute(in.readInt()).setLabel(in.readString())
                    .setDescription(in.readString()).setRingtoneId(in.readInt())
                    .setRingtone(in.readString()).setSnoozeMinutes(in.readInt());
            boolean[] flags = new boolean[9];
            in.readBooleanArray(flags);
            builder.setSunday(flags[0]).setMonday(flags[1]).setTuesday(flags[2])
                    .setWednesday(flags[3]).setThursday(flags[4]).setFriday(flags[5])
                    .setSaturday(flags[6]).setVibrate(flags[7]).setEnabled(flags[8])
                    .setVolume(in.readInt());
            return builder.build(id);
        }

        @Override
        public AlarmClock[] newArray(int size) {
            return new AlarmClock[size];
        }
    };
}
