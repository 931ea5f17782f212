package com.EvneTro.alarmclock;

/**
 * Fluent setters return the same builder, so one instance can be reused across several build
 * calls. Fields left unset keep Java defaults: 0, false or null.
 */
public class AlarmClockBuilder {
    public int hour;
    public int minute;
    public String label;
    public String description;
    public String ringtone;
    public int ringtoneId;
    public int snoozeMinutes;
    public boolean sunday, monday, tuesday, wednesday, thursday, friday, saturday;
    public int volume;
    public boolean vibrate;
    public boolean enabled;
    /**
     * No default alarm sets this, so it stays 0 unless setTimestamp is called.
     */
    public long timestamp;
    public boolean snoozeEnabled;

    public AlarmClockBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public AlarmClockBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AlarmClockBuilder setHour(int hour) {
        this.hour = hour;
        return this;
    }

    public AlarmClockBuilder setMinute(int minute) {
        this.minute = minute;
        return this;
    }

    public AlarmClockBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public AlarmClockBuilder setSunday(boolean sunday) {
        this.sunday = sunday;
        return this;
    }

    public AlarmClockBuilder setMonday(boolean monday) {
        this.monday = monday;
        return this;
    }

    public AlarmClockBuilder setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
        return this;
    }

    public AlarmClockBuilder setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
        return this;
    }

    public AlarmClockBuilder setThursday(boolean thursday) {
        this.thursday = thursday;
        return this;
    }

    public AlarmClockBuilder setFriday(boolean friday) {
        this.friday = friday;
        return this;
    }

    public AlarmClockBuilder setSaturday(boolean saturday) {
        this.saturday = saturday;
        return this;
    }

    public AlarmClockBuilder setSnoozeEnabled(boolean snoozeEnabled) {
        this.snoozeEnabled = snoozeEnabled;
        return this;
    }

    public AlarmClockBuilder setRingtoneId(int ringtoneId) {
        this.ringtoneId = ringtoneId;
        return this;
    }

    public AlarmClockBuilder setRingtone(String ringtone) {
        this.ringtone = ringtone;
        return this;
    }

    public AlarmClockBuilder setSnoozeMinutes(int snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
        return this;
    }

    public AlarmClockBuilder setVolume(int volume) {
        this.volume = volume;
        return this;
    }

    public AlarmClockBuilder setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public AlarmClockBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /**
     * The id is passed separately from the other fields, so one configured builder can produce
     * alarms with different ids.
     */
    public AlarmClock build(int id) {
        return new AlarmClock(id, this);
    }

    /**
     * Same field values, but produces an AlarmClockLab through its create factory.
     */
    public AlarmClockLab buildLab(int id) {
        return AlarmClockLab.create(id, this);
    }
}
