/*
 * Bound service that counts play time for one file and records it through DataSerialize. The
 * binder's startCal saves a starting record, then a thread ticks once a second and broadcasts
 * PlayerInfoAction and saves every five ticks. onDestroy stops that thread, saves a final record
 * for the path from the bind intent, and broadcasts a stop_time extra.
 */
package com.example.ffmpeg_test.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.example.ffmpeg_test.Util.DataSerialize;

public class PlayerService extends Service {

    private PlayerStatisticInfo mPlayerStatistic = new PlayerStatisticInfo(this);
    private String mStrFile;
    private final Intent intent = new Intent("PlayerInfoAction");

    @Override
    public IBinder onBind(Intent intent) {

        // onDestroy saves under the path from the binding intent; startCal keeps its own copy of
        // the path in the binder.
        mStrFile = intent.getStringExtra("file_path");
        return mPlayerStatistic;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Counting stops first, so it saves and broadcasts no more through the destroyed service.
        if (mPlayerStatistic.thread != null) {
            mPlayerStatistic.stop();
        }
        DataSerialize.getInstance().saveFilePlayTime(mStrFile, 2, true);

        intent.putExtra("stop_time", 0);
        sendBroadcast(intent);
        super.onDestroy();
    }

    public static class PlayerStatisticInfo extends Binder {

        String mStrFile;
        private int mTimeSum = 0;
        Thread thread;
        private boolean mStart = false;

        private final Intent intent = new Intent("PlayerInfoAction");
        PlayerService mService = null;

        PlayerStatisticInfo(PlayerService service) {
            mService = service;
        }

        public void startCal(String strFile) {
            mStrFile = strFile;
            mStart = true;
            DataSerialize.getInstance().saveFilePlayTime(mStrFile, 1, false);
            thread = new Thread(new Runnable() {
                public void run() {
                    // Trace: ticks 5, 10 … 60 broadcast and save with false; 61 is not a multiple
                    // of 5, so tick 61 saves with true and resets the count, which gives a
                    // 61-second cycle.
                    while (mStart) {
                        try {
                            Thread.sleep(1000);
                            mTimeSum++;
                            if (mTimeSum % 5 == 0) {
                                intent.putExtra("play_time", 0);
                                mService.sendBroadcast(intent);

                                DataSerialize.getInstance().saveFilePlayTime(mStrFile, 0, false);
                            } else if (mTimeSum % 61 == 0) {

                                DataSerialize.getInstance().saveFilePlayTime(mStrFile, 0, true);
                                mTimeSum = 0;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            });
            thread.start();
        }

        public void stop() {
            // interrupt wakes the thread from sleep, and the InterruptedException breaks the loop
            // at once instead of after up to a second.
            mStart = false;
            if (!thread.isInterrupted()) {
                thread.interrupt();
            }
        }
    }
}
