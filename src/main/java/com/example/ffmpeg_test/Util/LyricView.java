package com.example.ffmpeg_test.Util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.example.ffmpeg_test.R;

import java.util.ArrayList;

/**
 * Shows the lines of an .lrc/.srt file with the line at the current time highlighted in the
 * middle, or the hint when there is no lyric. The lines are those LyricUtil.setLyric reads.
 */
public class LyricView extends View {
    private ArrayList<LyricUtil.LineInfo> mLines;
    private int mCurLine = -1;

    private TextPaint mPaint;
    private int mTextColor;
    private int mHighlightColor;
    private int mHintColor;
    private String mHint;
    private float mLineSpace;
    private int mMaxLength;
    private boolean mFadeInFadeOut;

    public LyricView(Context context) {
        this(context, null);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LyricView);
        mFadeInFadeOut = a.getBoolean(R.styleable.LyricView_fadeInFadeOut, false);
        mHighlightColor = a.getColor(R.styleable.LyricView_highlightColor, Color.parseColor("#ffffc000"));
        mHint = a.getString(R.styleable.LyricView_hint);
        if (mHint == null) {
            mHint = context.getString(R.string.default_hint);
        }
        mHintColor = a.getColor(R.styleable.LyricView_hintColor, Color.GRAY);
        mLineSpace = a.getDimension(R.styleable.LyricView_lineSpace, sp2px(8));
        // Longer lines are cut with "..." (0: no limit).
        mMaxLength = a.getInt(R.styleable.LyricView_maxLength, 0);
        // 0 left, 1 center, 2 right
        int align = a.getInt(R.styleable.LyricView_textAlign, 1);
        mTextColor = a.getColor(R.styleable.LyricView_textColor, Color.WHITE);
        float textSize = a.getDimension(R.styleable.LyricView_textSize, sp2px(16));
        a.recycle();

        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(align == 0 ? Paint.Align.LEFT : align == 2 ? Paint.Align.RIGHT : Paint.Align.CENTER);
    }

    private float sp2px(float sp) {
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * path is the .lrc/.srt file, null when there is none. LyricUtil takes the charset from
     * last_lyric_charset and the last .lrc line's end from file_duration, which MainActivity saves
     * as the same duration before it calls this.
     */
    public void setLyricFile(String path, int duration) {
        mLines = null;
        mCurLine = -1;
        if (path != null) {
            LyricUtil.LyricInfo info = LyricUtil.setLyric(path, getContext());
            if (info != null && info.songLines.size() > 0) {
                mLines = new ArrayList<>(info.songLines);
            }
        }
        invalidate();
    }

    public void setCurrentTimeMillis(int time) {
        int line = -1;
        if (mLines != null) {
            // the last line started by now stays highlighted until the next one starts
            for (int i = 0; i < mLines.size() && mLines.get(i).start <= time; i++) {
                line = i;
            }
        }
        if (line != mCurLine) {
            mCurLine = line;
            invalidate();
        }
    }

    public String getCurContentByTime(int time) {
        if (mLines == null) {
            return null;
        }
        for (LyricUtil.LineInfo info : mLines) {
            if (info.start <= time && time <= info.end) {
                return info.content;
            }
        }
        return "";
    }

    public ArrayList<LyricUtil.LineInfo> getLines() {
        return mLines;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = mPaint.getTextAlign() == Paint.Align.LEFT ? getPaddingLeft()
                : mPaint.getTextAlign() == Paint.Align.RIGHT ? getWidth() - getPaddingRight()
                : getWidth() / 2f;
        float centerY = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        if (mLines == null) {
            mPaint.setColor(mHintColor);
            canvas.drawText(mHint, x, centerY, mPaint);
            return;
        }
        float lineHeight = mPaint.getTextSize() + mLineSpace;
        int cur = Math.max(mCurLine, 0);
        int half = (int) (getHeight() / 2 / lineHeight) + 1;
        for (int i = Math.max(cur - half, 0); i <= cur + half && i < mLines.size(); i++) {
            int color = i == mCurLine ? mHighlightColor : mTextColor;
            mPaint.setColor(color);
            if (mFadeInFadeOut && i != mCurLine) {
                // fainter the farther from the middle line
                mPaint.setAlpha(Math.max(255 - 255 * Math.abs(i - cur) / (half + 1), 0) * Color.alpha(color) / 255);
            }
            String text = mLines.get(i).content.replace("\n", " ");
            if (mMaxLength > 0 && text.length() > mMaxLength) {
                text = text.substring(0, mMaxLength) + "...";
            }
            canvas.drawText(text, x, centerY + (i - cur) * lineHeight, mPaint);
        }
    }
}
