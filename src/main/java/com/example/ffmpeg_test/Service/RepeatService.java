package com.example.ffmpeg_test.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class RepeatService extends Service {

    private final PlayerRepeat mPlayerRepeat = new PlayerRepeat(this);

    @Override
    public IBinder onBind(Intent intent) {

        return mPlayerRepeat;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // A thread still running would go on broadcasting through the destroyed service.
        if (mPlayerRepeat.thread != null) {
            mPlayerRepeat.stop();
        }
        super.onDestroy();
    }

    public static class PlayerRepeat extends Binder {

        Thread thread;
        boolean stopped = false;
        private final Intent intent = new Intent("PlayerRepeatCheckAction");
        RepeatService mService = null;

        PlayerRepeat(RepeatService service) {
            mService = service;
        }

        /**
         * Broadcasts a copy of the intent every 100 ms until stop; every third carries the check
         * extra.
         */
        public void startPlay() {
            stopped = false;
            thread = new Thread(new Runnable() {
                public void run() {
                    int count = 0;
                    while (!stopped) {
                        try {
                            Thread.sleep(100);
                            count++;
                            // Each tick sends its own copy, so the extra marks only every third
                            // tick (300 ms).
                            Intent tick = new Intent(intent);
                            if (count % 3 == 0) {
                                tick.putExtra("intent_extra_repeat_check", 1);
                            }
                            mService.sendBroadcast(tick);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            });
            thread.start();
        }

        /**
         * The interrupt ends the 100 ms sleep at once, and the catch exits the loop.
         */
        public void stop() {
            stopped = true;
            if (!thread.isInterrupted()) {
                thread.interrupt();
            }
        }
    }
}
