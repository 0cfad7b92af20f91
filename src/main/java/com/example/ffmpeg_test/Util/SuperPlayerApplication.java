/*
 * Application subclass that, at process start, installs the crash handler, creates the shared
 * MyActivityManager and keeps the application context in static fields. Activity lifecycle
 * callbacks feed that manager: creation adds an activity, resume marks it current and counts a
 * resume, stop counts a stop, and destruction removes it. The static getters expose this state to
 * code that has no context, such as NotificationClickReceiver and the report payloads. They read
 * fields set in onCreate, so getActivityCountEver and isForeground throw if called before it runs.
 */
package com.example.ffmpeg_test.Util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class SuperPlayerApplication extends Application {
    private static MyActivityManager activityManager = null;
    private static Context context = null;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(this);

        activityManager = new MyActivityManager();

        context = this;

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityManager.addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Set on resume, not on create, so the current activity is always the one most
                // recently brought to the foreground.
                MyActivityManager.setCurrentActivity(activity);
                activityManager.onActivityResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityManager.onActivityStop();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityManager.removeActivity(activity);
            }
        });
    }

    public static MyActivityManager getActivityManager() {
        return activityManager;
    }

    public static int getActivityCountEver() {
        return activityManager.getCountEver();
    }

    public static boolean isForeground() {
        return activityManager.isForeground();
    }

    public static Context getContext() {
        return context;
    }
}
