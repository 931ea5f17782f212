/*
 * Lets a header slide away as a nested list scrolls. As nested-scroll parent, it takes the
 * vertical scroll its inner view would get and moves its second child, a RecyclerView, by
 * translationY between 0 and (primary header height − header height). While doing so it
 * cross-fades the header's two children. onFinishInflate caches the children and onMeasure sizes
 * the content. onNestedPreScroll moves and fades step by step and records the last direction, and
 * onStopNestedScroll animates to the end that direction picks.
 */
package com.EvneTro.alarmclock.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class DragLayout extends LinearLayout implements NestedScrollingParent
{
	private View headerView;
	private View primaryHeaderView;
	private View secondaryHeaderView;
	private View contentView;
	/**
	 * 嵌套滚动父布局辅助类
	 */
	private NestedScrollingParentHelper nestedScrollHelper;
	/**
	 * 1 after the last moving step had dy > 0, 2 after one with dy < 0, 0 until a step has moved
	 * the content; it is not cleared on stop, so a later gesture that never moves the content
	 * snaps by the old value.
	 */
	private int dragDirection;
	private int scrollEventCount;


	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Creates the helper before any nested-scroll callback can reach it; the one-argument
		// constructor also ends up here.
		initScrollState();
	}

	/**
	 *下面几个方法的执行顺序：
	 * 1、onFinishInflate - 2、onMeasure - 3、onSizeChanged - 4、onLayout
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child order is fixed: index 0 must be a ViewGroup header whose first two children are
		// the primary and secondary views, and index 1 the content; the primary starts hidden,
		// matching the resting state at translation 0.
		headerView = getChildAt(0);
		contentView = getChildAt(1);
		primaryHeaderView = ((ViewGroup)headerView).getChildAt(0);
		secondaryHeaderView = ((ViewGroup)headerView).getChildAt(1);
		primaryHeaderView.setAlpha(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 设置 ContentView 的高度，是 DragLayout的高 - primaryHeaderView 的高度
		LayoutParams param = (LayoutParams) contentView.getLayoutParams();
		// Before the first layout both heights are 0, so the size is set only once a real height
		// exists; e.g. a 1000 px layout with a 100 px primary header gives content 900 px, the
		// room left under the primary header.
		int availableHeight = getHeight() - primaryHeaderView.getHeight();
		if (availableHeight != 0){
			param.height = availableHeight;
			contentView.setLayoutParams(param);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
		// 返回true，表示一定会接受事件，之后的onNestedScrollAccepted() 和 onNestedPreScroll() 才会执行
		return true;
	}

	@Override
	public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes)
	{
		nestedScrollHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
	}

	@Override
	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed)
	{
		/**
		 * dy > 0：内容区尚未移动到顶部且列表有子项时，整体跟随上移
		 * dy < 0：内容区已上移且列表无法继续向上滚动时，整体跟随下移
		 */
		boolean moveUpAndCanScroll = dy < 0 && contentView.getTranslationY() < 0 && !ViewCompat.canScrollVertically(target, -1);
		// With R = primary height − header height (negative, e.g. 100 − 300 = −200), the content
		// can move up only while above R and the list cast here has at least one child, and down
		// only while below 0 and the list is at its top.
		boolean moveDownAndCanScroll = dy > 0 && contentView.getTranslationY() > (primaryHeaderView.getHeight() - headerView.getHeight()) && ((RecyclerView)contentView).getChildCount() > 0;
		// Putting all of dy into consumed[1] keeps the list itself still for this step; a step
		// that fails both tests is left entirely to the list.
		if (moveUpAndCanScroll || moveDownAndCanScroll){
			dragDirection = dy > 0 ? 1 : 2;
			consumed[1] = dy;
			// The step stops at either end of the range, 0 and primary - header.
			contentView.setTranslationY(Math.min(0, Math.max(primaryHeaderView.getHeight() - headerView.getHeight(), contentView.getTranslationY() - dy)));

			float viewTranslationY = contentView.getTranslationY();
			// With R = −200: t = 0 gives secondary 1 and primary −1, t = −100 gives both 0, t =
			// −200 gives secondary −1 and primary 1, so each header reaches 0 at the midpoint and
			// 1 at its own end.
			secondaryHeaderView.setAlpha((primaryHeaderView.getHeight() - headerView.getHeight() - 2*viewTranslationY)/(primaryHeaderView.getHeight() - headerView.getHeight()));
			primaryHeaderView.setAlpha((2*viewTranslationY - (primaryHeaderView.getHeight() - headerView.getHeight()))/(primaryHeaderView.getHeight() - headerView.getHeight()));
		}
		// 每一次ACTION_MOVE 为一个滚动事件
		scrollEventCount++;
	}

	@Override
	public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
		// ViewGroup has its own nested-scroll handlers only from Lollipop; below that, returning
		// true reports the fling as consumed by this parent, so the child does not fling.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			return super.onNestedPreFling(target, velocityX, velocityY);
		}

		return true;
	}
	@Override
	public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		// Below Lollipop the leftover scroll is dropped, since the framework method to pass it to
		// does not exist there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
		}
	}

	@Override
	public void onStopNestedScroll(View target)
	{
		nestedScrollHelper.onStopNestedScroll(target);
		scrollEventCount = 0;
		// Snap end: after an upward last step the content settles fully up at R, otherwise
		// (direction 2 or 0) back at 0.
		float translationY = contentView.getTranslationY();
		// 一次上拉后保持 primaryHeaderView 的显示
		if (dragDirection == 1){
			translationY = primaryHeaderView.getHeight() - headerView.getHeight();
		}
		else {
			translationY = 0;
		}

		// 同时播放位移与两个头部透明度的动画
		ObjectAnimator transYAnimator = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getTranslationY(), translationY);
		// Target alphas are the cross-fade's ends: target R sends primary to R/R = 1 and secondary
		// to 0, target 0 sends primary to 0 and secondary to 1; every animator starts from the
		// current value so the snap continues from where the drag stopped.
		ObjectAnimator primaryHeaderAnimator = ObjectAnimator.ofFloat(primaryHeaderView, "alpha", primaryHeaderView.getAlpha(), translationY/(primaryHeaderView.getHeight() - headerView.getHeight()));
		ObjectAnimator secondaryHeaderAnimator = ObjectAnimator.ofFloat(secondaryHeaderView, "alpha", secondaryHeaderView.getAlpha(),
					(primaryHeaderView.getHeight() - headerView.getHeight() - translationY)/(primaryHeaderView.getHeight() - headerView.getHeight()));
		AnimatorSet set = new AnimatorSet();
		set.play(transYAnimator).with(primaryHeaderAnimator).with(secondaryHeaderAnimator);
		set.start();
	}

	private void initScrollState(){
		nestedScrollHelper = new NestedScrollingParentHelper(this);
		dragDirection = 0;
		scrollEventCount = 0;
	}

	private int getScreenHeight(){
		// Display.getSize fills the point with the default display's size in pixels, so y is its
		// height.
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.y;
	}

	private int getStatusBarHeight(){
		// getIdentifier returns 0 when the platform has no such dimension, and the height then
		// falls back to 0.
		int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
	}

	private int getNavigationBarHeight(){
		// Same lookup as the status bar, by the platform dimension name, with 0 when it is absent.
		int resId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
	}
}
