package com.dorleren.wheelview.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row the wheel's own adapters show: an optional image beside a centred text.
 */
public class WheelItem extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public WheelItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(imageView);
        addView(textView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
        imageView.setVisibility(VISIBLE);
    }
}
