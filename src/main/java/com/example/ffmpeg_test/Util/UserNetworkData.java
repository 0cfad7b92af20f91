/*
 * Client side of the app's user service. It holds endpoint paths, report types and retry timings
 * as constants, plus helpers that build JSON request bodies and send them through NetworkUtil.
 * report builds the presence payload. doReportOnLine sends the online report on a new thread; once
 * that succeeds, it passes the user name and expiry to the caller and keeps a tick report going
 * every minute. Replies are JSON strings handed to OnNetDataListener, and the getters at the end
 * pull single fields out of them, falling back to defaults on malformed input.
 */
package com.example.ffmpeg_test.Util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNetworkData {
    public static class Api {
        public static final String Register = "/register";
        public static final String Login = "/login";
        public static final String Report = "/report";
        public static final String GetExpireTime = "/getExpireTime";
        public static final String GetVersion = "/getVersion";
        public static final String CancelUser = "/cancelUser";
        public static final String ReportPlay = "/reportPlay";
        public static final String GetUserList = "/getUserList";
        public static final String ChargeVip = "/chargeVip";
        public static final String ReportBug = "/reportBug";
    }

    public static class Path {
        public static final String DownLoadUpdate = "/download/update.apk";
    }

    public static class ReportType {
        public static final String Online = "online";
        public static final String Offline = "offline";
        public static final String Tick = "tick";
    }

    public static class TimeValue {
        /**
         * Delay in ms between tick reports (one minute); a failed tick waits twice this. ReConnect
         * is the wait in ms between retries of the online report.
         */
        public static final int Tick = 60 * 1000;
        public static final int ReConnect = 5000;
    }

    public interface OnNetDataListener {
        void onMsg(int code, String strJsonRet, String fun);

        void onError(int code, String strJsonRet, String fun);
    }

    public interface DownLoadProgress {
        void setMax(int size);

        void setProgress(int ret);
    }

    /* similar as httpRequest */
    public static NetworkUtil.NetworkRet report(String reportType) {
        JSONObject toReport = new JSONObject();
        try {
            // The online report carries running info, and any other type carries state: 1 if an
            // activity is in the foreground, 0 otherwise. Each report includes the uid. A
            // JSONException skips the remaining puts, so the body can lack fields.
            toReport.put("reportType", reportType);
            if (ReportType.Online.equals(reportType)) {
                toReport.put("runningInfo", CommonUtil.getRunningInfo());
            } else {
                toReport.put("state", SuperPlayerApplication.isForeground() ? 1 : 0);
            }
            toReport.put("uid", CommonUtil.getUniquePseudoID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This form blocks, builds the full URL here and returns the reply. The listener form
        // below passes only the path to requestService.
        String api = NetworkUtil.getNetUrl() + Api.Report;
        return NetworkUtil.request(api, toReport.toString());
    }

    public static void report(String reportType, OnNetDataListener onNetDataListener) {
        JSONObject toReport = new JSONObject();
        try {
            toReport.put("reportType", reportType);
            if (ReportType.Online.equals(reportType)) {
                toReport.put("runningInfo", CommonUtil.getRunningInfo());
            } else {
                toReport.put("state", SuperPlayerApplication.isForeground() ? 1 : 0);
            }
            toReport.put("uid", CommonUtil.getUniquePseudoID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.requestService(Api.Report, toReport.toString(), onNetDataListener);
    }

    public static void reportPlay(JSONObject toReport, OnNetDataListener onNetDataListener) {
        // A null body sends nothing and calls no listener method.
        if (toReport != null) {
            NetworkUtil.requestService(Api.ReportPlay, toReport.toString(), onNetDataListener);
        }
    }

    public static void getUserList(String userName, OnNetDataListener onNetDataListener) {
        JSONObject toReport = new JSONObject();
        try {
            toReport.put("uid", CommonUtil.getUniquePseudoID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.requestService(Api.GetUserList, toReport.toString(), onNetDataListener);
    }

    public static void chargeVip(String userName, String userCharged, final int day, OnNetDataListener onNetDataListener) {
        JSONObject toReport = new JSONObject();
        try {
            // The uid key carries the userName argument, and the userName key carries userCharged.
            toReport.put("uid", userName);
            toReport.put("userName", userCharged);
            toReport.put("day", day);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.requestService(Api.ChargeVip, toReport.toString(), onNetDataListener);
    }

    public interface OnReportData {
        void setUserName(String name);

        void setExpireTime(long value);
    }

    public static void doReportOnLine(final OnReportData od) {
        //检查用户状态
        final OnNetDataListener l = new OnNetDataListener() {
            // Counts failed online reports. err1++ > 3 lets failures with counts 0 to 3 retry, so
            // the first attempt plus four retries are made and the fifth failure ends the
            // attempts.
            int err1 = 0;
            @Override
            public void onMsg(int code, String strJsonRet, String fun) {
                // setUserName is skipped when the reply has no usable name, which getUserName
                // signals with null or an empty string.
                String userName = getUserName(strJsonRet);
                if (userName != null && userName.length() > 0 && od != null) {
                    od.setUserName(userName);
                }
                // Passed on even when it is 0, which getExpireTime returns for a missing or
                // unparsable field.
                long expireTime = getExpireTime(strJsonRet);
                if (od != null) {
                    od.setExpireTime(expireTime);
                }
                //定时上报
                report(ReportType.Tick, new OnNetDataListener() {
                    int err2 = 0;
                    @Override
                    public void onMsg(int code, String strJsonRet, String fun) {
                        try {
                            Thread.sleep(TimeValue.Tick);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        err2 = 0;//只要有返回就直接清零
                        report(ReportType.Tick, this);
                    }

                    @Override
                    public void onError(int code, String strJsonRet, String fun) {
                        // err2 counts consecutive failures since the last success. Counts 0 to 6
                        // retry after two minutes, so the eighth failure in a row stops the loop
                        // for good.
                        if (err2++ > 6) {
                            return;
                        }
                        try {
                            Thread.sleep(TimeValue.Tick * 2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        report(ReportType.Tick, this);
                    }
                });
            }

            @Override
            public void onError(int code, String strJsonRet, String fun) {
                if (od != null) {
                    // Reports the expiry as unknown before deciding whether to retry, so the
                    // caller gets it on every failure, including the last.
                    od.setExpireTime(-1);
                }
                if (err1++ > 3) {
                    return;
                }
                try {
                    Thread.sleep(TimeValue.ReConnect);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                report(ReportType.Online, this);
            }
        };
        // Runs on a new thread so the network call does not block the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                report(ReportType.Online, l);
            }
        }).start();
    }

    /**
     * Fire-and-forget: the reply and any error are ignored.
     */
    public static void doReportPlay(final JSONObject json) {
        OnNetDataListener l = new OnNetDataListener() {
            @Override
            public void onMsg(int code, String strJsonRet, String fun) {
            }

            @Override
            public void onError(int code, String strJsonRet, String fun) {
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportPlay(json, l);
            }
        }).start();
    }

    /**
     * On its own thread, calls onMsg with the reply's ret field as the code when code is 0 and msg
     * is non-null. It calls onError with code when the request failed and msg is non-null. A null
     * result or a null msg calls neither method. The callbacks run on the worker thread.
     */
    public static void httpRequest(final String api, final String strData, final OnNetDataListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetworkUtil.NetworkRet ret = NetworkUtil.httpRequest(api, strData);
                if (ret != null && ret.code == 0) {
                    Log.d("mynetwork", "http request ret: " + ret.msg + " api:" + api);
                    if (ret.msg != null) {
                        listener.onMsg(ret.ret, ret.msg, api);
                    }
                } else if (ret != null && ret.msg != null) {
                    listener.onError(ret.code, ret.msg, api);
                }
            }
        }).start();
    }

    public static void requestService(final String api, final String strData, OnNetDataListener listener) {
        NetworkUtil.requestService(api, strData, listener);
    }

    /**
     * Returns 0 when json is not valid JSON or the field is missing or not a number.
     */
    public static long fromLongJsonData(String json, String name) {
        long ret = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            ret = jsonObject.getLong(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns "" on the same failures; a non-string value is coerced to its string form.
     */
    public static String fromStringJsonData(String json, String name) {
        String ret = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            ret = jsonObject.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns null when the text does not contain "userName" anywhere. It returns "" when the text
     * does contain it but parsing fails or the key is absent, since the substring can also appear
     * inside a value.
     */
    public static String getUserName(String strJsonRet) {
        String userName = null;
        if (strJsonRet == null || strJsonRet.contains("userName")) {
            try {
                JSONObject jsonObject = new JSONObject(strJsonRet);
                userName = jsonObject.getString("userName");
            } catch (JSONException e) {
                userName = "";
                e.printStackTrace();
            }
        }
        return userName;
    }

    public static long getExpireTime(String strJsonRet) {
        long expireTime = 0;
        // Same substring check, for "expireTime": returns 0 when the text lacks it or when parsing
        // or reading the value as an int fails.
        if (strJsonRet == null || strJsonRet.contains("expireTime")) {
            try {
                JSONObject jsonObject = new JSONObject(strJsonRet);
                expireTime = jsonObject.getInt("expireTime");
            } catch (JSONException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return expireTime;
    }
}
