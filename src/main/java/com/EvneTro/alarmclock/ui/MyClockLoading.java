/*
 * Splash screen. It shows the loading layout full-screen, then after a 2500 ms delay posted on a
 * Handler it starts MyClockMainActivity and finishes itself. Pressing back first removes that
 * pending Runnable, so the main screen does not open after the user has left. The start, resume,
 * pause and stop callbacks each make one call on b.
 */
package com.EvneTro.alarmclock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.android.client.b;
import com.lalpha.alarm.clock.R;

public class MyClockLoading extends Activity {
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 隐藏状态栏 */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_loading);

        b.a(this);

        // The Handler is created on the main thread, so the delayed Runnable runs there.
        // onBackPressed passes a null token, which removes every pending callback.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MyClockLoading.this, MyClockMainActivity.class);
                MyClockLoading.this.startActivity(intent);
                MyClockLoading.this.finish();
                b.a("inter");
            }
        }, 2500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        b.c();
    }

    @Override
    protected void onStart() {
        super.onStart();
        b.a();
    }

    @Override
    protected void onStop() {
        super.onStop();
        b.b();
    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }
}
