/*
 * Shows the full-screen ringing screen for one alarm whose fields arrive as intent extras.
 * onCreate reads the alarm, posts a status-bar notification with nap, close and open actions,
 * starts the ringtone and a 180-second auto-nap timer, optionally vibrates, then wires the
 * on-screen buttons and registers three receivers. Snoozing silences the alarm, sets a wake-up
 * broadcast snoozeMinutes ahead and shows a countdown; when that broadcast arrives, this same
 * instance wakes the screen and rings again. Dismissing reschedules a repeating alarm or disables
 * and deletes a one-shot, and onDestroy stops sound, vibration, wake lock, receivers, pending
 * auto-nap and notification.
 */
package com.EvneTro.alarmclock.ui;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.EvneTro.alarmclock.AlarmClock;
import com.EvneTro.alarmclock.AlarmClockBuilder;
import com.EvneTro.alarmclock.AlarmRingtonePlayer;
import com.EvneTro.alarmclock.db.AlarmClockDao;
import com.EvneTro.alarmclock.scheduler.AlarmScheduler;
import com.lalpha.alarm.clock.R;
import com.zhy.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyBootAlarmActivity extends AutoLayoutActivity {

	// 视图 vibrator for alarm
	private Vibrator vibrator;

	// 视图 widgets
	private TextView dateText;
	private TextView napButton;
	private TextView restTimeText;
	private TextView stopButton;
	private FrameLayout napLayout;

	// 闹钟
	private AlarmClock alarm;
	// 延迟
	private int napCount = 0;

	// 广播receivers
	private BroadcastReceiver bootAlarmReceiver;
	private BroadcastReceiver napReceiver;
	private BroadcastReceiver closeReceiver;

	//屏幕 解锁
	private PowerManager powerManager;   
	/**
	 * Set only by setWakeLock(true) from the snooze wake-up receiver, so it stays null until the
	 * first snooze ends.
	 */
	private PowerManager.WakeLock wakeLock;   
	private KeyguardManager keyguardManager;   
	private KeyguardManager.KeyguardLock keyguardLock; 

	// notificationView
	private RemoteViews notificationView;
	/**
	 * Rebuilt on every time update and always posted under id 1, the same id cancelNotification
	 * removes.
	 */
	private Notification notification;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;

	// 延迟任务
	private Handler napHandler;
	/**
	 * Replaced on each scheduleAutoNap call; the manual nap paths and onDestroy remove it so a
	 * snooze already taken doesn't get a second one from the timer.
	 */
	private Runnable napRunnable;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		com.android.client.b.a(this);
		// read alarm
		alarm = readAlarmFromIntent();

		setContentView(R.layout.activity_boot_alarm);

		com.android.client.b.a(this, new com.android.client.b.a());

		com.android.client.b.a("铃声界面", "打开次数", "", 1);

		// 锁屏时显示、点亮并保持屏幕
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// build 通知
		buildNotification();
		// 延迟的时间
		scheduleAutoNap();

		// onDestroy checks the same flag before stopping, so vibration is only started and stopped
		// when the alarm asks for it.
		if (alarm.vibrate) {
			// 震动
			startVibration();
		}
		// list of widgets
		initViews();
		// 注册广播
		registerReceivers();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplied on every focus gain so the alarm returns to full screen after the window
		// regains focus.
		if(hasFocus){
			// 全屏沉浸模式
			this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_FULLSCREEN|
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Reposts the notification stamped with the current time whenever the screen goes to the
		// background.
		com.android.client.b.c();
		// 更新通知
		updateNotificationTime();
	}

	@Override
	protected void onResume() {
		super.onResume();

		com.android.client.b.b(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		com.android.client.b.d();

		// 发个广播：可以允许休息时间了。
		sendBroadcast(new Intent("com.ivy.alarmclock.REST_TIME"));

		// 关闭 resources
		stopRinging();

		if (alarm.vibrate) {
			stopVibration();
		}

		// setWakeLock(false) releases without a null check, so it is only called when a lock
		// exists and is held.
		if (wakeLock != null && wakeLock.isHeld()) {
			setWakeLock(false);
		}

		// Each receiver was registered in onCreate and has to be unregistered here, or the
		// destroyed activity's context stays referenced by the system.
		if (bootAlarmReceiver != null) {
			unregisterReceiver(bootAlarmReceiver);
		}

		if (napReceiver != null) {
			unregisterReceiver(napReceiver);
		}

		if (closeReceiver != null) {
			unregisterReceiver(closeReceiver);
		}

		// Drops a pending auto-nap so it can't snooze or dismiss after the screen is gone.
		if(napHandler != null && napRunnable != null) {
			napHandler.removeCallbacks(napRunnable);
		}

		// 取消通知
		cancelNotification();
	}

	// 防止按钮按下
	@Override
	public void onBackPressed() {
		// do nothing
	}

	private void initViews() {
		Calendar c = Calendar.getInstance();
		napLayout = findViewById(R.id.id_boot_nap_whole);
		napButton = findViewById(R.id.id_boot_nap);

		restTimeText = findViewById(R.id.boot_rest_time);
		stopButton = findViewById(R.id.stop);
		dateText = findViewById(android.support.v4.R.id.time);
		String[] month={"Jan","Feb","Mar","Apr","May","June","July","Aug","Sept","Oct","Nov","Dec"};
		String[] day={"1st","2nd","3rd","4th","5th","6th","7th","8th","9th","10th",
				"11th","12th","13th","14th","15th","16th","17th","18th","19th","20th",
				"21st","22nd","23rd","24th","25th","26th","27th","28th","29th","30th","31st"};
		String[] week={"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
		// MONTH is zero-based, while DAY_OF_MONTH and DAY_OF_WEEK (Sunday = 1) start at one, hence
		// the -1 offsets; a Sunday the 3rd of March prints as "Mar.3rd.Sunday." followed by the
		// year.
		dateText.setText(month[c.get(Calendar.MONTH)]+"."+day[c.get(Calendar.DAY_OF_MONTH)-1]
				+"."+week[c.get(Calendar.DAY_OF_WEEK)-1]+"."+c.get(Calendar.YEAR));

		// 延迟为0时隐藏延迟按钮
		if (alarm.snoozeMinutes == 0) {
			napButton.setVisibility(View.GONE);
		}

		// nap 按钮被推动
		napLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The manual snooze also cancels the 180-second timer so it doesn't fire on top of
				// the countdown.
				snooze();
				if(napHandler != null && napRunnable != null) {
					napHandler.removeCallbacks(napRunnable);
				}
				com.android.client.b.a("稍后提醒", "点击次数", "", 1);
			}

		});

		// 关闭按钮按下
		stopButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// finish leads to onDestroy, which silences and clears everything; unlike
				// dismissAlarm, this path neither reschedules nor deletes the alarm.
				MyBootAlarmActivity.this.finish();
			}
		});
	}

	private void scheduleAutoNap() {
		// Posts the notification first, then starts ringing; called from onCreate and again for
		// every snooze wake-up.
		updateNotificationTime();
		// 播放警报ringtone
		AlarmRingtonePlayer.play(MyBootAlarmActivity.this,
				alarm.ringtoneId, true, alarm.volume);

		// 180s 执行下面内容
		napRunnable = new Runnable(){
			public void run() {
				Log.d("TAG", "autoNap");
				// napCount is never reset, so it counts across snoozes: the first and second
				// auto-naps snooze, the third (napCount 3) dismisses, and any auto-nap dismisses
				// when snoozeMinutes is zero.
				napCount ++;
				if(napCount <3 && alarm.snoozeMinutes > 0) {
					snooze();
				}else {
					dismissAlarm();
				}
			}
		};

		napHandler = new Handler();
		// 180 * 1000 ms is three minutes of ringing before the automatic action.
		napHandler.postDelayed(napRunnable, 180*1000);
	}

	// 铃声停止
	private void stopRinging() {

		AlarmRingtonePlayer.stop();
	}

	// start 震动
	private void startVibration() {
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// The first value is the delay before the motor starts, then on and off times alternate;
		// repeat index 2 loops from the third entry, giving a 1 s wait, a 1 s buzz, then 1 s off /
		// 1 s on until cancel.
		long[] pattern = {1000, 1000, 1000, 1000};
		vibrator.vibrate(pattern, 2);
	}

	private void stopVibration() {
		if (vibrator != null) {
			vibrator.cancel();
		}
	}

	// 读闹钟
	private AlarmClock readAlarmFromIntent() {

		Intent intent = getIntent();

		// Every missing extra falls back to 0, false or null; the id is passed to build(id) rather
		// than a setter.
		int id = intent.getIntExtra("id", 0);
		String name = intent.getStringExtra("name");
		boolean isEnabled = intent.getBooleanExtra(
				"enable", false);
		int hour = intent.getIntExtra("hour", 0);
		int minute = intent.getIntExtra("minute", 0);
		String dateDescription = intent
				.getStringExtra("repeat");

		boolean isSunday = intent.getBooleanExtra(
				"sunday", false);
		boolean isMonday = intent.getBooleanExtra(
				"monday", false);
		boolean isTuesday = intent.getBooleanExtra(
				"tuesday", false);
		boolean isWednesday = intent.getBooleanExtra(
				"wednesday", false);
		boolean isThursday = intent.getBooleanExtra(
				"thursday", false);
		boolean isFriday = intent.getBooleanExtra(
				"friday", false);
		boolean isSaturday = intent.getBooleanExtra(
				"saturday", false);

		int ringtoneType = intent.getIntExtra(
				"ringPosition", 0);
		String ringtone = intent
				.getStringExtra("ring");
		int volume = intent
				.getIntExtra("volume", 0);
		boolean vibrate = intent.getBooleanExtra(
				"vibrate", false);
		int snoozeMinutes = intent
				.getIntExtra("remind", 0);

		return new AlarmClockBuilder().setLabel(name).setEnabled(isEnabled)
				.setHour(hour).setMinute(minute).setDescription(dateDescription)
				.setSunday(isSunday).setMonday(isMonday).setTuesday(isTuesday)
				.setWednesday(isWednesday).setThursday(isThursday)
				.setFriday(isFriday).setSaturday(isSaturday).setRingtoneId(ringtoneType)
				.setRingtone(ringtone).setVolume(volume).setVibrate(vibrate)
				.setSnoozeMinutes(snoozeMinutes).build(id);
	}

	/**
	 * true releases any lock still held before acquiring a new one so locks don't pile up; false
	 * releases the current one.
	 */
	private void setWakeLock(boolean flag)   
	{   
		if(flag)   
		{   
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			powerManager = (PowerManager)this.getSystemService(Context.POWER_SERVICE);   
			// ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired instead of only keeping an
			// already-lit screen on.
			wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP|
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");   
			wakeLock.acquire();   
			keyguardManager = (KeyguardManager)  this.getSystemService(Context.KEYGUARD_SERVICE);
			keyguardLock = keyguardManager.newKeyguardLock("unLock");   
		}
		else   
		{   
			wakeLock.release();   
		}   
	}   

	// build 通知view
	private void buildNotification(){
		// The three PendingIntents share request code 0 but differ by action or target component,
		// so none replaces another.
		notificationView = new RemoteViews(this.getPackageName(),R.layout.notification_content);

		// 延迟nap intent
		PendingIntent nap = PendingIntent.getBroadcast(this, 0, new Intent("com.ivy.alarmclock.NAP"), 0);
		// 关闭闹钟的intent
		PendingIntent close = PendingIntent.getBroadcast(this, 0, new Intent("com.ivy.alarmclock.CLOSE"), 0);
		// 点击通知view
		PendingIntent click = PendingIntent.getActivity(this, 0,
				new Intent(getApplicationContext(), MyBootAlarmActivity.class), 0);

		//延迟button
		notificationView.setOnClickPendingIntent(R.id.notification_nap_whole, nap);

		// 关闭button
		notificationView.setOnClickPendingIntent(R.id.notification_close_whole, close);

		// 点击通知view
		notificationView.setOnClickPendingIntent(R.id.notification_whole, click);

		// 设置通知
		notificationManager =
				(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		notificationBuilder = new NotificationCompat.Builder(this);

		// Title and text are empty because the custom view carries the content; its time fields
		// are filled by updateNotificationTime.
		notification =
				notificationBuilder.setCustomContentView(notificationView)
				.setContentTitle("")
				.setContentText("")
				.setSmallIcon(R.drawable.notification)
				.build();
	}

	private void updateNotificationTime() {
		if(notificationManager != null) {
			if(notification != null) {
				Date date = new Date(System.currentTimeMillis());

				// 分钟
				SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
				// 上下午
				SimpleDateFormat noonFormat = new SimpleDateFormat("aa");

				String time = timeFormat.format(date);
				String noon = noonFormat.format(date);

				if(notificationView != null && notificationBuilder != null){
					notificationView.setTextViewText(R.id.notification_time, time);
					notificationView.setTextViewText(R.id.notification_noon, noon);
					// The builder is built again so the changed RemoteViews text is part of the
					// notification; notify with id 1 then replaces the one already shown.
					notification = notificationBuilder.setCustomContentView(notificationView).build();
				}

				// 通知
				notificationManager.notify(1, notification);
			}
		}
	}

	private void cancelNotification() {
		if(notificationManager != null) {
			notificationManager.cancel(1);
		}
	}

	// 延迟闹钟
	private void snooze() {

		// 关闭ringtone 和一个震动
		stopRinging();
		// 取消通知
		cancelNotification();
		// alarm.vibrate is checked first, so vibrator, which only startVibration assigns, is not
		// touched when vibration is off.
		if (alarm.vibrate && vibrator.hasVibrator()) {
			stopVibration();
		}

		// 改变界面
		napLayout.setVisibility(View.GONE);
		// Swaps the nap controls for the countdown; the snooze wake-up receiver swaps them back.
		restTimeText.setVisibility(View.VISIBLE);

		// 重新计划下次报警
		long timeLater = System.currentTimeMillis() + alarm.snoozeMinutes * 60000;

		Intent intent = new Intent("com.ivy.alarmclock.BOOT_ALARM");
		// Request code alarm.id with FLAG_CANCEL_CURRENT replaces any earlier snooze intent for
		// this alarm, so repeated snoozes leave a single wake-up; with 5 snooze minutes it fires
		// 300000 ms from now.
		PendingIntent broadcastIntent = PendingIntent.getBroadcast(this,
				alarm.id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		// From KitKat on, set may deliver late in a batch, so setExact keeps the snooze on time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			alarmManager.setExact(AlarmManager.RTC_WAKEUP,
					timeLater, broadcastIntent);
		} else {
			alarmManager
			.set(AlarmManager.RTC_WAKEUP,
					timeLater, broadcastIntent);
		}

		// 休息时间   (迭代)
		final Handler h =new Handler();
		h.postDelayed( new Runnable() {


			@Override
			public void run() {
				// Whole seconds left, split for display: 125 s gives minutes 2 and seconds 5,
				// shown as "02:05" after zero padding.
				long time = (timeLater - System.currentTimeMillis())/1000L;
				int seconds = (int)(time%60);
				int minutes = (int)time/60;

				String sec = String.valueOf(seconds);
				String min = String.valueOf(minutes);
				if (seconds < 10) {
					sec = "0"+sec;
				}
				if (minutes < 10) {
					min = "0"+min;
				}
				restTimeText.setText(min + ":" + sec);

				// The next tick is posted before the check and then removed once no time is left,
				// so the last update is the one that reached zero.
				h.postDelayed(this,1000);
				if(time <=0) {
					h.removeCallbacks(this);
				}

			}
		},0);


	}

	// 关闭闹钟
	private void dismissAlarm() {
		Log.d("TAG", alarm.description);
		// "Only once" marks a one-shot alarm; any other description goes back to AlarmScheduler,
		// while a one-shot is disabled, cancelled and deleted from the database.
		if (!alarm.description.equals("Only once")) {
			AlarmScheduler.schedule(MyBootAlarmActivity.this, alarm);
		} else { // 删除闹钟
			alarm.enabled = false;
			AlarmScheduler.cancel(MyBootAlarmActivity.this, alarm.id);
			// 改变数据库内容
			AlarmClockDao.delete(MyBootAlarmActivity.this, alarm.id);
		}

		// finish leads to onDestroy, which performs the actual cleanup.
		finish();
	}

	// 注册广播
	private void registerReceivers() {
		// 报警返回
		bootAlarmReceiver = new BroadcastReceiver() {

			@Override 
			public void onReceive(Context context, Intent intent) {
				// 打开闹钟屏幕
				setWakeLock(true);

				// Brings this screen forward again when the snooze wake-up arrives.
				Intent alarmScreen = new Intent(context, MyBootAlarmActivity.class);
				startActivity(alarmScreen);


				// 改变显示
				restTimeText.setVisibility(View.GONE);
				napLayout.setVisibility(View.VISIBLE);

				// Restarts the ringtone and a fresh 180-second timer; napCount carries over from
				// earlier rounds.
				scheduleAutoNap();

				if (alarm.vibrate) {
					startVibration();
				}
			}
		};

		IntentFilter bootAlarmFilter = new IntentFilter();
		// Matches the action snooze hands to AlarmManager, so this instance receives its own
		// snooze wake-up while it is alive.
		bootAlarmFilter.addAction("com.ivy.alarmclock.BOOT_ALARM");
		registerReceiver(bootAlarmReceiver, bootAlarmFilter);

		//extended nap
		napReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The status-bar nap only snoozes while the nap controls are showing, so tapping
				// it during a countdown doesn't restart the snooze.
				if(napLayout.getVisibility() == View.VISIBLE) {
					snooze();
				}
				if(napHandler != null && napRunnable != null) {
					napHandler.removeCallbacks(napRunnable);
				}
				com.android.client.b.a("状态栏稍后提醒按钮", "点击次数", "", 1);
			}
		};

		IntentFilter napFilter = new IntentFilter();
		napFilter.addAction("com.ivy.alarmclock.NAP");
		registerReceiver(napReceiver, napFilter);

		//関閉按键 返回
		closeReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The status-bar close goes through dismissAlarm, so it reschedules or deletes the
				// alarm, unlike the on-screen stop button.
				dismissAlarm();
				com.android.client.b.a("状态栏关闭闹钟按钮", "点击次数", "", 1);
			}

		};

		IntentFilter closeFilter = new IntentFilter();
		closeFilter.addAction("com.ivy.alarmclock.CLOSE");
		registerReceiver(closeReceiver, closeFilter);
	}
}
