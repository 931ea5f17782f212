package com.EvneTro.alarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvneTro.alarmclock.db.AlarmClockDao;
import com.EvneTro.alarmclock.scheduler.AlarmScheduler;
import com.EvneTro.alarmclock.ui.MYClockDelete;
import com.EvneTro.alarmclock.ui.MyClockAddAlarm;
import com.lalpha.alarm.clock.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows the stored alarms in a swipeable list and the time left until the next enabled alarm,
 * refreshed on every minute tick.
 */
public class AlarmListFragment extends Fragment implements View.OnClickListener {
    private int mode;
    private Context activity;
    private AlarmAdapter adapter;
    private float shownAlpha, hiddenAlpha;
    private Handler handler;
    private int[] restTime;
    private View largeTopView, smallTopView;
    private TextView restTimeText;
    private Typeface typeface;
    private List<AlarmClock> alarmClocks;
    private RelativeLayout lcdKeyWhole;
    private View lcdKeyWholeView;
    private BroadcastReceiver timeReceiver;
    private int count;

    /**
     * A count of 0 makes the first list load insert the three default alarms before querying, so
     * pass a non-zero value once defaults exist.
     */
    public static AlarmListFragment newInstance(int count) {
        AlarmListFragment result = new AlarmListFragment();
        Bundle args = new Bundle();
        args.putInt("count", count);
        result.setArguments(args);
        return result;
    }

    public AlarmListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, not onCreateView, so the receiver is registered once per fragment
        // instance and paired with the unregister in onDestroy.
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alarm, container, false);
        lcdKeyWhole = rootView.findViewById(R.id.alarm_lcd_key_whole);
        setupViews(rootView);
        setupPlaceholder();
        refreshClock();
        return rootView;
    }

    private void setupPlaceholder() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            refreshAlarmList();
            reloadAlarms(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in initialize; removing either side would leak the
        // receiver or throw on unregister.
        activity.unregisterReceiver(timeReceiver);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alarm_floating_action_button)
            startActivityForResult(MyClockAddAlarm.createIntent(activity, 1, null), 1);
    }

    private void initialize() {
        // getActivity() must be non-null here, and the font and arguments are read immediately, so
        // this cannot move earlier than onCreate.
        activity = getActivity();
        mode = 1;
        shownAlpha = 1f;
        hiddenAlpha = 0f;
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/centurygothic_gdi.ttf");
        // Missing arguments would throw here, so create the fragment through newInstance.
        count = getArguments().getInt("count", 0);
        alarmClocks = new ArrayList<>();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction("com.ivy.alarmclock.REST_TIME");
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // ACTION_TIME_TICK arrives once a minute; a cached list is enough to recompute the
                // countdown, so no database query is made.
                if (action.equals(Intent.ACTION_TIME_TICK)) {
                    refreshClock();
                    reloadAlarms(false);
                } else if (action.equals("com.ivy.alarmclock.REST_TIME")) {
                    Log.d("TAG", "REST_TIME");
                    reloadAlarms(true);
                    refreshAlarmList();
                }
            }
        };
        activity.registerReceiver(timeReceiver, intentFilter);

        // Runs on the thread that created the fragment, so the adapter and views are touched only
        // after the background load posts message 0.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    alarmClocks = (List<AlarmClock>) msg.obj;
                    restTime = computeRemainingTime();
                    adapter.notifyDataSetChanged();
                    showRestTime();
                    // The service is started only after the first load, once the alarm list
                    // exists.
                    activity.startService(new Intent(activity, AlarmClockService.class));
                }
            }
        };
    }

    private void setupViews(View rootView) {
        SwipeMenuRecyclerView recyclerView = rootView.findViewById(R.id.alarm_alarm_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                swipeRightMenu.addMenuItem(new SwipeMenuItem(activity).setText(R.string.delete)
                        .setTextColorResource(R.color.A1).setBackgroundColorResource(R.color.colorAccent)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int adapterPosition = menuBridge.getAdapterPosition();
                // Closes the open swipe menu before the row is removed.
                menuBridge.closeMenu();

                // Cancel and delete use the id read before the removal below; after remove() the
                // same index points at a different alarm.
                AlarmScheduler.cancel(activity, alarmClocks.get(adapterPosition).id);
                AlarmClockDao.delete(activity, alarmClocks.get(adapterPosition).id);

                alarmClocks.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
                // Rebinds every row after the removed one, because each bound row's click
                // listeners captured its old position.
                adapter.notifyItemRangeChanged(adapterPosition, alarmClocks.size());

                // Passing false reuses the in-memory list just edited, rather than re-reading the
                // database.
                reloadAlarms(false);
            }
        });

        adapter = new AlarmAdapter();
        recyclerView.setAdapter(adapter);

        FloatingActionButton floatingActionButton = rootView.findViewById(R.id.alarm_floating_action_button);
        lcdKeyWholeView = rootView.findViewById(R.id.alarm_lcd_key_whole);
        restTimeText = rootView.findViewById(R.id.alarm_rest_time);

        floatingActionButton.setOnClickListener(this);

        largeTopView = rootView.findViewById(R.id.alarm_large_top_view);
        smallTopView = rootView.findViewById(R.id.alarm_small_top_view);

        // The defaults go in once: a new view of this fragment, or one restored from its
        // arguments, finds count non-zero.
        final boolean firstLoad = count == 0;
        getArguments().putInt("count", count = 1);
        // Database work runs off the main thread; the result comes back through handler so views
        // are updated on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (firstLoad)
                    addDefaultAlarms();
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = AlarmClockDao.queryAll(activity);
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void refreshClock() {
        Calendar currentTime = Calendar.getInstance();
        int indicator = currentTime.get(Calendar.AM_PM);
        int currentHour = currentTime.get(Calendar.HOUR);
        int currentMin = currentTime.get(Calendar.MINUTE);
    }

    /**
     * One builder is reused, so every field is set again for each alarm to avoid carrying values
     * over. All are built with id 0.
     */
    private void addDefaultAlarms() {
        AlarmClockBuilder alarmClockBuilder = new AlarmClockBuilder();
        AlarmClock alarmClock1 = alarmClockBuilder.setLabel("sport").setEnabled(false)
                .setHour(6).setMinute(0).setDescription("Every day").setSunday(true)
                .setMonday(true).setTuesday(true).setWednesday(true).setThursday(true).setFriday(true).setSaturday(true)
                .setRingtoneId(0).setRingtone("Sweet morning").setSnoozeMinutes(7).setSnoozeEnabled(true).setVolume(3)
                .build(0);
        AlarmClock alarmClock2 = alarmClockBuilder.setLabel("ordinary").setEnabled(true)
                .setHour(8).setMinute(0).setDescription("Week day").setSunday(false)
                .setMonday(true).setTuesday(true).setWednesday(true).setThursday(true).setFriday(true).setSaturday(false)
                .setRingtoneId(0).setRingtone("Sweet morning").setSnoozeMinutes(7).setSnoozeEnabled(true).setVolume(3)
                .build(0);
        AlarmClock alarmClock3 = alarmClockBuilder.setLabel("weekend").setEnabled(true)
                .setHour(9).setMinute(0).setDescription("Weekend").setSunday(true)
                .setMonday(false).setTuesday(false).setWednesday(false).setThursday(false).setFriday(false).setSaturday(true)
                .setRingtoneId(0).setRingtone("Sweet morning").setSnoozeMinutes(7).setSnoozeEnabled(true).setVolume(3)
                .build(0);

        AlarmClockDao.insert(activity, alarmClock1);
        // Inserted in the order sport, weekend, ordinary, which sets their order in the stored
        // list.
        AlarmClockDao.insert(activity, alarmClock3);
        AlarmClockDao.insert(activity, alarmClock2);
    }

    /**
     * Returns the earliest nextTime among enabled alarms, or 0 when none is enabled. The first
     * enabled alarm seeds the minimum so the 0 start value is never chosen.
     */
    private long nextAlarmTime() {
        long time = 0;
        for (AlarmClock alarmClock : alarmClocks)
            if (alarmClock.enabled) {
                if (time == 0)
                    time = alarmClock.nextTime;

                time = Math.min(time, alarmClock.nextTime);
            }
        return time;
    }

    /**
     * Returns {hours, minutes, seconds} until the next alarm, or all zeros when no alarm is
     * enabled. Example: 3723 s left gives {1, 2, 3}. Hours are not wrapped at 24, so 26 h stays
     * 26.
     */
    private int[] computeRemainingTime() {
        int[] time = new int[3];
        long nextTime = nextAlarmTime();

        if (nextTime == 0) {
            time[0] = time[1] = time[2] = 0;
        } else {
            long currentTime = System.currentTimeMillis();
            long temp = (nextTime - currentTime) / 1000;
            time[2] = (int) (temp % 60);
            temp /= 60;
            time[1] = (int) (temp % 60);
            temp /= 60;
            time[0] = (int) temp;
        }

        return time;
    }

    /**
     * Shows only hours and minutes; the seconds in restTime[2] are dropped.
     */
    private void showRestTime() {
        restTimeText.setText(restTime[0] + " hours and " + restTime[1] + " minutes");
        lcdKeyWholeView.setVisibility(View.VISIBLE);
    }

    /**
     * With force true the alarms are re-read from the database first and the rows redrawn; with
     * false the current in-memory list is reused and only the countdown text is refreshed. The
     * list is only replaced or read on the main thread.
     */
    private void reloadAlarms(final boolean force) {
        final Handler reloadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    if (force) {
                        alarmClocks = (List<AlarmClock>) msg.obj;
                        adapter.notifyDataSetChanged();
                    }
                    restTime = computeRemainingTime();
                    showRestTime();
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = reloadHandler.obtainMessage();
                msg.what = 0;
                if (force)
                    msg.obj = AlarmClockDao.queryAll(activity);
                reloadHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Replaces the list with a fresh database read and redraws every row on the main thread.
     */
    private void refreshAlarmList() {
        final Handler refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    alarmClocks = (List<AlarmClock>) msg.obj;
                    adapter.notifyDataSetChanged();
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = refreshHandler.obtainMessage();
                msg.what = 0;
                msg.obj = AlarmClockDao.queryAll(activity);
                refreshHandler.sendMessage(msg);
            }
        }).start();
    }

    private class AlarmViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout wholeLayout;
        private TextView timeText, sunText, monText, tueText, wedText, thuText, friText, satText;
        private ImageView enableIcon;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            wholeLayout = itemView.findViewById(R.id.id_alarm_list_whole);
            timeText = itemView.findViewById(R.id.id_alarm_list_time);
            sunText = itemView.findViewById(R.id.id_alarm_list_sun);
            monText = itemView.findViewById(R.id.id_alarm_list_mon);
            tueText = itemView.findViewById(R.id.id_alarm_list_tue);
            wedText = itemView.findViewById(R.id.id_alarm_list_wed);
            thuText = itemView.findViewById(R.id.id_alarm_list_thu);
            friText = itemView.findViewById(R.id.id_alarm_list_fri);
            satText = itemView.findViewById(R.id.id_alarm_list_sat);
            enableIcon = itemView.findViewById(R.id.id_alarm_list_enable);
        }

        /**
         * Listeners set here capture this position, so rows must be rebound whenever items shift.
         */
        public void bind(final int position) {
            final AlarmClock alarmClock = alarmClocks.get(position);

            enableIcon.setImageResource(alarmClock.enabled ? R.drawable.switch_on : R.drawable.switch_off);

            // Pads single-digit values to two digits, e.g. 7:5 shows as "07:05".
            String hourText = alarmClock.hour >= 10 ? alarmClock.hour + "" : "0" + alarmClock.hour;
            String minuteText = alarmClock.minute >= 10 ? alarmClock.minute + "" : "0" + alarmClock.minute;

            timeText.setText(hourText + ":" + minuteText);
            // Every day label is made visible first, then hidden for days the alarm does not
            // repeat on.
            setVisible(sunText, true);
            setVisible(monText, true);
            setVisible(tueText, true);
            setVisible(wedText, true);
            setVisible(thuText, true);
            setVisible(friText, true);
            setVisible(satText, true);

            sunText.setVisibility(alarmClock.sunday ? View.VISIBLE : View.GONE);
            monText.setVisibility(alarmClock.monday ? View.VISIBLE : View.GONE);
            tueText.setVisibility(alarmClock.tuesday ? View.VISIBLE : View.GONE);
            wedText.setVisibility(alarmClock.wednesday ? View.VISIBLE : View.GONE);
            thuText.setVisibility(alarmClock.thursday ? View.VISIBLE : View.GONE);
            friText.setVisibility(alarmClock.friday ? View.VISIBLE : View.GONE);
            satText.setVisibility(alarmClock.saturday ? View.VISIBLE : View.GONE);

            Log.e("wwwwwwwwwwwww Main", alarmClock.monday + " " + alarmClock.tuesday + " " + alarmClock.wednesday + " " + alarmClock.thursday + " " + alarmClock.friday + " " + alarmClock.saturday + " " + alarmClock.sunday);

            enableIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The alarm object is changed in place, so the shared list and the row stay
                    // consistent before the database update below.
                    adapter.notifyItemChanged(position);

                    // Disabling cancels the scheduled alarm, and enabling schedules it again; the
                    // switch image changes at once without waiting for a rebind.
                    if (alarmClock.enabled) {
                        alarmClock.setEnabled(false);
                        enableIcon.setImageResource(R.drawable.switch_off);
                        AlarmScheduler.cancel(activity, alarmClock.id);
                    } else {
                        alarmClock.setEnabled(true);
                        enableIcon.setImageResource(R.drawable.switch_on);
                        AlarmScheduler.schedule(activity, alarmClock);
                    }
                    Log.e("qqqq", wholeLayout.getAlpha() + "");

                    AlarmClockDao.update(activity, alarmClock);

                    com.android.client.b.a("\u95f9\u949f\u5f00\u5173", "\u70b9\u51fb\u6b21\u6570", "", 1);

                    reloadAlarms(false);
                }
            });

            wholeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 2 opens the editor with this alarm; mode 1 from the button opens it for
                    // a new alarm.
                    startActivityForResult(MyClockAddAlarm.createIntent(activity, 2, alarmClocks.get(position)), 1);

                    com.android.client.b.a("\u95f9\u949f\u5217\u8868", "\u70b9\u51fb\u6b21\u6570", "", 1);
                }
            });

            wholeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startActivityForResult(MYClockDelete.createIntent(activity, alarmClocks.get(position).id), 1);

                    com.android.client.b.a("\u95f9\u949f\u5217\u8868", "\u957f\u70b9\u6b21\u6570", "", 1);

                    // Returning true consumes the long press so the ordinary click does not also
                    // fire.
                    return true;
                }
            });
        }

        private void setVisible(View view, boolean isVisible) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Splits view creation in two: onCreateContentView inflates the row layout and
     * createViewHolder wraps it in an AlarmViewHolder.
     */
    private class AlarmAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createViewHolder(onCreateContentView(parent, viewType), viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((AlarmViewHolder) holder, position);
        }

        public View onCreateContentView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getActivity()).inflate(R.layout.alarm_list_item, parent, false);
        }

        public AlarmViewHolder createViewHolder(View root, int viewType) {
            return new AlarmViewHolder(root);
        }

        public void bindViewHolder(AlarmViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // The list is replaced only on the main thread, right before a notify call.
            return alarmClocks.size();
        }
    }
}
