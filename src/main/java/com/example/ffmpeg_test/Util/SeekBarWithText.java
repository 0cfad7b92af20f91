/*
 * Seek bar that draws extra labels over itself: an A marker and a B marker, each a dot with its
 * time and an optional caption, plus a value caption above the thumb. Callers change this state
 * through drawTimeText, drawValueText and removeAB. Those methods only store fields and call
 * postInvalidate. onDraw then reads the fields and places each label with calABXY, which maps a
 * progress value to an x along the padded track at mid-height.
 */
package com.example.ffmpeg_test.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

public class SeekBarWithText extends AppCompatSeekBar {
    public SeekBarWithText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeekBarWithText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SeekBarWithText(@NonNull Context context) {
        this(context, null);
    }

    private Paint mPaint;

    /**
     * Text is centered on the x passed to drawText, so each label sits centered over its marker.
     * The size is 10 sp converted to pixels.
     */
    private void init() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#ffc0c000"));
        mPaint.setTextSize(sp2px(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    int progressA = 0;
    int progressB = 0;
    String mStrTimeTextA;
    String mStrTimeTextB;
    String mStrValText;

    /**
     * x is the left padding plus this progress's share of the width minus twice the left padding.
     * The Rect stays empty, so its width and height add nothing, and y is half the measured
     * height. For width 1000, padding 20, max 200000 and progress 50000: 960 * 50000 / 200000 =
     * 240, so x = 260. getMax() must be non-zero.
     */
    private Point calABXY(int progress, String strText) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int padding = getPaddingLeft();
        int progressX = (width - padding * 2) * progress / getMax();   // offset to start from padding
        Rect rect = new Rect();
        rect.setEmpty();
        int xPos = padding + progressX - rect.width() / 2;
        int yPos = (int) (height / 2f + rect.height() / 2);
        return new Point(xPos, yPos);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Point pA = calABXY(progressA, mStrTimeTextA);
        Point pB = calABXY(progressB, mStrTimeTextB);
        // A is drawn even at progress 0, while B is hidden at 0, which is how removeAB(1) hides
        // it; removeAB(0) hides A with -1.
        if (mStrTimeTextA != null && progressA >= 0) {
            canvas.drawCircle(pA.x, pA.y, 5, mPaint);
            // A's time text goes 30 px below its dot and its caption 12 px above; B uses the
            // opposite placement.
            canvas.drawText(CommonUtil.timeToShowText(progressA, 1), pA.x, pA.y + 30, mPaint);
            // Captions are drawn only when B lies more than 60 px to the right of A, so they don't
            // overlap. While B is hidden its progress is 0 and pB.x equals the left padding, so
            // A's caption is not drawn either.
            if (pB.x - pA.x > 60) {
                canvas.drawText(mStrTimeTextA, pA.x, pA.y - 12, mPaint);
            }
        }
        if (mStrTimeTextB != null && progressB > 0) {
            canvas.drawCircle(pB.x, pB.y, 5, mPaint);
            canvas.drawText(CommonUtil.timeToShowText(progressB, 1), pB.x, pB.y - 12, mPaint);
            if (pB.x - pA.x > 60) {
                canvas.drawText(mStrTimeTextB, pB.x, pB.y + 30, mPaint);
            }
        }
        if (mStrValText != null) {
            // The value caption follows the thumb's current progress and sits 12 px above
            // mid-height.
            Point pC = calABXY(getProgress(), mStrValText);
            canvas.drawText(mStrValText, pC.x, pC.y - 12, mPaint);
        }
    }

    /**
     * which 0 sets A and 1 sets B; other values only redraw. postInvalidate allows calls from any
     * thread.
     */
    public void drawTimeText(int which, int progress, String strTime) {
        if (which == 0) {
            progressA = progress;
            mStrTimeTextA = strTime;
        } else if (which == 1) {
            progressB = progress;
            mStrTimeTextB = strTime;
        }
        postInvalidate();
    }

    public void drawValueText(int which, String strVal) {
        // A null or empty strVal shows the current progress as a decimal number instead, so
        // progress 1500 shows "1500".
        if (strVal != null && strVal.length() > 0) {
            mStrValText = strVal;
        } else {
            mStrValText = "" + getProgress();
        }
        postInvalidate();
    }

    /**
     * Hides a marker by moving it to a progress value that onDraw skips, but keeps its caption
     * string. A later drawTimeText with a valid progress shows the marker again.
     */
    public void removeAB(int which) {
        if (which == 0) {
            progressA = -1;
        } else if (which == 1) {
            progressB = 0;
        }
        postInvalidate();
    }

    /**
     * 将dp转换为与之相等的px
     */
    public int dp2px(float dipValue) {
        // The cast truncates toward zero, so 1.5 dp at density 1.0 gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }

    private int sp2px(float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, getResources().getDisplayMetrics());
    }

}
