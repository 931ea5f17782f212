/*
 * Supplies the text rows for a wheel picker. Each row shows one string from the base adapter's
 * item list in a TextView, which is styled with a bundled font. The row layout depends on the
 * picker type. Rows are reused through a ViewHolder stored in the view's tag, so the layout is
 * inflated and the font loaded only when no view is passed in.
 */
package com.EvneTro.alarmclock.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lalpha.alarm.clock.R;
import com.dorleren.wheelview.adapter.WheelAdapter;

public class PickerAdapter extends WheelAdapter<String> {

    private Context context;
    /**
     * Type 1 inflates the time row layout; any other value inflates the noon row layout.
     */
    private int  pickerType;

    public PickerAdapter(Context context,int pickerType) {
        this.context = context;
        this.pickerType = pickerType;
    }


    @Override
    protected View createItemView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            if(pickerType == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.time_picker_item_list, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.noon_picker_item_list, null);
            }

            holder.nameView = view.findViewById(R.id.item_name);
            // The typeface is created only for new rows; reused rows keep the one already set on
            // their TextView.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/centurygothic_gdi.ttf");
            holder.nameView.setTypeface(font);
            view.setTag(holder);
        } else {
            // A reused view must be one this adapter created, since its tag is cast straight to
            // ViewHolder.
            holder = (ViewHolder) view.getTag();
        }
        // items is the item list from the base class WheelAdapter; position must be a valid index
        // into it.
        holder.nameView.setText(items.get(position));
        return view;
    }

    static class ViewHolder {
        TextView nameView;
    }

}
