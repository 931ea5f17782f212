package com.dorleren.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorleren.wheelview.util.ListUtils;

import java.util.List;

public abstract class WheelAdapter<T> extends BaseAdapter {

	protected List<T> items = null;

	protected boolean disabled = false;
	protected boolean circular = false;
	protected int visibleCount = 3;

	private int     selectedPosition = -1;

    public final void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

	public final WheelAdapter setDisabled(boolean disabled) {
		if (disabled != this.disabled) {
			this.disabled = disabled;
			super.notifyDataSetChanged();
		}
		return this;
	}

	public final WheelAdapter setCircular(boolean enable) {
		if (enable != this.circular) {
			this.circular = enable;
			super.notifyDataSetChanged();
		}
		return this;
	}

	public final WheelAdapter setVisibleCount(int count) {
		this.visibleCount = count;
		super.notifyDataSetChanged();
		return this;
	}

	public final WheelAdapter setItems(List<T> items) {
		this.items = items;
		super.notifyDataSetChanged();
		return this;
	}


	/**
	 * Circular mode with items reports Integer.MAX_VALUE rows so scrolling practically never ends.
	 * Linear mode adds visibleCount - 1 padding rows: 5 items with visibleCount 3 give 7 rows, one
	 * blank row above and one below. Without items there are no rows.
	 */
	@Override
	public final int getCount() {
		if (circular && !ListUtils.isEmpty(items)) {
			return Integer.MAX_VALUE;
		} else {
			return !ListUtils.isEmpty(items) ? items.size() + visibleCount - 1 : 0;
		}
	}

	@Override
	public final long getItemId(int position) {
		// Positions are folded by modulo so circular rows map back onto items.
		return !ListUtils.isEmpty(items) ? position % items.size() : position;
	}

	@Override
	public final T getItem(int position) {
		return !ListUtils.isEmpty(items) ? items.get(position % items.size()) : null;
	}


	@Override
	public boolean areAllItemsEnabled() {
		return !disabled;
	}

	/**
	 * Every row is enabled unless the adapter is disabled; then only the selected row stays
	 * enabled. In linear mode that row is shifted down by the visibleCount / 2 top padding rows.
	 */
	@Override
	public boolean isEnabled(int position) {
		if (disabled) {
			if (circular) {
				if (position % items.size() == selectedPosition) {
					return true;
				}
			} else {
				if (position == (this.selectedPosition + this.visibleCount /2 )) {
					return true;
				}
			}
		}
		return !disabled;
	}

	/**
	 * Padding rows get index -1 and are built from item 0 only so they match real rows in height.
	 * With visibleCount 3 and 5 items, positions 0 and 6 are padding and positions 1..5 show items
	 * 0..4.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int index;
		if (circular) {
			index = position % items.size();
		} else if (position < visibleCount / 2 || position >= visibleCount / 2 + items.size()) {
			index = -1;
		} else {
			index = position - visibleCount / 2;
		}
		View   view ;
		if (index == -1) {
			view=createItemView(0, convertView, parent);
		}else {
             view = createItemView(index, convertView, parent);
		}

        // Visibility is set only in linear mode, because circular rows are never padding.
        if(!circular){
            if (index==-1){
                view.setVisibility(View.INVISIBLE);
            }else {
                view.setVisibility(View.VISIBLE);
            }
        }
		return view;
	}

	protected abstract View createItemView(int position, View convertView, ViewGroup parent);


	/**
	 * Final and deprecated; the setters call super directly to refresh.
	 */
	@Deprecated
	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Deprecated
	@Override
	public final void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}

}
