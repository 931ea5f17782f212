/*
 * Renders WheelEntry items as WheelItem rows, reusing the recycled view and filling in its image
 * and text.
 */
package com.dorleren.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorleren.wheelview.model.WheelEntry;
import com.dorleren.wheelview.widget.WheelItem;

public class ImageTextWheelAdapter extends WheelAdapter<WheelEntry> {

    private Context context;

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new WheelItem(parent.getContext());
        }
        WheelItem item = (WheelItem) convertView;
        // position is an index into items: WheelAdapter.getView maps wheel rows to it and passes 0
        // for padding rows.
        item.setImage(items.get(position).getImage());
        item.setText(items.get(position).getText());
        return item;
    }

}
