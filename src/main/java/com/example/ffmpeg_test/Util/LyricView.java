package com.example.ffmpeg_test.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

// TODO(issue 4): the lyric view.
public class LyricView extends View {
    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLyricFile(String path, int duration) {
    }

    public void setCurrentTimeMillis(int time) {
    }

    public String getCurContentByTime(int time) {
        return null;
    }

    public ArrayList<LyricUtil.LineInfo> getLines() {
        return null;
    }
}
