/*
 * Maps a window of pxTime ms onto the view's width, centred on currentTime. Subclasses draw
 * through drawCustom, which onDraw calls, and can mark the centre with drawBaseline. Touch
 * handling works only after setTouchEvent has been called. On a drag, each move turns the finger's
 * offset from the down point into ms and clamps the result to 0..duration. The listener hears
 * onTouchDown, then onProgress only when the position changes, then onTouchUp.
 */
package com.example.ffmpeg_test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A time line drawn around the play position, which sits at the horizontal centre. pxTime ms
 * span the whole width. Dragging moves the time line under the finger and reports the new play
 * position through TouchEvent.
 */
public class BaseEditView extends View {
    /**
     * Default zoom of 10000 ms across the full width; getBasePxTime exposes it so callers can
     * scale zoom against it.
     */
    private static final long BasePxTime = 10000;

    private long currentTime = 0;
    private long duration = 0;
    /**
     * Ms shown across the whole width; getPxPerMs divides by it.
     */
    private long pxTime = BasePxTime;
    private WaveView.TouchEvent touchEvent;
    private final Paint baselinePaint = new Paint();

    /**
     * Finger X and play position are captured on ACTION_DOWN. Each move is measured from them
     * rather than from the previous move, so rounding does not pile up.
     */
    private float downX;
    private long downTime;

    public BaseEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baselinePaint.setColor(Color.RED);
        baselinePaint.setStrokeWidth(2.0f);
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getPxTime() {
        return pxTime;
    }

    public void setPxTime(long pxTime) {
        this.pxTime = pxTime;
    }

    public long getBasePxTime() {
        return BasePxTime;
    }

    /** Pixels per ms at the current zoom. */
    public float getPxPerMs() {
        // With a width of 1000 px and pxTime 10000, this is 0.1 px per ms; before layout the width
        // is 0, which gives 0.
        return getWidth() / (float) pxTime;
    }

    public void setTouchEvent(WaveView.TouchEvent touchEvent) {
        this.touchEvent = touchEvent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The default drawCustom draws nothing; subclasses override it.
        drawCustom(canvas);
    }

    protected void drawCustom(Canvas canvas) {
    }

    /** The play position line in the middle. */
    protected void drawBaseline(Canvas canvas) {
        if (canvas != null) {
            // The x value is width/2, the spot that stands for currentTime.
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), baselinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null || touchEvent == null) {
            // With no event or no listener, the default View handling decides the result.
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downTime = currentTime;
                touchEvent.onTouchDown();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging right moves back in time, so the content follows the finger: at 0.1
                // px/ms, a 50 px move right from downTime 3000 gives 3000 - 500 = 2500.
                long time = downTime - (long) ((event.getX() - downX) / getPxPerMs());
                // When duration is still 0, every drag clamps to 0.
                time = Math.max(0, Math.min(duration, time));
                if (time != currentTime) {
                    currentTime = time;
                    touchEvent.onProgress(time);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchEvent.onTouchUp();
                break;
        }
        // True for every action, so the view keeps getting this gesture's MOVE and UP events.
        return true;
    }
}
