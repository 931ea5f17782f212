package com.EvneTro.alarmclock.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.EvneTro.alarmclock.AlarmListFragment;
import com.EvneTro.alarmclock.Lcd2Fragment;
import com.EvneTro.alarmclock.LcdFragment;
import com.EvneTro.alarmclock.db.AlarmClockDao;
import com.lalpha.alarm.clock.R;

/**
 * The main screen: three pages to swipe between, the alarm list first, then the two LCD clocks.
 */
public class MyClockMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 0 only before any alarm is stored, which makes the list insert the default alarms.
        final int count = AlarmClockDao.queryAll(this).size();
        ViewPager pager = findViewById(R.id.main_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0)
                    return AlarmListFragment.newInstance(count);
                return position == 1 ? LcdFragment.newInstance() : Lcd2Fragment.newInstance();
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
    }
}
