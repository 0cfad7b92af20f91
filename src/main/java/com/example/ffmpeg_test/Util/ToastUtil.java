/*
 * Shows a short message in a TextView that each activity registers, then hides it again after a
 * delay, as a lightweight in-layout toast. getInstance records the calling activity as the current
 * one along with its view; only the first view registered for each activity is kept. show writes
 * to the view of whichever activity called getInstance last. onDestroy drops an activity's entry
 * so the static map and sContext stop referring to it.
 */
package com.example.ffmpeg_test.Util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public class ToastUtil {
    private ToastUtil(Context context, TextView textView) {
    }

    private static Context sContext;
    private static HashMap<Context, TextView> mViews = new HashMap<>();
    public static ToastUtil ins;

    public static ToastUtil getInstance(Activity activity, TextView textView) {
        if (ins == null) {
            ins = new ToastUtil(activity, textView);
        }
        sContext = activity;
        if (!mViews.containsKey(sContext)) {
            mViews.put(sContext, textView);
        }
        return ins;
    }

    /**
     * Set once any hide has run and never reset, so hasFinished stays true from then on.
     */
    private boolean finished = false;
    /**
     * Created with the instance on the thread that first calls getInstance and bound to that
     * thread's Looper, so the hides are posted there.
     */
    private Handler handler = new Handler();

    public void show(String text, int ms) {
        // Durations under 500 ms are raised to 500.
        if (ms < 500) ms = 500;
        final TextView viewShow = mViews.get(sContext);
        if (viewShow != null) {
            viewShow.setText(text);
            viewShow.setVisibility(View.VISIBLE);
            // A new message cancels the pending hide of an earlier one on the same view.
            handler.removeCallbacksAndMessages(viewShow);
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    finished = true;
                    viewShow.setVisibility(View.INVISIBLE);
                }
            }, viewShow, SystemClock.uptimeMillis() + ms);
        }
    }

    /**
     * Call from the activity's destroy so neither the map nor sContext holds it.
     */
    public void onDestroy(Context context) {
        if (mViews.containsKey(context)) {
            mViews.remove(context);
        }
        if (sContext == context) {
            sContext = null;
        }
    }

    public boolean hasFinished() {
        return finished;
    }
}
