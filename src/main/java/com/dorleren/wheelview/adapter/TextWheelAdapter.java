/*
 * Shows any item type as text in a reusable WheelItem row, using the item itself when it is a
 * CharSequence and its toString() otherwise.
 */
package com.dorleren.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorleren.wheelview.widget.WheelItem;

public class TextWheelAdapter<T> extends WheelAdapter<T> {


    private Context context;


    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        if    (convertView==null){
            convertView = new WheelItem(parent.getContext());
        }
        WheelItem     item = (WheelItem) convertView;
        // getItem wraps the index with modulo over the item list, so the lookup stays in range.
        T             data =  getItem(position);
        if (data instanceof CharSequence) {
            item.setText((CharSequence) data);
        }else {
            item.setText(data.toString());
        }
        return item;
    }
}
