/*
 * Draws a square dial around the view centre with five parts: a two-tone filled face, a stroked
 * arc sweeping clockwise from 12 o'clock by angle degrees, a dial bitmap, a centre dot, and a
 * tapered hand rotated by angle. onMeasure fixes a square size and the radius. It also sets scale,
 * which every fixed drawing length is multiplied by. Colours from the StopWatchView styleable are
 * stored in fields, while the drawing methods take their colours from colour resources. angle is
 * only ever set to 0 in this class.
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

public class TimeClockView extends View {

    /**
     * Sweep in degrees, shared by the progress arc and the hand rotation.
     */
    private float angle;
    private int minuteOffset;
    private int hourOffset;
    private int secondOffset;

    /**
     * Pixels per drawing unit: the d1 dimension in pixels divided by 3, set on each measure pass.
     */
    private float scale;
    private Paint paint;
    private Rect bounds;


    private Bitmap dialBitmap;

    private int backgroundColor;
    private int ringColor;
    private int handColor;
    private int tickColor;
    private int textColor;
    private int accentColor;
    private int borderColor;
    /**
     * -1 means either no radius attribute was given or an EXACTLY spec cleared it; onMeasure then
     * sets it to half the square side.
     */
    private float radius;

    public TimeClockView(Context context){
        this(context, null);
    }
    public TimeClockView(Context context, AttributeSet attrs){
        super(context, attrs);
        loadAttributes (context,attrs);

        initPaint();

    }
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);

        // The smaller side is used so the view is always square. Example: exact specs of 300 by
        // 500 give 300 by 300 and a radius of 150.
        int minimumSize = Math.min(measuredWidth, measuredHeight);

        setMeasuredDimension(minimumSize, minimumSize);

        if (radius == -1){
            radius = minimumSize / 2 ;
        }

        scale = getResources().getDimensionPixelSize(R.dimen.d1) / 3F;
    }

    @Override protected void onDraw(Canvas canvas){
        // With the origin at the centre, every later draw call can use coordinates around 0,0.
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        drawFace(canvas);
        
        canvas.save();
        canvas.restore();
        drawProgressArc(canvas);

        canvas.save();
        canvas.restore();

        // The hand is drawn last because drawHand rotates the canvas before drawing it.
        drawHand(canvas);
        canvas.save();
        canvas.restore();

    }


    private void loadAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StopWatchView);

        // A missing watchRadius gives -1, the marker that tells onMeasure to derive the radius.
        radius = a.getDimension(R.styleable.StopWatchView_watchRadius, -1);

        // Attribute names and fields do not match one to one; for example, watchRingColor fills
        // backgroundColor and watchTickColor fills ringColor.
        backgroundColor = a.getColor(R.styleable.StopWatchView_watchRingColor, Color.BLACK);
        ringColor = a.getColor(R.styleable.StopWatchView_watchTickColor, Color.BLACK);
        handColor = a.getColor(R.styleable.StopWatchView_watchHourColor, Color.BLACK);
        tickColor = a.getColor(R.styleable.StopWatchView_watchMinuteColor, Color.BLACK);

        borderColor = a.getColor(R.styleable.StopWatchView_watchFaceColor, Color.BLACK);
        textColor = a.getColor(R.styleable.StopWatchView_watchCenterColor, Color.BLACK);
        accentColor = a.getColor(R.styleable.StopWatchView_watchSecondHandColor, Color.BLACK);

        // The TypedArray is recycled here, so every attribute read has to come before this line.
        a.recycle();

        // The dial bitmap is decoded once here and reused on every draw.
        dialBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.di);
        angle =0;
        hourOffset = 0;
        minuteOffset = 0;
        secondOffset = 0;

    }

    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private int measureWidth(int measureSpec){
        int size = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // An EXACTLY spec uses its given size and resets radius to -1, so onMeasure recomputes the
        // radius from the square side.
        if (mode == MeasureSpec.EXACTLY){
            size = specSize;
            radius = -1;
        } else {
            if (radius == -1){
                // With no radius given, a size limit or UNSPECIFIED mode gives 200 px.
                size = 200;
            } else {
                size = (int) (radius * 2);
            }
        }

        return size;
    }

    private int measureHeight(int measureSpec){
        int size = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY){
            size = specSize;
            radius = -1;
        } else {

            // measureWidth runs first and may clear radius. So an exact width with a non-exact
            // height gives a height of 200 px, and the square shrinks to 200.
            if (radius == -1){
                size = 200;
            } else {
                size = (int) (radius * 2);
            }
        }

        return size;
    }




    private void drawFace(Canvas canvas){
        paint.setColor(getResources().getColor(R.color.A8));

        paint.setStyle(Paint.Style.FILL);
        // Two concentric filled circles, of radius 291 and 261 units, leave a 30-unit ring in
        // colour A8 around the A1 centre.
        canvas.drawCircle(0, 0, scale * 291, paint);

        paint.setColor(getResources().getColor(R.color.A1));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, scale * 261, paint);

    }

    private void drawHand( Canvas canvas )
    {
        // The bitmap box reaches 4/7 of the width on each side of the centre, so it is 8/7 of the
        // width across. Example: a 700 px width gives an 800 px box.
        int mHandPadding = getMeasuredWidth() * 4 / 7;
        bounds = new Rect( -mHandPadding, -mHandPadding, mHandPadding, mHandPadding );
        canvas.drawBitmap( dialBitmap, null, bounds, null );
        paint.setColor(getResources().getColor(R.color.A2));
        paint.setStyle( Paint.Style.FILL );
        canvas.drawCircle( 0, 0, scale * 14, paint );

        Path path = new Path();
        // The hand is a trapezoid 8 units wide at 34 units below the centre, narrowing to 5 units
        // wide at 256 units above it, so at angle 0 it points to 12 o'clock.
        path.moveTo( -4 * scale, scale * 34 );
        path.lineTo( 4 * scale, scale * 34 );
        path.lineTo( (float) ( 2.5 * scale ), -scale * 256 );
        path.lineTo( (float) ( -2.5 * scale ), -scale * 256 );
        path.close();

        // The canvas is rotated just before the path is drawn, so the hand turns about the centre
        // by angle degrees clockwise.
        canvas.rotate(angle);
        canvas.drawPath(path, paint);
    }


    private void drawProgressArc( Canvas canvas)
    {
        paint.setColor(getResources().getColor(R.color.A8));
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on radius 238 with a width of 47, so it covers about 214.5 to
        // 261.5 units and just overlaps the 261-unit inner face.
        float speedWidth = scale * 238;
        paint.setStrokeWidth( scale * 47 );
        // A start of -90 degrees puts the arc's start at 12 o'clock; a positive angle sweeps
        // clockwise.
        canvas.drawArc( new RectF(-speedWidth, -speedWidth, speedWidth, speedWidth), -90, angle, false, paint );
    }


}
