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
         * Broadcasts the same intent every 100 ms until stop.
         */
        public void startPlay() {

            thread = new Thread(new Runnable() {
                public void run() {
                    int count = 0;
                    while (!stopped) {
                        try {
                            Thread.sleep(100);
                            count++;
                            // The extra is put on the shared intent and never removed. From the
                            // third tick (300 ms) on, every broadcast carries it.
                            if (count % 3 == 0) {
                                intent.putExtra("intent_extra_repeat_check", 1);
                            }
                            mService.sendBroadcast(intent);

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
