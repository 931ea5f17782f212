package com.EvneTro.alarmclock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.EvneTro.alarmclock.AlarmClockBuilder;
import com.lalpha.alarm.clock.R;

/**
 * Chooses the nap interval of the alarm being edited and goes back to the add screen, which shows
 * the choice when it resumes.
 */
public class MyClockRemind extends Activity implements View.OnClickListener {
    private static final int[] IDS = {R.id.remind_3, R.id.remind_5, R.id.remind_10, R.id.remind_20, R.id.remind_30};
    private static final int[] MINUTES = {3, 5, 10, 20, 30};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        for (int id : IDS)
            findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < IDS.length; i++)
            if (view.getId() == IDS[i])
                new AlarmClockBuilder().buildLab(0).setSnoozeMinutes(MINUTES[i]);
        finish();
    }
}
