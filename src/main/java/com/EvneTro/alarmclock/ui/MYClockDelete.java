package com.EvneTro.alarmclock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.EvneTro.alarmclock.db.AlarmClockDao;
import com.EvneTro.alarmclock.scheduler.AlarmScheduler;
import com.lalpha.alarm.clock.R;

/**
 * Asks before deleting an alarm; on confirm its schedule is cancelled, its row deleted and
 * RESULT_OK returned, on cancel nothing changes.
 */
public class MYClockDelete extends Activity {

    public static Intent createIntent(Context context, int id) {
        return new Intent(context, MYClockDelete.class).putExtra("id", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete);
        final int id = getIntent().getIntExtra("id", 0);
        findViewById(R.id.delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmScheduler.cancel(MYClockDelete.this, id);
                AlarmClockDao.delete(MYClockDelete.this, id);
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.delete_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
