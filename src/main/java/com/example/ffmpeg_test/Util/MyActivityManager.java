/*
 * Tracks activity counts and the current activity. Instance counters record how many activities
 * were ever added and how many are resumed but not yet stopped. A static weak reference, swapped
 * under a lock, holds the current activity without keeping it alive.
 */
package com.example.ffmpeg_test.Util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MyActivityManager {
    private static WeakReference<Activity> activityWeakReference;
    private static Object activityUpdateLock = new Object();
    private int actCntEver = 0;
    private int actForeground = 0;

    public MyActivityManager(){
    }
    public void finishAll() {
    }
    public void addActivity(Activity act) {
        if (act != null){
            actCntEver++;
        }
    }
    public void removeActivity(Activity act) {
    }

    public void onActivityResume(){
        // Each call must be paired with onActivityStop; isForeground is true only while resumes
        // outnumber stops.
        actForeground++;
    }
    public void onActivityStop(){
        actForeground--;
    }
    public boolean isForeground(){
        return actForeground > 0;
    }
    public int getCountEver(){
        return actCntEver;
    }

    public static Activity getCurrentActivity(){
        synchronized (activityUpdateLock){
            if (activityWeakReference != null){
                return activityWeakReference.get();
            }
        }
        return null;
    }

    public static void setCurrentActivity(Activity activity){
        synchronized (activityUpdateLock) {
            activityWeakReference = new WeakReference<>(activity);
        }
    }
}
