package com.dorleren.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorleren.wheelview.adapter.WheelAdapter;

import java.util.List;

/**
 * A wheel made of a ListView over a WheelAdapter: it shows wheelSize rows, the middle one being
 * the selection, snaps to a whole row when a scroll ends and then reports the row in the middle.
 */
public class WheelView extends ListView implements AbsListView.OnScrollListener {

    /**
     * How the rows look: the text colour and the middle row's, the text size and the middle row's
     * (sp), and the alpha of the rows other than the middle one. 0 leaves a value as the row's
     * layout has it.
     */
    public static class WheelViewStyle {
        public int textColor;
        public int selectedTextColor;
        public int textSize;
        public int selectedTextSize;
        public float textAlpha;
    }

    /** Told the item index and the item in the middle each time a scroll comes to rest. */
    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object data);
    }

    private int wheelSize = 3;
    private WheelViewStyle style = new WheelViewStyle();
    private List<?> data;
    private boolean loop;
    private WheelAdapter adapter;
    private OnWheelItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(this);
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        if (adapter != null)
            adapter.setVisibleCount(wheelSize);
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
    }

    public void setWheelData(List<?> data) {
        this.data = data;
        if (adapter != null)
            adapter.setItems(data);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (adapter != null)
            adapter.setCircular(loop);
    }

    @SuppressWarnings("unchecked")
    public void setWheelAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        adapter.setVisibleCount(wheelSize);
        adapter.setCircular(loop);
        if (data != null)
            adapter.setItems(data);
        setAdapter(adapter);
    }

    /** Puts the item at index in the middle row. */
    public void setListViewSelection(int index) {
        int row = index;
        if (loop) {
            int half = Integer.MAX_VALUE / 2;
            row = half - half % data.size() + index - wheelSize / 2;
        }
        setSelection(row);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The item index shown by the list row. */
    private int itemIndex(int row) {
        return loop ? row % data.size() : row - wheelSize / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adapter != null && adapter.getCount() > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            View row = adapter.getView(wheelSize / 2, null, this);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            row.measure(unspecified, unspecified);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(row.getMeasuredHeight() * wheelSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        View top = getChildAt(0);
        if (scrollState != SCROLL_STATE_IDLE || top == null)
            return;
        int first = getFirstVisiblePosition();
        if (-top.getTop() > top.getHeight() / 2)
            first++;
        setSelection(first);
        int index = itemIndex(first + wheelSize / 2);
        if (listener != null)
            listener.onItemSelected(index, data.get(index));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int middle = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            boolean selected = row.getTop() <= middle && row.getBottom() > middle;
            TextView text = findText(row);
            if (text != null) {
                int color = selected ? style.selectedTextColor : style.textColor;
                int size = selected ? style.selectedTextSize : style.textSize;
                if (color != 0)
                    text.setTextColor(color);
                if (size != 0)
                    text.setTextSize(size);
            }
            if (style.textAlpha != 0)
                row.setAlpha(selected ? 1f : style.textAlpha);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView)
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null)
                    return text;
            }
        return null;
    }
}
