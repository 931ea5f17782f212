/*
 * A vertical layout whose first child is a header holding a handle as its own first child, and
 * whose second child is the content. Nested scrolling from a descendant drives it:
 * onNestedPreScroll takes the vertical delta, grows or shrinks the header by it and reports
 * progress to the listener. onStopNestedScroll reports a final state from the direction of the
 * gesture's first consumed step and, on the downward branch, asks the ViewDragHelper to settle the
 * content, which computeScroll keeps animating frame by frame. The child references come from
 * onFinishInflate, so measuring and scrolling rely on it having run with both children present.
 */
package com.EvneTro.alarmclock.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class NewDragLayout extends LinearLayout implements NestedScrollingParent {

    /**
     * Used only for the settle animation in onStopNestedScroll; its callback refuses to capture
     * any child, so touches never start a drag.
     */
    private ViewDragHelper dragHelper;

    /**
     * Records acceptance and stop of nested scrolls as the NestedScrollingParent contract expects.
     */
    private NestedScrollingParentHelper scrollingHelper;

    /**
     * Header is child 0, content child 1, handle the header's first child; all three are assigned
     * in onFinishInflate.
     */
    private View headerView;
    private View contentView;
    private View handleView;

    /**
     * Zero means not yet computed; onMeasure fills it once, and the progress calculation divides
     * by it.
     */
    private int slideRange = 0;

    private SlideListener slideListener;

    /**
     * Kept until the next gesture's first consumed step, so a gesture that consumes nothing
     * repeats the previous outcome on stop; the default 0 takes the downward branch.
     */
    private int slideDirection = 0; //1 - scrolled up, 2 - scrolled down

    /**
     * Counts consumed pre-scroll steps in the current gesture; reset on stop so the next gesture's
     * first step sets the direction.
     */
    private int scrollCount = 0;


    public NewDragLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initDragHelper();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        // Sizes the content to the layout minus the handle, using the sizes from the last layout
        // pass rather than the ones just measured, so the content can cover everything below the
        // handle when the header shrinks to it.
        layoutParams.height = getHeight() - handleView.getHeight();
        contentView.setLayoutParams(layoutParams);
        // Progress is reported over this span: the header's full height, as first measured, minus
        // the handle height.
        if (slideRange == 0)
            slideRange = headerView.getMeasuredHeight() - handleView.getMeasuredHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = getChildAt(0);
        contentView = getChildAt(1);
        // The header must be a ViewGroup and the layout needs at least two children for these
        // lookups.
        handleView = ((ViewGroup) headerView).getChildAt(0);

    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts every nested scroll from any descendant on any axis.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        scrollingHelper.onNestedScrollAccepted(child, target, axes);
    }


    @Override
    public void computeScroll() {
        // Each frame advances the settle started in onStopNestedScroll and schedules another frame
        // until the helper reports it finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void initDragHelper() {
        // Called from the constructor, so both helpers exist before any nested scroll arrives.
        scrollingHelper = new NestedScrollingParentHelper(this);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // No child is ever captured by touch; the content moves through the helper only
                // via smoothSlideViewTo.
                return false;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Vertical positions pass through unclamped.
                return top;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Horizontal position is pinned to 0.
                return 0;
            }
        });
    }

    @Override
    public void onStopNestedScroll(View target) {
        // An upward first step reports state 1 and leaves the layout as it is; otherwise the
        // content slides to the header's current bottom and state 2 is reported.
        if (slideDirection == 1) {
            if (slideListener != null) {
                slideListener.onSlideState(1);
            }
        } else {
            dragHelper.smoothSlideViewTo(contentView, contentView.getLeft(), headerView.getHeight());
            ViewCompat.postInvalidateOnAnimation(this);
            if (slideListener != null) {
                slideListener.onSlideState(2);
            }
        }
        scrollingHelper.onStopNestedScroll(target);
        scrollCount = 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Upward (dy > 0) is consumed while the content is still below the handle. Downward is
        // consumed only while the content sits above the header's full height and the target is
        // already scrolled to its top.
        if ((dy > 0 && (contentView.getTop() > handleView.getHeight()))
                || ((dy < 0) && (contentView.getTop() < handleView.getHeight() + slideRange)
                && !ViewCompat.canScrollVertically(target, -1))) {
            // Taking all of dy leaves nothing for the target to scroll while the header resizes.
            consumed[1] = dy;
            LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
            // Upward dy shrinks the header and downward grows it; e.g. a 300 px header with dy 20
            // becomes 280.
            layoutParams.height = headerView.getHeight() - dy;
            Log.d("TAG", "height = " + layoutParams.height);
            headerView.setLayoutParams(layoutParams);

            // Only the first consumed step of a gesture fixes its direction.
            if (scrollCount == 0) {
                slideDirection = dy > 0 ? 1 : 2;
            }
            if (slideListener != null) {

                // When the content keeps its onMeasure height, getHeight() minus it equals the
                // handle height, so this is the content's distance below the handle as a
                // percentage of slideRange, taken before the new header height is laid out; e.g.
                // handle 100, slideRange 500, content top 350 gives 250 * 100 / 500 = 50, in
                // integer arithmetic before conversion to float.
                slideListener.onSlideProgress(
                        ((contentView.getTop() - (getHeight() - contentView.getHeight())) * 100 / slideRange));
            }
            scrollCount++;


        }


    }

    public void setOnSlideListener(SlideListener slideListener) {
        // Null clears the listener; every call site checks for null.
        this.slideListener = slideListener;

    }

    /**
     * State 1 follows an upward gesture and 2 any other; progress is a whole-number percentage
     * passed as a float.
     */
    public interface SlideListener {
        void onSlideState(int state);

        void onSlideProgress(float progress);
    }
}
