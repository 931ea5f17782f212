/*
 * Draws an analog clock of the current local time and redraws itself at each whole second. XML
 * attributes set the colors and a style: 1 scales a face bitmap into the view and draws hands over
 * it, 2 paints face, ticks and hands itself, and any other value draws nothing. onMeasure must run
 * before onDraw, since it sets the radius, face bounds and length unit every drawing step uses.
 * onDraw recomputes the hand angles from a fresh Calendar each frame, and both drawing methods
 * share one Paint whose settings carry over between steps.
 */
package com.EvneTro.alarmclock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lalpha.alarm.clock.R;

import java.util.Calendar;

public class MyClockView extends View
{
	private Calendar calendar;
	private Paint paint;
	private float radius;
	private int faceColor;
	private int quarterTickColor;
	private int hourTickColor;
	private int minuteTickColor;
	private int hourHandColor;
	private int minuteHandColor;
	private int secondHandColor;
	/**
	 * Pixel size of the dimension resource read in onMeasure; every tick and hand length is a
	 * multiple of it.
	 */
	private float unit;
	/**
	 * Degrees clockwise from 12 o'clock; only the hour angle is a float, since it includes the
	 * minute and second offset.
	 */
	private float hourAngle;
	private int minuteAngle;
	private int secondAngle;
	/**
	 * 表示钟表样式，1 为图片表盘，2 为绘制表盘
	 */
	private int clockStyle;
	/**
	 * 表盘图片
	 */
	private Bitmap faceBitmap;
	/**
	 * Square centred on the origin, because drawing translates the canvas to the view's centre
	 * first.
	 */
	private Rect faceBounds;


	public MyClockView(Context context) {
		this(context, null);
	}

	public MyClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initPaint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// 通过宽和高限制总的大小, 并传递到父类
		int size = Math.min(resolveWidthSpec(widthMeasureSpec), resolveHeightSpec(heightMeasureSpec));
		// The side is the smaller of the two resolved sizes, e.g. 600 wide by 400 high gives 400.
		setMeasuredDimension(size, size);

		// Integer division happens before widening, so an odd side such as 301 gives radius 150.
		radius = size / 2;
		faceBounds = new Rect(-(int)radius, -(int)radius, (int) radius, (int) radius);
		unit = getResources().getDimensionPixelSize(R.dimen.d1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		calendar = Calendar.getInstance();

		// HOUR is the 12-hour field, 0 to 11, so noon and midnight both read 0.
		int hour = calendar.get(Calendar.HOUR);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		int mills = calendar.get(Calendar.MILLISECOND);
		// 时针角度包含分钟与秒带来的偏移，12 小时转一圈
		hourAngle = (hour + ((float)minute + (float)second/60)/60)*360/12;
		// E.g. 3:30:00 gives hourAngle (3 + 0.5) × 30 = 105°; minute and second angles use integer
		// maths with no finer offset, so those hands step by 6°, minute 30 giving 180°.
		minuteAngle = minute * 360/60;
		secondAngle = second * 360/60;

		// Any clockStyle other than 1 or 2 draws nothing yet still reschedules below; at 250 ms
		// into a second the next redraw comes 750 ms later.
		if (clockStyle == 1)
		{
			drawImageClock(canvas);
		}
		else if (clockStyle == 2){
			drawDialClock(canvas);
		}
		// 在下一个整秒时重绘
		postInvalidateDelayed(1000 - mills);
	}

	private void readAttributes(Context context, AttributeSet attrs){
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyClockView);
		faceColor = typedArray.getColor(R.styleable.MyClockView_clockFaceColor, Color.WHITE);
		hourTickColor = typedArray.getColor(R.styleable.MyClockView_clockHourTickColor, Color.BLACK);
		// Read after hourTickColor because that value is the quarter-tick default.
		quarterTickColor = typedArray.getColor(R.styleable.MyClockView_clockQuarterTickColor, hourTickColor);
		minuteTickColor = typedArray.getColor(R.styleable.MyClockView_clockMinuteTickColor, Color.BLACK);
		hourHandColor = typedArray.getColor(R.styleable.MyClockView_clockHourHandColor, Color.BLACK);
		minuteHandColor = typedArray.getColor(R.styleable.MyClockView_clockMinuteHandColor, Color.BLACK);
		secondHandColor = typedArray.getColor(R.styleable.MyClockView_clockSecondHandColor, Color.BLACK);
		clockStyle = typedArray.getInt(R.styleable.MyClockView_clockStyle, 1);

		// The bitmap is decoded only for style 1, the only style that draws it, so faceBitmap
		// stays null otherwise.
		if (clockStyle == 1)
		{
			faceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clock);
		}

		typedArray.recycle();
	}

	private void initPaint(){
		paint = new Paint();
		paint.setAntiAlias(true);//开启抗锯齿
	}

	/**
	 * EXACTLY uses the given size, AT_MOST takes the larger of 200 and the limit so a limit below
	 * 200 still yields 200, and UNSPECIFIED keeps the 200 px default; resolveHeightSpec follows
	 * the same rules.
	 */
	private int resolveWidthSpec(int measureSpec){
		int spec = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		int result = 200;
		switch (spec){
			case MeasureSpec.EXACTLY:
				result = size;
				break;
			case MeasureSpec.AT_MOST:
				result = Math.max(200, size);
				break;
		}
		return result;
	}

	private int resolveHeightSpec(int measureSpec){
		int spec = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		int result = 200;
		switch (spec){
			case MeasureSpec.EXACTLY:
				result = size;
				break;
			case MeasureSpec.AT_MOST:
				result = Math.max(200, size);
				break;
		}
		return result;
	}

	private void drawImageClock(Canvas canvas)
	{
		//canvas 自身的原点为该View左上角,需要先移动到View的中心，之后的所有绘制在相对于中心的canvas进行
		canvas.translate(getMeasuredWidth()/2, getMeasuredHeight()/2);

		// 表盘
		//drawBitmap：canvas提供的表盘绘制方法，分别为Bitmap、需要绘制的部位、窗口部位、Paint
		canvas.save();
		canvas.restore();
		// A null source rect draws the whole bitmap, scaled into faceBounds around the centre.
		canvas.drawBitmap(faceBitmap, null, faceBounds, null);

		// Restored right after the hour hand, so its rotation does not carry over to the minute
		// hand.
		canvas.save();

		// 绘制时分秒
		// 时针
		{
			// Half-width is 2 units, so the hand is 4 units wide and runs 44 units from the centre
			// towards 12, negative y being up.
			int width = (int)unit*2;//单位放大
			paint.setColor(getResources().getColor(R.color.A8));
			paint.setStrokeWidth(0);
			/**
			 * 绘制时针矩形，宽度为 2*width，长度为 unit*44
			 */
			Path path = new Path();
			path.moveTo(-width, 0);//初始点
			path.lineTo(width, 0);
			path.lineTo(width, -unit * 44);//Top长度
			path.lineTo(-width, -unit * 44);
			path.close();//首尾相连

			// Rotating the canvas rather than the path turns the hand clockwise by hourAngle about
			// the centre.
			canvas.rotate(hourAngle);
			canvas.drawPath(path, paint);
			canvas.restore();

			// 分针
			canvas.save();
			{
				paint.setColor(getResources().getColor(R.color.A8));
				// The minute hand keeps the same width and reaches 52 units.
				path.moveTo(-width, 0);
				path.lineTo(width, 0);
				path.lineTo(width, -unit * 52);
				path.lineTo(-width, -unit * 52);
				path.close();

				canvas.rotate(minuteAngle);
				canvas.drawPath(path, paint);
			}
			canvas.restore();

			// 秒针
			canvas.save();
			{
				paint.setColor(getResources().getColor(R.color.A8));
				// drawLine takes its thickness from the stroke width, 1.6 units here, over 65
				// units from the centre.
				paint.setStrokeWidth((float)(unit*1.6));
				canvas.rotate(secondAngle);
				canvas.drawLine(0, -unit * 65, 0, 0, paint);
			}
			canvas.restore();
			// 秒针中心圆
			paint.setStrokeWidth(0);
			// The hub of radius 7 units, in the same color, covers the inner ends of the hands.
			canvas.drawCircle(0, 0, unit * 7, paint);
		}
	}

	private void drawDialClock(Canvas canvas)
	{
		//canvas 自身的原点为该View左上角,需要先移动到View的中心，之后的所有绘制在相对于中心的canvas进行
		canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);

		// 表盘
		{
			// Filled circle of the full radius fills the whole square view.
			canvas.save();
			{
				paint.setColor(faceColor);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(0, 0, radius, paint);
			}
			canvas.restore();
		}

		// 绘制刻度
		{
			// Each tick is a rounded bar 2 units wide from the rim inward, drawn at 12 o'clock and
			// moved into place by rotating the canvas; the restore after the three loops discards
			// all that rotation, so the hands start from 12.
			canvas.save();
			{
				// 绘制 15分钟刻度
				paint.setColor(quarterTickColor);
				paint.setStrokeWidth(0);
				RectF rectF = new RectF(-unit, -radius, unit, -radius + unit * 20);
				// Passes at 90° steps mark 12, 3, 6 and 9, the fifth landing on 12 again; quarter
				// ticks are 20 units long.
				for (int i = 0; i <= 4; i++) {
					canvas.drawRoundRect(rectF, unit, unit, paint);
					canvas.rotate(90);
				}

				//绘制小时刻度，与 15分钟刻度重合的位置不绘制
				paint.setColor(hourTickColor);
				rectF = new RectF(-unit, -radius, unit, -radius + unit * 31);
				// Passes 0 to 12 at 30° each; i divisible by 3 lies on a quarter mark and is
				// skipped, leaving 8 hour ticks of 31 units.
				for (int i = 0; i <= 12; i++) {
					if (i%3 == 0) {
					}
					else {
						canvas.drawRoundRect(rectF, unit, unit, paint);
					}
					canvas.rotate(30);
				}

				//绘制分钟刻度
				paint.setColor(minuteTickColor);
				rectF = new RectF(-unit, -radius, unit, -radius + unit * 6);
				// 61 passes at 6° each; multiples of 5 lie on hour or quarter marks and are
				// skipped, leaving 48 ticks of 6 units.
				for (int i = 0; i <= 60; i++) {
					if (i % 5 == 0) {
						// i能被5整除, 与小时刻度重合，不绘制
					} else {
						// 绘制刻度线
						canvas.drawRoundRect(rectF, unit, unit, paint);
					}
					canvas.rotate(6);
				}
			}
			canvas.restore();
		}

		// 绘制时分秒
		// 时针
		{
			canvas.save();
			// Hands are pill shapes: the corner radius of 3.5 units is half the 7-unit width; the
			// hour hand reaches 61 units and the minute hand 78.
			canvas.rotate(hourAngle);
			RectF rectF = new RectF(-(float)(unit*3.5), -unit * 61, (float)(unit*3.5), 0);
			paint.setColor(hourHandColor);
			canvas.drawRoundRect(rectF, (float)(unit*3.5), (float)(unit*3.5), paint);
			canvas.restore();

			// 分针
			canvas.save();
			{
				rectF = new RectF(-(float)(unit*3.5), -unit * 78, (float)(unit*3.5), 0);
				paint.setColor(minuteHandColor);
				canvas.rotate(minuteAngle);
				canvas.drawRoundRect(rectF, (float)(unit*3.5), (float)(unit*3.5), paint);
			}
			canvas.restore();

			// 秒针
			canvas.save();
			{
				// Runs from the rim at y = −radius through the centre to a 20-unit tail past it, 3
				// units wide.
				RectF secondHandRect = new RectF(-(float) (unit * 1.5), -radius, (float) (unit * 1.5), unit * 20);
				paint.setColor(secondHandColor);
				canvas.rotate(secondAngle);
				canvas.drawRoundRect(secondHandRect, (float) (unit * 1.5), (float) (unit * 1.5), paint);
			}
			canvas.restore();

			/**
			 * 绘制中心圆：外圈为描边圆环，Stroke模式 的绘制是向笔触两边分散开的
			 */
			paint.setColor(hourHandColor);
			// A stroke spreads half its width to each side, so radius 5.25 with width 2.5 covers
			// radii 4 to 6.5, and the filled circle of radius 4 below fills exactly the inside of
			// that ring.
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2.5f * unit);
			canvas.drawCircle(0, 0, 5.25f*unit, paint);

			paint.setColor(secondHandColor);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			canvas.drawCircle(0, 0, 4*unit, paint);
		}
	}
}
