/*
 * Stand-in for the AutoLayout library's base activity (com.zhy.autolayout), which is not served: a
 * plain AppCompat activity. The app declares no design size, so layouts keep the sizes they give.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
