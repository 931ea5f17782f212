package com.EvneTro.alarmclock.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the editing screens: an AppCompat activity, so they have getSupportFragmentManager for
 * their dialogs.
 */
public class MYBaseon extends AppCompatActivity {
}
