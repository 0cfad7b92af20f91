/*
 * Turns raw touch events on a view into single-tap, double-tap, press/release and drag callbacks.
 * Each down counts a tap and schedules a check after the timeout, so taps that land before the
 * check runs are counted together. Moves report the displacement from an anchor point that the
 * callback can move.
 */
package com.example.ffmpeg_test.Util;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class MyTouchListener implements View.OnTouchListener{
    private static int timeout = 400;
    public interface MyClickCallBack {
        void oneClick();
        void doubleClick();
        void upOrDown(int down0Up1);
        boolean onMove(int dx, int dy);
    }
    private MyClickCallBack myClickCallBack;
    private int clickCount = 0;
    private Handler handler;
    private int dxInDown = 0;
    private int dyInDown = 0;
    public MyTouchListener(MyClickCallBack callBack){
        myClickCallBack = callBack;
        // The Handler uses the creating thread's Looper, so the listener must be built on a thread
        // that has one.
        handler = new Handler();
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.d("1234578", "event: "+ motionEvent.getAction() + " " + motionEvent.toString());
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount++;
            dxInDown = (int) motionEvent.getRawX();
            dyInDown = (int) motionEvent.getRawY();
            myClickCallBack.upOrDown(0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延时一定时间后开始处理，在此期间双击时间则执行双击事件，否则执行单击事件。
                    if (clickCount == 1) {
                        myClickCallBack.oneClick();
                    } else if (clickCount == 2) {
                        myClickCallBack.doubleClick();
                    }
                    // The first check to run makes the decision and cancels the checks from later
                    // downs; three or more taps inside the window fire neither callback.
                    handler.removeCallbacksAndMessages(null);
                    clickCount = 0;
                }
            }, timeout);
        }else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE){
            int dx = (int)motionEvent.getRawX() - dxInDown;
            int dy = (int)motionEvent.getRawY() - dyInDown;
            // Returning true moves the anchor to this point, so later deltas become incremental;
            // false keeps measuring from the previous anchor.
            if (myClickCallBack.onMove(dx, dy)) {
                dxInDown = (int) motionEvent.getRawX();
                dyInDown = (int) motionEvent.getRawY();
            }
        }else if (motionEvent.getAction() == MotionEvent.ACTION_UP){
            myClickCallBack.upOrDown(1);
        }
        return true;
    }
}
