/*
 * Bound service whose binder runs HTTP requests through NetworkUtil. Each start call spawns its
 * own thread, so requests can overlap, and the listener is called on that worker thread, not on
 * the main thread.
 */
package com.example.ffmpeg_test.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.example.ffmpeg_test.Util.NetworkUtil;
import com.example.ffmpeg_test.Util.UserNetworkData;

public class NetworkService extends Service {

    private NetworkBinder mBinder = new NetworkBinder();

    @Override
    public IBinder onBind(Intent intent) {

        return mBinder;
    }

    public static class NetworkBinder extends Binder {

        NetworkBinder() {

        }

        public void start(final String url, final String data, final UserNetworkData.OnNetDataListener listener) {

            Runnable r = new Runnable() {
                @Override
                public void run() {

                    NetworkUtil.NetworkRet ret = NetworkUtil.request(url, data);
                    // Code 0 counts as success and goes to onMsg with ret.ret; any other code goes
                    // to onError. Both pass the url, so one listener can tell requests apart.
                    if (ret != null && ret.code == 0) {
                        Log.d("mynetwork", "http request ret: " + ret.msg);
                        listener.onMsg(ret.ret, ret.msg, url);
                    } else {
                        listener.onError(ret.code, ret.msg, url);
                    }
                }
            };

            new Thread(r).start();
        }
    }

}
