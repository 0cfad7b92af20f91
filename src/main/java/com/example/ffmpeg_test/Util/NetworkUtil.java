/*
 * Sends encoded POST requests to a backend whose base address comes from configuration. request
 * does the blocking HTTP work and reduces the reply to a NetworkRet. httpRequest prefixes the gate
 * address, and requestService runs the call inside a bound NetworkService and reports the result
 * to a listener. getNetUrl and getDownLoadUrl choose the base address: a non-empty 'server_url'
 * setting wins, otherwise the stored type picks one of two fixed entries.
 */
package com.example.ffmpeg_test.Util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.example.ffmpeg_test.Service.NetworkService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class NetworkUtil {
    public static final String LogTag = "mynetwork";

    /**
     * Fixed base addresses; the 'last_net_url_type' setting selects the 0 or 1 entry.
     */
    public static class Config{
        public static final String GateUrl0 = "http://192.168.10.21:9090";
        public static final String GateUrl1 = "http://203.0.113.5:9090";
        public static final String DownLoadUrl0 = "http://192.168.10.21:9090";
        public static final String DownLoadUrl1 = "http://203.0.113.5";
    }
    /**
     * Blocks, so call it off the UI thread. code is set to 0 only after an HTTP 200 reply and
     * stays -1 otherwise. ret and msg come from the decoded JSON reply. Any exception leaves them
     * at 0 and null, so code 0 with a null msg means a 200 reply that failed to decode or parse.
     */
    public static NetworkRet request(String strPath,
                                      String strBody){
        String strRet = "";
        int retCode = -1;
        int ret = 0;
        String msg = null;
        try {
            URL url = new URL(strPath);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(true);
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(3000);
            OutputStream outputStream = connection.getOutputStream();
            // A null or empty body goes out as an empty POST.
            if (strBody != null && strBody.length() > 0) {
                strBody = CryptUtil.base64CryptEncode(strBody);
                outputStream.write(strBody.getBytes(StandardCharsets.UTF_8));
            }

            if (connection.getResponseCode() == 200){
                retCode = 0;
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String readLine;
                while ((readLine = bufferedReader.readLine()) != null) {
                    strRet += readLine;
                }
                bufferedReader.close();
            }
            outputStream.close();
            connection.disconnect();
            // Decoding runs even after a non-200 reply, in which case it works on the empty
            // string.
            strRet = CryptUtil.base64CryptDecode(strRet);

            JSONObject jsonObject = new JSONObject(strRet);
            ret = jsonObject.getInt("ret");
            msg = jsonObject.getString("msg");
        }catch (Exception e){
            e.printStackTrace();
            Log.d(LogTag, "http request error "+e + " "+strRet + " url:"+strPath);
        }
        return new NetworkRet(retCode, ret, msg);
    }
    /**
     * Binds NetworkService for a single request. Each callback hands the listener the api path
     * rather than the full URL and then unbinds, so the binding lasts only until the first reply
     * or error.
     */
    public static void requestService(final String api, final String jsonData, final UserNetworkData.OnNetDataListener listener){
        final Context context = SuperPlayerApplication.getContext();
        final String url = getNetUrl() + api;
        final ServiceConnection serviceConnection = new ServiceConnection() {
            // Needed because 'this' inside the nested listener is the listener, not the connection
            // that has to be unbound.
            ServiceConnection self = this;
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                NetworkService.NetworkBinder binder = (NetworkService.NetworkBinder) iBinder;
                binder.start(url, jsonData, new UserNetworkData.OnNetDataListener() {
                    @Override
                    public void onMsg(int ret, String msg, String url) {
                        if (listener != null){
                            listener.onMsg(ret, msg, api);
                        }
                        context.unbindService(self);
                    }

                    @Override
                    public void onError(int error, String msg, String url) {
                        if (listener != null) {
                            listener.onError(error, msg, api);
                        }
                        context.unbindService(self);
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        Intent intent = new Intent(context, NetworkService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public static String getNetUrl(){
        // config "server_url" (e.g. http://127.0.0.1:8090) points gate and download at another server
        String serverUrl = DataSerialize.getInstance().getConfigVal("server_url");
        if (serverUrl.length() > 0) {
            return serverUrl;
        }
        // Type 1 is used when nothing is stored; any value other than 0 selects the second
        // address.
        int netUrl = DataSerialize.getInstance().getConfigValInt("last_net_url_type", 1);
        return netUrl == 0 ? Config.GateUrl0 : Config.GateUrl1;
    }
    /**
     * Makes the same choice as getNetUrl, using the download addresses and the same 'server_url'
     * override.
     */
    public static String getDownLoadUrl(){
        String serverUrl = DataSerialize.getInstance().getConfigVal("server_url");
        if (serverUrl.length() > 0) {
            return serverUrl;
        }
        int netUrl = DataSerialize.getInstance().getConfigValInt("last_net_url_type", 1);
        return netUrl == 0 ? Config.DownLoadUrl0 : Config.DownLoadUrl1;
    }
    public static NetworkRet httpRequest(final String api,
                                          String strBody){
        return request(getNetUrl() + api, strBody);
    }

    public static class NetworkRet{
        public NetworkRet(int code, int ret, String msg){
            this.code = code;
            this.ret = ret;
            this.msg = msg;
        }
        public int code;//网络错误
        public int ret;//客户端服务器的协议情况
        public String msg;//参考ret的返回
    }
}
