package com.EvneTro.alarmclock;

/**
 * The alarm being edited. There is one per process: MyClockAddAlarm fills it, and MyClockRemind and
 * RingtonePickerDialog, which reach it through their own buildLab(0), change the same object, so
 * their choices show on the add screen and are saved with it.
 */
public class AlarmClockLab extends AlarmClock {
    private static AlarmClockLab lab;

    private AlarmClockLab(int id, AlarmClockBuilder builder) {
        super(id, builder);
    }

    /** Makes the lab from the builder the first time; later calls return it as it stands. */
    public static synchronized AlarmClockLab create(int id, AlarmClockBuilder builder) {
        if (lab == null)
            lab = new AlarmClockLab(id, builder);
        return lab;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }

    public void setMonday(boolean monday) {
        this.monday = monday;
    }

    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
    }

    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
    }

    public void setThursday(boolean thursday) {
        this.thursday = thursday;
    }

    public void setFriday(boolean friday) {
        this.friday = friday;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }

    public void setRingtoneId(int ringtoneId) {
        this.ringtoneId = ringtoneId;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setSnoozeMinutes(int snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
    }
}
