/*
 * Screen for creating or editing one alarm. onCreate reads the type extra (1 for new, 2 for edit)
 * and fills alarmLab either from the current time and fixed defaults or from the AlarmClock passed
 * by createIntent. The two looping wheels, the day icons, the volume bar and the vibrate switch
 * all write straight into alarmLab, which is the object handed to AlarmClockDao on save. In edit
 * mode the day flags are kept on editingAlarm and copied into alarmLab on every click. Save
 * inserts or updates through AlarmClockDao, schedules through AlarmScheduler when enabled, and
 * finishes with RESULT_OK.
 */
package com.EvneTro.alarmclock.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.EvneTro.alarmclock.AlarmClock;
import com.EvneTro.alarmclock.AlarmClockLab;
import com.EvneTro.alarmclock.AlarmClockBuilder;
import com.EvneTro.alarmclock.RingtonePickerDialog;
import com.EvneTro.alarmclock.db.AlarmClockDao;
import com.EvneTro.alarmclock.scheduler.AlarmScheduler;
import com.EvneTro.alarmclock.view.PickerAdapter;
import com.android.client.b;
import com.lalpha.alarm.clock.R;
import com.dorleren.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 添加/编辑闹钟界面
 * 1.双横排可滚动滚轮
 */
public class MyClockAddAlarm extends MYBaseon implements View.OnClickListener {

    /**
     * The selected position is stored unchanged as alarmLab.hour, and position 0 shows the label
     * 24.
     */
    private WheelView hourWheel;     //滚轮横排选择：时

    /**
     * The selected position equals the minute value, because the labels run from 00 to 59.
     */
    private WheelView minuteWheel;  //滚轮横排选择：分



    /**
     * Read once from the "type" extra. Any value other than 1 or 2 leaves alarmLab as buildLab(0)
     * made it, with no defaults applied, and save then writes nothing.
     */
    private int alarmType;        //闹钟类型 :0 默认。1 新建/添加闹钟。2 编辑闹钟

    /**
     * Set only in edit mode. onClick toggles the day flags on this object first and then copies
     * them into alarmLab.
     */
    private AlarmClock editingAlarm;//正在编辑闹钟对象

    /**
     * Working copy that every control writes to. In edit mode it is replaced by a fresh
     * buildLab(0) before the edited alarm's fields are copied in.
     */
    private AlarmClockLab alarmLab;//更改alarm参数对象

    private TextView ringContent;    //闹钟铃声内容
    private TextView remindContent; //闹钟提醒间隔
    private RelativeLayout ringWhole; //选择铃声整体布局
    private RelativeLayout remindWhole;//选择提醒时间整体布局
    private RelativeLayout pickerWhole;//选择时间的整体布局
    private AppCompatSeekBar volumeBar;//设定闹钟音量
    private ImageView backButton;//返回按钮
    private TextView saveButton;//保存按钮
    private ImageView vibrateSwitch;//震动开关切换按钮
    private TextView titleView;
    private ImageView day1Icon;
    private ImageView day2Icon;
    private ImageView day3Icon;
    private ImageView day4Icon;
    private ImageView day5Icon;
    private ImageView day6Icon;
    private ImageView day7Icon;

    /**
     * 2 when the loaded hour is 12 or later, 1 otherwise.
     */
    private int hourPeriod;

    //透传类型与编辑闹钟对象
    public static Intent createIntent(Context context, int type, AlarmClock alarmClock) {
        // The keys "type" and "alarm_clock" must match the ones onCreate reads. onCreate reads the
        // AlarmClock only when type is 2.
        Intent intent = new Intent(context, MyClockAddAlarm.class);
        intent.putExtra("type", type);
        intent.putExtra("alarm_clock", alarmClock);
        return intent;
    }

    /**
     * Order matters here. The day icons and title must be found before the type branch sets their
     * images, and alarmLab's hour and minute must be final before setupWheels positions the
     * wheels.
     */
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        /* 隐藏状态栏 */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_alarm);

        /* 竖屏显示 */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A missing extra gives 0, which takes neither the new branch nor the edit branch below.
        alarmType = getIntent().getIntExtra("type", 0);
        alarmLab = new AlarmClockBuilder().buildLab(0);

        //初始化控件
        saveButton = findViewById(R.id.save);
        day7Icon = findViewById(R.id.day_7);
        day1Icon=findViewById(R.id.day_1);
        day2Icon=findViewById(R.id.day_2);
        day3Icon=findViewById(R.id.day_3);
        day4Icon=findViewById(R.id.day_4);
        day5Icon=findViewById(R.id.day_5);
        day6Icon=findViewById(R.id.day_6);
        pickerWhole = findViewById(R.id.add_picker_whole_two);
        titleView = findViewById(R.id.id_toolbar_title);
        /***进入添加闹钟界面*/
        if (alarmType == 1) {
            // Defaults for a new alarm: current hour and minute, enabled, no repeat days, ringtone
            // id 0, volume 7 (the bar maximum set below), no vibration and a 3-minute snooze. The
            // "Week day" description is then overwritten with "Only once", because no day is set.
            int timeNow[] = currentTime();
            alarmLab.setEnabled(true);
            alarmLab.setHour(timeNow[0]);
            alarmLab.setMinute(timeNow[1]);
            alarmLab.setDescription("Week day");
            alarmLab.setSunday(false);
            alarmLab.setMonday(false);
            alarmLab.setTuesday(false);
            alarmLab.setWednesday(false);
            alarmLab.setThursday(false);
            alarmLab.setFriday(false);
            alarmLab.setSaturday(false);
            alarmLab.setRingtoneId(0);
            alarmLab.setRingtone("Sweet morning");
            alarmLab.setVolume(7);
            alarmLab.setVibrate(false);
            alarmLab.setSnoozeMinutes(3);
            titleView.setText(R.string.new_alarm);
        }
        /***进入编辑闹钟界面*/
        else if (alarmType == 2) {
            // The parcel written by createIntent. Every shown field is copied from it into the
            // fresh alarmLab.
            editingAlarm = getIntent().getParcelableExtra("alarm_clock");
            alarmLab = new AlarmClockBuilder().buildLab(0);
            // Carrying the id and label over lets update act on the existing row rather than a new
            // one.
            alarmLab.setId(editingAlarm.id);
            alarmLab.setLabel(editingAlarm.label);
            alarmLab.setEnabled(editingAlarm.enabled);
            alarmLab.setHour(editingAlarm.hour);
            alarmLab.setMinute(editingAlarm.minute);
            alarmLab.setDescription(editingAlarm.description);
            alarmLab.setRingtoneId(editingAlarm.ringtoneId);
            alarmLab.setRingtone(editingAlarm.ringtone);
            alarmLab.setVolume(editingAlarm.volume);
            alarmLab.setVibrate(editingAlarm.vibrate);
            alarmLab.setSnoozeMinutes(editingAlarm.snoozeMinutes);
            // A set day gets the plain letter image and an unset day gets the "2" variant. Tuesday
            // and Thursday share the t images, and Saturday and Sunday share the s images.
            day1Icon.setImageResource(editingAlarm.monday ? R.drawable.m : R.drawable.m2);
            day2Icon.setImageResource(editingAlarm.tuesday ? R.drawable.t : R.drawable.t2);
            day3Icon.setImageResource(editingAlarm.wednesday ? R.drawable.w : R.drawable.w2);
            day4Icon.setImageResource(editingAlarm.thursday ? R.drawable.t : R.drawable.t2);
            day5Icon.setImageResource(editingAlarm.friday ? R.drawable.f : R.drawable.f2);
            day6Icon.setImageResource(editingAlarm.saturday ? R.drawable.s : R.drawable.s2);
            day7Icon.setImageResource(editingAlarm.sunday ? R.drawable.s : R.drawable.s2);
            alarmLab.setMonday(editingAlarm.monday);
            alarmLab.setTuesday(editingAlarm.tuesday);
            alarmLab.setWednesday(editingAlarm.wednesday);
            alarmLab.setThursday(editingAlarm.thursday);
            alarmLab.setFriday(editingAlarm.friday);
            alarmLab.setSaturday(editingAlarm.saturday);
            alarmLab.setSunday(editingAlarm.sunday);
            titleView.setText(R.string.edit_alarm);
            // Logs the seven day flags in Monday-to-Sunday order.
            Log.e("wwwwwwwwwwwww", Boolean.toString(editingAlarm.monday) + " " + Boolean.toString(editingAlarm.tuesday) + " " + Boolean.toString(editingAlarm.wednesday) + " " + Boolean.toString(editingAlarm.thursday) + " "
                    + Boolean.toString(editingAlarm.friday) + " " + Boolean.toString(editingAlarm.saturday) + " " + Boolean.toString(editingAlarm.sunday));
        }
        // True if at least one of the seven flags is set. In new mode it is always false, because
        // every flag was just cleared.
        boolean anyDay = alarmLab.monday || alarmLab.tuesday || alarmLab.thursday || alarmLab.wednesday || alarmLab.friday || alarmLab.saturday || alarmLab.sunday;
        // When no day is set, the repeat label becomes "Only once" and all seven day flags are
        // cleared before the screen is drawn.
        if (!anyDay) {
            alarmLab.setDescription("Only once");
            alarmLab.setSunday(false);
            alarmLab.setMonday(false);
            alarmLab.setTuesday(false);
            alarmLab.setWednesday(false);
            alarmLab.setThursday(false);
            alarmLab.setFriday(false);
            alarmLab.setSaturday(false);
        }
        // Hours 12 to 23 give period 2 and hours 0 to 11 give 1. For example, hour 7 gives 1 and
        // hour 13 gives 2.
        if(alarmLab.hour >= 12) {
            hourPeriod = 2;
        } else {
            hourPeriod = 1;
        }
        this.ringWhole = this.findViewById(R.id.id_add_ring_whole);
        this.ringContent = this.findViewById(R.id.id_add_ring_content);
        this.volumeBar = this.findViewById(R.id.add_volume_bar);
        this.vibrateSwitch = this.findViewById(R.id.add_vibrate_switch);
        this.remindWhole = this.findViewById(R.id.add_remind_whole);
        this.remindContent = this.findViewById(R.id.id_add_remind_content);

        backButton = this.findViewById(R.id.back);
        // With a non-null root, inflate attaches the picker layout to pickerWhole and returns
        // pickerWhole, so setupWheels finds both wheels inside it.
        setupWheels(2,LayoutInflater.from(this).inflate(R.layout.time_fragment_time_picker,pickerWhole));

        /**设置铃声，震动显示*/
        ringContent.setText(alarmLab.ringtone);
        // Both labels mirror alarmLab as loaded above, so they show the defaults for a new alarm
        // or the edited alarm's values.
        vibrateSwitch.setImageResource(alarmLab.vibrate ? R.drawable.switch_on: R.drawable.switch_off);

        // Every row and icon registered here goes to onClick, which branches on alarmType before
        // checking the view id.
        ringWhole.setOnClickListener(this);
        remindWhole.setOnClickListener(this);
        backButton.setOnClickListener(this);
        day1Icon.setOnClickListener(this);
        day2Icon.setOnClickListener(this);
        day3Icon.setOnClickListener(this);
        day4Icon.setOnClickListener(this);
        day5Icon.setOnClickListener(this);
        day6Icon.setOnClickListener(this);
        day7Icon.setOnClickListener(this);
        // This listener is replaced by the one set below, since a View keeps only one click
        // listener. onClick also has no case for the save id.
        saveButton.setOnClickListener(this);
        // The volume range is 0 to 7, so the new-alarm default of 7 starts the bar at its maximum.
        // setProgress clamps a larger stored volume to 7 on screen, while alarmLab.volume keeps
        // the stored value until the bar is dragged.
        volumeBar.setMax(7);
        volumeBar.setProgress(alarmLab.volume);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Volume is written only when a drag ends, not on every progress step.
                alarmLab.volume = seekBar.getProgress();
            }
        });

        //震动模式切换
        vibrateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and swaps the image to match, so the switch always mirrors
                // alarmLab.vibrate.
                if(alarmLab.vibrate) {
                    alarmLab.vibrate = false;
                    vibrateSwitch.setImageResource(R.drawable.switch_off);
                } else {
                    alarmLab.vibrate = true;
                    vibrateSwitch.setImageResource(R.drawable.switch_on);
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // New alarm: alarmLab is inserted, then the first row that queryAll returns is
                // taken as the saved alarm and scheduled only if it is enabled.
                if(alarmType == 1) {
                    AlarmClockDao.insert(MyClockAddAlarm.this, alarmLab);

                    AlarmClock newestAlarmClock = AlarmClockDao.queryAll(MyClockAddAlarm.this).get(0);
                    if(newestAlarmClock.enabled) {
                        AlarmScheduler.schedule(MyClockAddAlarm.this, newestAlarmClock);
                    }
                } else if (alarmType == 2) {
                    // Edit: update acts on the row whose id was copied in onCreate. A disabled
                    // alarm is saved but not scheduled.
                    AlarmClockDao.update(MyClockAddAlarm.this, alarmLab);
                    if(alarmLab.enabled) {
                        AlarmScheduler.schedule(MyClockAddAlarm.this, alarmLab);
                    }
                }
                // The result is set before finish so that the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
                b.a("inter");
            }
        });
    }


    /**
     * Runs every time the screen returns, for example after MyClockRemind closes, so both labels
     * are re-read from alarmLab. A snooze value other than 3, 5, 10, 20 or 30 shows an empty
     * label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ringContent.setText(alarmLab.ringtone);
        remindContent.setText(remindText(alarmLab.snoozeMinutes));
    }

    /**
     * 获得焦点时刷新铃声显示
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A dialog such as RingtonePickerDialog takes window focus without pausing the activity,
        // so onResume does not run when it closes. Regaining focus refreshes the ringtone label
        // instead.
        if (hasFocus) {
            ringContent.setText(alarmLab.ringtone);
        }
    }

    /**
     * Handles the day icons, the remind row, the ringtone row and the back button. In edit mode
     * the clicked day is toggled on editingAlarm and mirrored into alarmLab. In every other mode
     * it is toggled on alarmLab directly. The remind, ringtone and back cases behave the same in
     * both branches.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        // Overwrites all seven of alarmLab's flags from editingAlarm before the toggle, so any
        // earlier difference is discarded and both objects agree after the click.
        if(alarmType == 2) {
            alarmLab.setMonday(editingAlarm.monday);
            alarmLab.setTuesday(editingAlarm.tuesday);
            alarmLab.setWednesday(editingAlarm.wednesday);
            alarmLab.setThursday(editingAlarm.thursday);
            alarmLab.setFriday(editingAlarm.friday);
            alarmLab.setSaturday(editingAlarm.saturday);
            alarmLab.setSunday(editingAlarm.sunday);
            switch (view.getId()) {
                /*星期一*/
                case R.id.day_1:
                    // Example: Monday false becomes true, alarmLab.monday becomes true, and the
                    // icon switches from m2 to m.
                    editingAlarm.monday = !editingAlarm.monday;
                    alarmLab.setMonday(editingAlarm.monday);
                    day1Icon.setImageResource(editingAlarm.monday ? R.drawable.m : R.drawable.m2);
                    Log.e("wwwwwwwwwwwww", Boolean.toString(editingAlarm.monday) + " " + Boolean.toString(editingAlarm.tuesday) + " " + Boolean.toString(editingAlarm.wednesday) + " " + Boolean
                            .toString(editingAlarm.thursday) + " " + Boolean.toString(editingAlarm.friday) + " " + Boolean.toString(editingAlarm.saturday) + " " + Boolean.toString(editingAlarm.sunday));
                    break;
                /*星期二*/
                case R.id.day_2:
                    editingAlarm.tuesday = !editingAlarm.tuesday;
                    alarmLab.setTuesday(editingAlarm.tuesday);
                    day2Icon.setImageResource(editingAlarm.tuesday ? R.drawable.t : R.drawable.t2);
                    Log.e("wwwwwwwwwwwww", Boolean.toString(editingAlarm.monday) + " " + Boolean.toString(editingAlarm.tuesday) + " " + Boolean.toString(editingAlarm.wednesday) + " " + Boolean
                            .toString(editingAlarm.thursday) + " " + Boolean.toString(editingAlarm.friday) + " " + Boolean.toString(editingAlarm.saturday) + " " + Boolean.toString(editingAlarm.sunday));
                    break;
                /*星期三*/
                case R.id.day_3:
                    editingAlarm.wednesday = !editingAlarm.wednesday;
                    alarmLab.setWednesday(editingAlarm.wednesday);
                    day3Icon.setImageResource(editingAlarm.wednesday ? R.drawable.w : R.drawable.w2);
                    Log.e("wwwwwwwwwwwww", Boolean.toString(editingAlarm.monday) + " " + Boolean.toString(editingAlarm.tuesday) + " " + Boolean.toString(editingAlarm.wednesday) + " " + Boolean
                            .toString(editingAlarm.thursday) + " " + Boolean.toString(editingAlarm.friday) + " " + Boolean.toString(editingAlarm.saturday) + " " + Boolean.toString(editingAlarm.sunday));
                    break;
                /*星期四*/
                case R.id.day_4:
                    editingAlarm.thursday = !editingAlarm.thursday;
                    alarmLab.setThursday(editingAlarm.thursday);
                    day4Icon.setImageResource(editingAlarm.thursday ? R.drawable.t : R.drawable.t2);
                    Log.e("wwwwwwwwwwwww", Boolean.toString(editingAlarm.monday) + " " + Boolean.toString(editingAlarm.tuesday) + " " + Boolean.toString(editingAlarm.wednesday) + " " + Boolean
                            .toString(editingAlarm.thursday) + " " + Boolean.toString(editingAlarm.friday) + " " + Boolean.toString(editingAlarm.saturday) + " " + Boolean.toString(editingAlarm.sunday));
                    break;
                /*星期五*/
                case R.id.day_5:
                    editingAlarm.friday = !editingAlarm.friday;
                    alarmLab.setFriday(editingAlarm.friday);
                    day5Icon.setImageResource(editingAlarm.friday ? R.drawable.f : R.drawable.f2);
                    Log.e("wwwwwwwwwwwww", Boolean.toString(editingAlarm.monday) + " " + Boolean.toString(editingAlarm.tuesday) + " " + Boolean.toString(editingAlarm.wednesday) + " " + Boolean
                            .toString(editingAlarm.thursday) + " " + Boolean.toString(editingAlarm.friday) + " " + Boolean.toString(editingAlarm.saturday) + " " + Boolean.toString(editingAlarm.sunday));

                    break;
                /*星期六*/
                case R.id.day_6:
                    editingAlarm.saturday = !editingAlarm.saturday;
                    alarmLab.setSaturday(editingAlarm.saturday);
                    day6Icon.setImageResource(editingAlarm.saturday ? R.drawable.s : R.drawable.s2);
                    Log.e("wwwwwwwwwwwww", Boolean.toString(editingAlarm.monday) + " " + Boolean.toString(editingAlarm.tuesday) + " " + Boolean.toString(editingAlarm.wednesday) + " " + Boolean
                            .toString(editingAlarm.thursday) + " " + Boolean.toString(editingAlarm.friday) + " " + Boolean.toString(editingAlarm.saturday) + " " + Boolean.toString(editingAlarm.sunday));
                    break;
                /*星期日*/
                case R.id.day_7:
                    editingAlarm.sunday = !editingAlarm.sunday;
                    alarmLab.setSunday(editingAlarm.sunday);
                    day7Icon.setImageResource(editingAlarm.sunday ? R.drawable.s : R.drawable.s2);
                    Log.e("wwwwwwwwwwwww", Boolean.toString(editingAlarm.monday) + " " + Boolean.toString(editingAlarm.tuesday) + " " + Boolean.toString(editingAlarm.wednesday) + " " + Boolean
                            .toString(editingAlarm.thursday) + " " + Boolean.toString(editingAlarm.friday) + " " + Boolean.toString(editingAlarm.saturday) + " " + Boolean.toString(editingAlarm.sunday));
                    break;
                //提醒间隔
                case R.id.add_remind_whole:
                    // Opens the snooze interval screen. Its label is refreshed in onResume when
                    // this screen returns.
                    Intent intent = new Intent(this, MyClockRemind.class);
                    startActivity(intent);
                    b.a("选择提醒时间","点击次数","",1);
                    break;
                case R.id.id_add_ring_whole:
                    // Shows the ringtone dialog under the tag "ring". The label refresh happens in
                    // onWindowFocusChanged when the dialog closes.
                    new RingtonePickerDialog().show(getSupportFragmentManager(), "ring");
                    b.a("选择铃声","点击次数","",1);
                    break;
                // Finishes without calling AlarmClockDao or setting a result.
                case R.id.back:
                    this.finish();
                    break;
                default:
                    break;
            }
        } else {
            switch (view.getId()) {
                /*星期一*/
                case R.id.day_1:
                    // Example: a new alarm starts with every day false, so the first tap sets
                    // monday true and shows the m image.
                    alarmLab.monday = !alarmLab.monday;
                    alarmLab.setMonday(alarmLab.monday);
                    day1Icon.setImageResource(alarmLab.monday ? R.drawable.m : R.drawable.m2);
                    break;
                /*星期二*/
                case R.id.day_2:
                    alarmLab.tuesday = !alarmLab.tuesday;
                    alarmLab.setTuesday(alarmLab.tuesday);
                    day2Icon.setImageResource(alarmLab.tuesday ? R.drawable.t : R.drawable.t2);
                    break;
                /*星期三*/
                case R.id.day_3:
                    alarmLab.wednesday = !alarmLab.wednesday;
                    alarmLab.setWednesday(alarmLab.wednesday);
                    day3Icon.setImageResource(alarmLab.wednesday ? R.drawable.w : R.drawable.w2);
                    break;
                /*星期四*/
                case R.id.day_4:
                    alarmLab.thursday = !alarmLab.thursday;
                    alarmLab.setThursday(alarmLab.thursday);
                    day4Icon.setImageResource(alarmLab.thursday ? R.drawable.t : R.drawable.t2);
                    break;
                /*星期五*/
                case R.id.day_5:
                    alarmLab.friday = !alarmLab.friday;
                    alarmLab.setFriday(alarmLab.friday);
                    day5Icon.setImageResource(alarmLab.friday ? R.drawable.f : R.drawable.f2);
                    break;
                /*星期六*/
                case R.id.day_6:
                    alarmLab.saturday = !alarmLab.saturday;
                    alarmLab.setSaturday(alarmLab.saturday);
                    day6Icon.setImageResource(alarmLab.saturday ? R.drawable.s : R.drawable.s2);
                    break;
                /*星期日*/
                case R.id.day_7:
                    alarmLab.sunday = !alarmLab.sunday;
                    alarmLab.setSunday(alarmLab.sunday);
                    day7Icon.setImageResource(alarmLab.sunday ? R.drawable.s : R.drawable.s2);
                    break;
                //提醒间隔
                case R.id.add_remind_whole:
                    Intent intent = new Intent(this, MyClockRemind.class);
                    startActivity(intent);
                    b.a("选择提醒时间","点击次数","",1);
                    break;
                case R.id.id_add_ring_whole:
                    new RingtonePickerDialog().show(getSupportFragmentManager(), "ring");
                    b.a("选择铃声","点击次数","",1);
                    break;
                case R.id.back:
                    this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /** 滚轮滚动选择范围设置 */

    private void setupWheels(int hourType,View v) {
        // v must contain hour_view and minute_view. Each wheel's position is used directly as the
        // value, so the order of the data lists fixes the mapping from label to stored number.
        hourWheel = v.findViewById(R.id.hour_view);
        minuteWheel = v.findViewById(R.id.minute_view);
        /* 设置滚轮样式 */
        WheelView.WheelViewStyle whiteStyle = new WheelView.WheelViewStyle();
        whiteStyle.textColor = ContextCompat.getColor(this, R.color.A9);
        whiteStyle.textAlpha = 0.5F;
        whiteStyle.selectedTextColor = ContextCompat.getColor(this, R.color.A9);

        // Both branches use the same 28 size for normal and selected text.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            whiteStyle.textSize = 28;
            whiteStyle.selectedTextSize = 28;
        } else {
            whiteStyle.textSize = 28;
            whiteStyle.selectedTextSize = 28;
        }
        hourWheel.setWheelSize(3);
        minuteWheel.setWheelSize(3);
        hourWheel.setStyle(whiteStyle);
        minuteWheel.setStyle(whiteStyle);
        // The hour data is "24", "01", ..., "23". Position 0 (midnight) is therefore labelled 24,
        // and position 13 is labelled 13.
        hourWheel.setWheelData(buildHours(24));
        // Sixty labels, so a position equals its minute.
        minuteWheel.setWheelData(buildMinutes());

        hourWheel.setLoop(true);
        minuteWheel.setLoop(true);

        hourWheel.setWheelAdapter(new PickerAdapter(this,1));
        minuteWheel.setWheelAdapter(new PickerAdapter(this,1));

        // The initial selection is by index, so minute 5 selects "05". The listener then writes
        // each newly selected position back to alarmLab.minute.
        minuteWheel.setListViewSelection(alarmLab.minute);
        minuteWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                Log.e("c","=====");
                alarmLab.minute = position;
            }
        });

        // An hour of 0 selects position 0, which displays "24".
        hourWheel.setListViewSelection(alarmLab.hour);

        if(hourType == 1) {
            hourWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
                @Override
                public void onItemSelected(int position, Object o) {
                    // Stores the position unchanged as the 24-hour value, 0 to 23.
                    alarmLab.hour = position;
                    Log.e("oooooo", Integer.toString(position) + "    " + Integer.toString(alarmLab.hour));
                }
            });
        } else {
            hourWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
                @Override
                public void onItemSelected(int position, Object o) {
                    alarmLab.hour = position;
                    Log.e("oooooo", Integer.toString(position) + "    " + Integer.toString(alarmLab.hour));
                }
            });
        }


    }

    //获取系统当前时间
    private int[] currentTime() {
        // HOUR_OF_DAY gives 0 to 23, which matches the hour wheel's positions. For example, 18:07
        // returns {18, 7}.
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    //24时制
    private List<String> buildHours(int n) {
        // When n is 24, the list starts with "24" and then counts from 1, so it still has 24
        // entries and index i shows i for 1 to 23. Any other n gives "00" to n-1. Values below 10
        // get a leading zero.
        int start = 0;
        List<String> data = new ArrayList<String>();
        if (n == 24) {
            start = 1;
            data.add("24");
        }
        for (int i = start; i < n; i++) {
            data.add((i < 10 ? "0" : "") + i);
        }
        return data;
    }

    //60分钟
    private List<String> buildMinutes() {
        // "00" to "59", zero-padded below 10, so the index equals the minute.
        List<String> data = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            data.add((i < 10 ? "0" : "") + i);
        }
        return data;
    }

    //提醒间隔的显示文本
    private String remindText(int min) {
        // Only the five snooze choices 3, 5, 10, 20 and 30 map to text. Any other value, such as
        // 15, returns an empty string.
        String remindText = "";
        if (min == 3) {
            remindText = "Three minutes";
        } else if (min == 5) {
            remindText = "Five minutes";
        } else if (min == 10) {
            remindText = "Ten minutes";
        } else if (min == 20) {
            remindText = "Twenty minutes";
        } else if (min == 30) {
            remindText = "Half an hour";
        }
        return remindText;
    }
}
