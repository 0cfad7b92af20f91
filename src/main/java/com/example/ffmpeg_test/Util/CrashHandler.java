/*
 * init installs the single instance as the process-wide default uncaught-exception handler and
 * keeps the default that was there before. On any uncaught exception it logs the localized apology
 * text with the stack trace. It then posts a long toast of that text to the main looper and passes
 * the exception on to the saved handler, if there was one.
 */
package com.example.ffmpeg_test.Util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Uncaught-exception handler for the whole process: logs the exception, tells the user, then
 * hands it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler ins;
    private Application mApplication;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (ins == null) {
            ins = new CrashHandler();
        }
        return ins;
    }

    public void init(Application application) {
        mApplication = application;
        // Must be read before setDefaultUncaughtExceptionHandler; otherwise the saved handler
        // would be this object, and chaining would call itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        final String msg = Constant.Lang.get(Constant.Lang.ContentId.SorryForExceptionExit);
        Log.e(TAG, msg, ex);
        // Posted to the main looper because the exception can arrive on any thread, and a toast
        // needs a looper thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mApplication, msg, Toast.LENGTH_LONG).show();
            }
        });
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
