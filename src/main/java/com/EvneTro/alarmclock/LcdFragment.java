/*
 * Draws an LCD-style clock face: two TextClocks in a bundled font, weekday and AM/PM labels lit in
 * a light color, a battery bar painted into a bitmap, and an alarm icon that shows whether any
 * stored alarm is enabled. A broadcast receiver is registered in onCreate and unregistered in
 * onDestroy. It redraws the battery bar on battery changes, relights the weekday on date changes
 * and flips AM/PM on the minute ticks at 0:00 and 12:00. Views are only looked up in onCreateView,
 * so the receiver and the update methods check them for null before use. The alarm flag comes from
 * a database scan on first creation and from saved state after recreation.
 */
package com.EvneTro.alarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import com.EvneTro.alarmclock.db.AlarmClockDao;
import com.lalpha.alarm.clock.R;

import java.util.Calendar;
import java.util.List;

public class LcdFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public LcdFragment() {
    }

    private String param1;
    private String param2;

    public static LcdFragment newInstance() {
        LcdFragment fragment = new LcdFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assigned in onCreateView and null until then.
     */
    private TextView sundayView,mondayView,tuesdayView,wednesdayView,thursdayView,fridayView,saturdayView,amView,pmView;
    private ImageView batteryImage,alarmIcon;
    /**
     * Written by the worker thread started in onCreateView, read by updateAlarmIcon, and saved
     * across recreation in onSaveInstanceState.
     */
    private boolean hasAlarm =false;
    private BroadcastReceiver systemReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("TAG","onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            // newInstance supplies an empty bundle, so both parameters end up null.
            param2 = getArguments().getString(ARG_PARAM2);
        }
        // The bitmap, canvas and paint are created once and captured by the receiver, so each
        // battery update clears and paints the same bitmap rather than allocating a new one.
        final Bitmap batteryBitmap= BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.battery_icon);//原始图片
        // The drawn bitmap has the source icon's size, so the filled width can be scaled straight
        // from the source width.
        final Bitmap bitmap = Bitmap.createBitmap(batteryBitmap.getWidth(), batteryBitmap.getHeight(), Bitmap.Config.ARGB_8888);//新的绘制好的图片
        final Canvas canvas=new Canvas(bitmap);
        final Paint paint=new Paint();
        paint.setColor(ContextCompat.getColor(getActivity(),R.color.lcd_light));
        paint.setStyle(Paint.Style.FILL);
        systemReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {//如果检测到电量改变
                    Log.d("TAG","battery");
                    int level = intent.getIntExtra("level", 0);//电池当前电量
                    int scale = intent.getIntExtra("scale", 0);//电池最大电量
                    // Erasing first clears the previous, possibly longer bar, so a falling level
                    // shrinks the drawing.
                    bitmap.eraseColor(Color.TRANSPARENT);
                    // Multiplying before dividing keeps integer precision: width 80, level 60 and
                    // scale 100 give 4800 / 100 = 48 pixels filled, whereas computing 60 / 100
                    // first would give 0. The bottom edge of 100 is clipped to the bitmap's
                    // height.
                    canvas.drawRect(0,0,batteryBitmap.getWidth()*level/scale, 100,paint);//画出新的电量
                    if(batteryImage!=null)
                        batteryImage.setImageBitmap(bitmap);
                    //level/scale是电池的比例
                } else if (intent.getAction().equals( Intent.ACTION_DATE_CHANGED))
                    updateDayColors();
                else if (intent.getAction().equals( Intent.ACTION_TIME_TICK)) {
                    // Example: the tick at 12:00 finds minute 0 and hour 12 and relights PM, while
                    // the tick at 12:01 changes nothing.
                    Calendar calendar=Calendar.getInstance();
                    int hour=calendar.get(Calendar.HOUR_OF_DAY);
                    //整点零时或十二时切换上下午
                    if (calendar.get(Calendar.MINUTE)==0 && (hour==0 || hour==12))
                        updateAmPmColors();
                }
            }
        };
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_BATTERY_CHANGED is sticky, so the current battery state can arrive before
        // onCreateView has found batteryImage, which is why the receiver checks it for null. The
        // receiver is registered on the activity, and onDestroy unregisters it there.
        if(systemReceiver!=null)
        getActivity().registerReceiver(systemReceiver,intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View lcdFragment=inflater.inflate(R.layout.fragment_lcd, container, false);

        //最大的时钟
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Quartz Regular.ttf");
        TextClock textClock=lcdFragment.findViewById(R.id.lcd_hour_min);
        TextClock secondClock=lcdFragment.findViewById(R.id.lcd_second);
        textClock.setTypeface(font);
        secondClock.setTypeface(font);

        sundayView=lcdFragment.findViewById(R.id.lcd_sunday);
        mondayView=lcdFragment.findViewById(R.id.lcd_monday);
        tuesdayView=lcdFragment.findViewById(R.id.lcd_tuesday);
        wednesdayView=lcdFragment.findViewById(R.id.lcd_wednesday);
        thursdayView=lcdFragment.findViewById(R.id.lcd_thursday);
        fridayView=lcdFragment.findViewById(R.id.lcd_friday);
        saturdayView=lcdFragment.findViewById(R.id.lcd_saturday);
        batteryImage=lcdFragment.findViewById(R.id.lcd_battery_value);
        alarmIcon=lcdFragment.findViewById(R.id.lcd_alarm);
        amView=lcdFragment.findViewById(R.id.lcd_am);
        pmView=lcdFragment.findViewById(R.id.lcd_pm);
        // Colors the labels at once instead of waiting for the next date or time broadcast.
        updateDayColors(); //当前星期几的颜色变化
        updateAmPmColors();//上下午的颜色变化
        // After recreation the saved flag is reused and the database is not queried again.
        if(savedInstanceState!=null){
            hasAlarm = savedInstanceState.getBoolean("hasAlarm", false);
            updateAlarmIcon();
        }
        else {
            // Created on the main thread that runs onCreateView, this handler runs updateAlarmIcon
            // there once the worker thread sends message 0.
            final Handler handler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(msg.what==0){
                        updateAlarmIcon();
                    }
                }
            };
            new Thread(new Runnable() {
                public void run() {
                    // The query runs off the main thread; the loop stops at the first enabled
                    // alarm, and an empty list leaves hasAlarm false.
                    List<AlarmClock> alarmClockList= AlarmClockDao.queryAll(getActivity());
                    for (AlarmClock alarmClock : alarmClockList) {
                        if (alarmClock.enabled) {
                            hasAlarm = true;
                            break;
                        }
                    }
                    Message msg = handler.obtainMessage();
                    msg.what=0;
                    handler.sendMessage( msg);
                }
            }).start();

        }
        return lcdFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that onCreateView can restore the icon without a new query.
        outState.putBoolean("hasAlarm", hasAlarm);
    }

    private void updateAlarmIcon(){
        // The drawable is chosen by orientation: portrait_on or portrait_off in portrait, and the
        // landscape pair otherwise.
        int orientation=getActivity().getResources().getConfiguration().orientation;
        if (alarmIcon!=null) {
            if (hasAlarm)
                alarmIcon.setImageResource(orientation==Configuration.ORIENTATION_PORTRAIT?R.drawable.portrait_on:R.drawable.landscape_on);
            else
                alarmIcon.setImageResource(orientation==Configuration.ORIENTATION_PORTRAIT?R.drawable.portrait_off:R.drawable.landscape_off);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        if(systemReceiver!=null)
        getActivity().unregisterReceiver(systemReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Lights today's label and dims only the previous day's label; the other labels keep their
     * current color. Example: on a Monday, mondayView turns light and sundayView dark. It depends
     * on being called at each date change, so that yesterday's light label gets dimmed.
     */
    private void updateDayColors(){
        Calendar calendar=Calendar.getInstance();
        //对每一天进行颜色判断
        switch (calendar.get(Calendar.DAY_OF_WEEK)){
            case Calendar.SUNDAY:
                if(sundayView!=null&&saturdayView!=null) {
                    sundayView.setTextColor(ContextCompat.getColor(getActivity(), R.color.lcd_light));//亮色为当天
                    saturdayView.setTextColor(ContextCompat.getColor(getActivity(), R.color.lcd_dark)); //深色为前一天
                }
                break;
            case Calendar.MONDAY:
                if(mondayView!=null&&sundayView!=null){
                mondayView.setTextColor(ContextCompat.getColor(getActivity(),R.color.lcd_light));
                sundayView.setTextColor(ContextCompat.getColor(getActivity(),R.color.lcd_dark));}
                break;
            case Calendar.TUESDAY:
                if(tuesdayView!=null&&mondayView!=null){
                tuesdayView.setTextColor(ContextCompat.getColor(getActivity(),R.color.lcd_light));
                mondayView.setTextColor(ContextCompat.getColor(getActivity(),R.color.lcd_dark));
               }
                break;
            case Calendar.WEDNESDAY:
                if(wednesdayView!=null&&tuesdayView!=null)
                {
                wednesdayView.setTextColor(ContextCompat.getColor(getActivity(),R.color.lcd_light));
                tuesdayView.setTextColor(ContextCompat.getColor(getActivity(),R.color.lcd_dark));}
                break;
            case Calendar.THURSDAY:
                if(thursdayView!=null&&wednesdayView!=null)
                {
                thursdayView.setTextColor(ContextCompat.getColor(getActivity(),R.color.lcd_light));
                wednesdayView.setTextColor(ContextCompat.getColor(getActivity(),R.color.lcd_dark));
                }
                break;
            case Calendar.FRIDAY:
                if(fridayView!=null&&thursdayView!=null)
                {
                fridayView.setTextColor(ContextCompat.getColor(getActivity(),R.color.lcd_light));
                thursdayView.setTextColor(ContextCompat.getColor(getActivity(),R.color.lcd_dark));}
                break;
            case Calendar.SATURDAY:
                if(saturdayView!=null&&fridayView!=null)
                {
                    saturdayView.setTextColor(ContextCompat.getColor(getActivity(), R.color.lcd_light));
                    fridayView.setTextColor(ContextCompat.getColor(getActivity(), R.color.lcd_dark));
                }
                break;
        }
    }
    /**
     * Lights whichever of the AM and PM labels matches the current half of the day and dims the
     * other; it does nothing until both views exist.
     */
    private void updateAmPmColors(){
        Calendar calendar=Calendar.getInstance();
        int ampm=calendar.get(Calendar.AM_PM);  //判断是上午还是pm
        if(amView!=null&&pmView!=null){
            if(ampm== Calendar.AM){
                amView.setTextColor(ContextCompat.getColor(getActivity(), R.color.lcd_light));
                pmView.setTextColor(ContextCompat.getColor(getActivity(), R.color.lcd_dark));
            }
            else{
                pmView.setTextColor(ContextCompat.getColor(getActivity(), R.color.lcd_light));
                amView.setTextColor(ContextCompat.getColor(getActivity(), R.color.lcd_dark));
            }
        }
    }
}
