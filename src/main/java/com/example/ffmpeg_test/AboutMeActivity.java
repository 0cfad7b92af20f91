/*
 * Shows the app's about screen: account state, trial expiry, version and self-update, legal pages,
 * a serial ID and contact shortcuts. onCreate builds the views, then registers a receiver that
 * reacts to login results. Login state lives in mLogined and in the persisted "last_user_name"
 * value, and several handlers read and write both. Update checks, downloads and install hand off
 * through persisted values so that a download can outlive one instance of the screen.
 */
package com.example.ffmpeg_test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.CopyLinkTextHelper;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.NetworkUtil;
import com.example.ffmpeg_test.Util.SuperPlayerApplication;
import com.example.ffmpeg_test.Util.UserNetworkData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import per.goweii.actionbarex.ActionBarEx;

public class AboutMeActivity extends AppCompatActivity {
    /**
     * True while a user name is stored. It blocks the account row's click, and showCancelUser
     * reads it to decide whether the cancel row is shown.
     */
    boolean mLogined = false;
    /**
     * Kept so onDestroy can unregister the same instance that registerAction registered.
     */
    TheReceiver mReceiver;
    /**
     * Device ID read once in onCreate and reused as the "uid" field in every server request and in
     * the serial ID row.
     */
    String mUniquePseudoID;
    Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_me_activity);
        // Inner threads and listeners use this for toasts and starting activities.
        mContext = this;
        mUniquePseudoID = CommonUtil.getUniquePseudoID();
        initView();
        // Registered after initView, so a login result can only arrive once the views it updates
        // are set up.
        registerAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guarded because mReceiver stays null if the activity is destroyed before registerAction
        // runs.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

    }

    private void initView() {
        ActionBarEx title = findViewById(R.id.about_me_content_abc);
        TextView tv = title.getView(R.id.abc_common_title);
        tv.setText("关于");

        View view = findViewById(R.id.btn_menu_more);
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }

        showHelp();
        showLeftTime();

        // registerLogin must run before showCancelUser, because it sets mLogined, which
        // showCancelUser reads to hide or show the cancel row.
        registerLogin();
        privacyAgreement();
        showVersion();
        showSerialID();
        showCancelUser();
        openQQ();
        onHelp();
    }

    /**
     * Tapping the about text opens the in-app browser on the help page, chosen by the URL-type
     * extra.
     */
    private void showHelp() {
        View view =findViewById(R.id.about_me_tv);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent();
                    i.setClass(AboutMeActivity.this, WebBrowser.class);
                    i.putExtra("IntentExtraUrlType", Constant.WebViewType.Help);
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Renders the trial expiry and broadcasts "UserDataChanged" with intent_extra_expire set to 1
     * when expired and 0 otherwise, so other receivers can react. Called again after logout and
     * after a login result.
     */
    private void showLeftTime() {
        DataSerialize ds = DataSerialize.getInstance();
        // Stored in seconds since the epoch and scaled to milliseconds below. A missing value
        // reads as 0, which is treated as expired.
        long l = ds.getLastPlayInfoLong("expire_time", 0);
        TextView tv = findViewById(R.id.tv_show_left_time);
        Intent it = new Intent("UserDataChanged");
        // Example: l = 1,700,000,000 gives 1,700,000,000,000 ms; if that is before now, the
        // finished label is shown and the extra is 1.
        if (l == 0 || l * 1000 < System.currentTimeMillis()){
            tv.setText("体验时间已完成 ");
            it.putExtra("intent_extra_expire", 1);
        } else {
            long ll2 = l *1000;
            // more than five years left counts as lifetime
            if (((ll2 - System.currentTimeMillis()) / 1000 - 3600 * 24 * 365 * 5) > 0 ) {
                tv.setText("体验时间完成时间 终生");
            } else {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String str = String.format("体验完成时间 %s", sdf2.format(new Date(ll2)));
                tv.setText(str);
            }
            it.putExtra("intent_extra_expire", 0);
        }
        sendBroadcast(it);
    }

    /**
     * Only "LoginRegisterRet" is handled. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
     * from reaching TheReceiver.
     */
    private void registerAction() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("LoginRegisterRet");

        mReceiver = new TheReceiver();
        ContextCompat.registerReceiver(this, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * A non-empty stored user name marks the screen as logged in: it shows the name highlighted
     * and reveals the quit row.
     */
    private void registerLogin() {
        View view = findViewById(R.id.about_me_account);
        if (view != null) {
            String str = DataSerialize.getInstance().getLastPlayInfo("last_user_name");
            if (str.length() > 0) {
                TextView tv_user = findViewById(R.id.tv_about_me_account);
                tv_user.setText(str);
                tv_user.setTextColor(getResources().getColor(R.color.Yellow50));
                TextView tv2 = findViewById(R.id.tv_quit_account);
                tv2.setVisibility(View.VISIBLE);
                mLogined = true;
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Once logged in, tapping the account row does nothing; logging out happens
                    // through a long press on the quit row instead.
                    if (mLogined) {
                        return;
                    }
                    Intent i = new Intent();
                    i.setClass(AboutMeActivity.this, LoginActivity.class);
                    startActivity(i);
                }
            });
        }

        view = findViewById(R.id.tv_quit_account);
        if (view != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning false leaves the long press unconsumed.
                    logout();
                    return false;
                }
            });
        }
    }

    /**
     * Resets the account UI, clears the stored user name, then asks the server for this device's
     * expiry time, since it may differ once no user is attached.
     */
    private void logout() {
        mLogined = false;
        TextView tv_user = findViewById(R.id.tv_about_me_account);
        if (tv_user != null) {
            tv_user.setText("账户");
            tv_user.setTextColor(getResources().getColor(R.color.Grey400));
        }
        findViewById(R.id.tv_quit_account).setVisibility(View.INVISIBLE);
        findViewById(R.id.about_me_cancel_user).setVisibility(View.INVISIBLE);

        DataSerialize ds = DataSerialize.getInstance();

        // The empty name is what registerLogin and httpCancelUser later treat as logged out.
        ds.saveLastPlayInfo("last_user_name","");
        JSONObject indata = new JSONObject();
        try {
            indata.put("uid", mUniquePseudoID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserNetworkData.httpRequest("/getExpireTime", indata.toString(), new UserNetworkData.OnNetDataListener() {
            @Override
            public void onMsg(int code, String msg, String data) {
                // The server's expireTime is saved as text under "expire_time", which showLeftTime
                // reads back as a long.
                long exp = UserNetworkData.fromLongJsonData(msg, "expireTime");

                DataSerialize.getInstance().saveLastPlayInfo("expire_time", ""+exp);
                // The view update is posted to the UI thread because views may only be touched
                // there, and this callback is not assumed to run on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLeftTime();
                    }
                });

            }

            @Override
            public void onError(int code, String msg, String data) {

            }
        });
    }

    /**
     * Besides the two legal pages, wires the time-data row: a tap opens the daily time stats, and
     * a long press opens the user list only when the stored user name equals one fixed account.
     */
    private void privacyAgreement() {
        View view = findViewById(R.id.about_me_time_data);
        if (view  != null){
            view.setOnClickListener(view1 ->{
                Intent i = new Intent();
                i.setClass(this, DayTimeStatActivity.class);
                startActivity(i);
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String last_user = DataSerialize.getInstance().getLastPlayInfo("last_user_name");
                    // compareTo returning 0 means an exact, case-sensitive match.
                    if (last_user != null && last_user.compareTo("admin@mail.example") == 0) {

                        Intent i = new Intent();
                        i.setClass(AboutMeActivity.this, UserListActivity.class);
                        startActivity(i);
                    }
                    return false;
                }
            });
        }

        view = findViewById(R.id.about_me_user_agreement);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent();
                    i.setClass(AboutMeActivity.this, WebBrowser.class);
                    i.putExtra("IntentExtraUrlType", Constant.WebViewType.Agreement);
                    startActivity(i);
                }
            });
        }

        view = findViewById(R.id.about_me_privacy);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent();
                    i.setClass(AboutMeActivity.this, WebBrowser.class);
                    i.putExtra("IntentExtraUrlType", Constant.WebViewType.Privacy);
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Fetches the latest version string, caches it with a timestamp in seconds, and shows the
     * update prompt if it is numerically newer than the installed version.
     */
    private void httpVersion() {
        JSONObject indata = new JSONObject();

        try {
            indata.put("uid", mUniquePseudoID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UserNetworkData.httpRequest("/getVersion", indata.toString(), new UserNetworkData.OnNetDataListener() {
            @Override
            public void onMsg(int code, String msg, String data) {
                String version = UserNetworkData.fromStringJsonData(msg, "version");
                DataSerialize.getInstance().saveLastPlayInfo("last_remote_version", version);
                // This timestamp drives showVersion's one-hour cache, so repeat visits within an
                // hour skip the request.
                DataSerialize.getInstance().saveLastPlayInfo("last_remote_version_time", "" + System.currentTimeMillis()/1000);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only "N" or "N.N" forms parse. For example, "1.5" gives 1.5, while
                        // "1.2.3" or an empty string gives 0, which never counts as newer.
                        float remote = version.matches("\\d+(\\.\\d+)?") ? Float.parseFloat(version) : 0;
                        String ver = CommonUtil.getVersionName();
                        if (ver != null && remote > Float.parseFloat(ver)) {
                            TextView tv_update = findViewById(R.id.tv_update);
                            tv_update.setText("发现新版本:" + version + " 长按这里升级\n若没有反应,请关闭该界面再次打开重试");
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg, String data) {

            }
        });
    }

    /**
     * Shows the installed version, decides whether to refresh the remote version, wires manual
     * re-check and update, and resumes progress display for a recent download.
     */
    private void showVersion() {
        TextView tv_version = findViewById(R.id.tv_version);
        TextView tv_update = findViewById(R.id.tv_update);

        if (tv_version == null || tv_update == null)
            return;
        String ver = CommonUtil.getVersionName();
        tv_version.setText(ver);

        int remote_time = DataSerialize.getInstance().getLastPlayInfoInt("last_remote_version_time", 0);
        // Refreshes when nothing is cached or the cache is over 3600 seconds old. Otherwise it
        // compares against the cached version without a request.
        if (remote_time == 0 || System.currentTimeMillis()/1000 - remote_time > 3600) {
            httpVersion();
        } else {
            String version = DataSerialize.getInstance().getLastPlayInfo("last_remote_version");
            float remote  = version.matches("\\d+(\\.\\d+)?") ? Float.parseFloat(version) : 0;
            if (ver != null && remote > Float.parseFloat(ver)) {
                tv_update.setText("发现新版本:" + version + " 长按这里升级\n若没有反应,请关闭该界面再次打开重试");
            }
        }

        // A long press on the version text forces a fresh check regardless of the cache.
        tv_version.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                httpVersion();
                return false;
            }
        });

        // Starts the update. The row is disabled first so repeated presses don't start parallel
        // downloads.
        tv_update.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                tv_update.setEnabled(false);
                boolean installed = false;
                String version = DataSerialize.getInstance().getLastPlayInfo("last_remote_version");
                // The file is named after the cached remote version, so each version gets its own
                // file.
                File apk = new File(CommonUtil.getFilesDir("download"), version+".apk");
                if (apk.exists()) {
                    long length = apk.length();
                    long last_download_len = DataSerialize.getInstance().getLastPlayInfoLong("last_download_total", 0);
                    // The file size must equal the total byte count saved when that download
                    // began. A mismatch means a partial or stale file, which is deleted and
                    // downloaded again.
                    if (length == last_download_len) {
                        installed = true;
                        installApk(apk);
                    } else {
                        apk.delete();
                    }
                }
                if (!installed) {
                    ProgressBar progressBar = findViewById(R.id.download_update_process);
                    progressBar.setVisibility(View.VISIBLE);
                    TextView tv = findViewById(R.id.download_update_tip);
                    tv.setVisibility(View.VISIBLE);
                    new DownloadThread().start();
                }
                return false;
            }
        });

        // Both values are written by DownloadThread: the start time in seconds and the percent
        // complete.
        int download_time = DataSerialize.getInstance().getLastPlayInfoInt("last_download_time", 0);
        int download_prop = DataSerialize.getInstance().getLastPlayInfoInt("last_download_progress", 0);
        // Progress older than 360 seconds is taken as an abandoned download and reset, so the
        // screen doesn't wait on it forever.
        if (System.currentTimeMillis()/1000 - download_time > 360 && download_prop != 0) {
            DataSerialize.getInstance().saveLastPlayInfo("last_download_progress","0");
            download_prop = 0;
        }
        // A finished download also resets to 0, so no progress bar appears the next time the
        // screen opens.
        if (download_prop == 100) {
            DataSerialize.getInstance().saveLastPlayInfo("last_download_progress","0");
            download_prop = 0;
        }
        // Between 1 and 99 percent, a download started earlier is treated as still running. Its
        // persisted progress is polled instead of starting a new one.
        if (download_prop > 0) {
            tv_update.setEnabled(false);
            ProgressBar progressBar = findViewById(R.id.download_update_process);
            progressBar.setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.download_update_tip);
            tv.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
            new ShowDownloadBackThread().start();
        }
    }

    /**
     * Opens the package installer for the downloaded file, and logs any failure to start it.
     */
    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = SuperPlayerApplication.getContext();
        // From API 24, file URIs may not be shared with other apps. A content URI from the
        // FileProvider with authority "<package>.ess.file.provider" and a read grant is used
        // instead.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".ess.file.provider", apk);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the update file off the main thread, mirrors progress to the bar and to persisted
     * values, then installs the result. On failure it restores the UI so the user can retry.
     */
    private class DownloadThread extends Thread{
        @Override
        public void run() {
            try {
                ProgressBar progressBar = findViewById(R.id.download_update_process);
                String version = DataSerialize.getInstance().getLastPlayInfo("last_remote_version");
                File apk = CommonUtil.getFileFromServer(NetworkUtil.getDownLoadUrl() + "/download/update.apk", version, new UserNetworkData.DownLoadProgress() {
                    // Holds the byte total once setMax's UI-thread runnable has run. Later
                    // progress runnables are queued after it on the same thread.
                    int total = 0;

                    @Override
                    public void setMax(final int max) {
                        // The start time and total size are persisted for showVersion's staleness
                        // check and for the size check done before reuse.
                        DataSerialize.getInstance().saveLastPlayInfo("last_download_time", ""+ System.currentTimeMillis()/1000);
                        DataSerialize.getInstance().saveLastPlayInfo("last_download_total", ""+ max);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setMax(max);
                                total = max;
                            }
                        });

                    }

                    @Override
                    public void setProgress(final int progress) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Throttled to runs during seconds divisible by 3, so the bar and
                                // stored value update in bursts rather than on every chunk.
                                if (System.currentTimeMillis()/1000 % 3 == 0) {
                                    progressBar.setProgress(progress);
                                    // Multiplied as a long to avoid int overflow. For example,
                                    // progress 30,000,000 times 100 exceeds the int limit, while
                                    // 30,000,000*100/60,000,000 gives 50.
                                    DataSerialize.getInstance().saveLastPlayInfo("last_download_progress", "" + progress*100L/total);
                                }
                                // The final chunk is always recorded as 100, even when the
                                // throttle above skipped it. ShowDownloadBackThread stops on that
                                // value.
                                if (progress == total) {
                                    progressBar.setProgress(progress);
                                    DataSerialize.getInstance().saveLastPlayInfo("last_download_progress", "" + 100);
                                }
                            }
                        });
                    }
                });

                if (apk != null) {
                    installApk(apk);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Progress is reset so a reopened screen doesn't resume showing a failed download.
                DataSerialize.getInstance().saveLastPlayInfo("last_download_progress","0");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.download_update_process).setVisibility(View.INVISIBLE);
                        findViewById(R.id.download_update_tip).setVisibility(View.INVISIBLE);
                        findViewById(R.id.tv_update).setEnabled(true);
                        Toast.makeText(mContext, "网络或服务器错误: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Polls the persisted download progress every 3 seconds and mirrors it on the bar. It stops
     * when progress reaches 100 or the activity is destroyed.
     */
    private class ShowDownloadBackThread extends Thread {
        @Override
        public void run() {
            ProgressBar progressBar = findViewById(R.id.download_update_process);

            while (!isDestroyed()) {
                // Read fresh on each pass into a per-loop local, so the posted runnable sees the
                // value read in that pass.
                int download_prop = DataSerialize.getInstance().getLastPlayInfoInt("last_download_progress", 0);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(download_prop);
                        if (download_prop == 100) {
                            progressBar.setVisibility(View.INVISIBLE);
                            TextView tv = findViewById(R.id.download_update_tip);
                            tv.setVisibility(View.INVISIBLE);
                        }
                    }
                });

                // Checked again here on the worker thread to leave the loop; the runnable above
                // only hides the views.
                if (download_prop == 100)
                    break;

                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the device ID with a copy hint. A long press copies the bare ID, without the hint, to
     * the clipboard.
     */
    private void showSerialID() {
        View view = findViewById(R.id.about_me_serial_id);
        TextView tv = findViewById(R.id.tv_serial_id);
        if (view != null && tv != null) {
            String id = mUniquePseudoID + "  长按复制";
            tv.setText(id);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    CopyLinkTextHelper.getInstance().CopyText(mUniquePseudoID);
                    Toast.makeText(mContext, "已复制序列号到剪切板", Toast.LENGTH_SHORT).show();
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
    }

    /**
     * The cancel row stays hidden unless logged in. A long press deletes the account on the
     * server, then logs out locally.
     */
    private void showCancelUser() {
        View view = findViewById(R.id.about_me_cancel_user);
        if (!mLogined)
            view.setVisibility(View.INVISIBLE);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Must run before logout, because httpCancelUser reads the stored user name and
                // logout clears it.
                httpCancelUser();
                logout();
                return true;
            }
        });
    }

    private void httpCancelUser() {
        DataSerialize ds = DataSerialize.getInstance();
        String name = ds.getLastPlayInfo("last_user_name");
        // Without a stored name there is no account to cancel, so no request is sent.
        if (name == null || name.length() == 0)
            return;
        JSONObject indata = new JSONObject();
        try {
            indata.put("uid", mUniquePseudoID);
            indata.put("email", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserNetworkData.httpRequest("/cancelUser", indata.toString(), new UserNetworkData.OnNetDataListener() {
            @Override
            public void onMsg(int code, String msg, String data) {
                // A non-zero code is shown to the user as a data error along with the server
                // message; code 0 is silent.
                if (code != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AboutMeActivity.this, "数据错误: " + msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg, String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AboutMeActivity.this, "网络或服务器错误: " + msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Both buttons open a contact card through a custom URI scheme, and long presses copy the
     * fixed number instead.
     */
    private void openQQ() {
        Button button = findViewById(R.id.btn_qq);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String qqUrl = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin="+ "100000001"+ "&source=qrcode";
                try{
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(mContext, "没有安装相关软件", Toast.LENGTH_SHORT).show();
                }
            }
        });

        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CopyLinkTextHelper.getInstance().CopyText("100000001");
                Toast.makeText(mContext, "已复制QQ号到剪切板", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        button = findViewById(R.id.btn_qq_group);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as above but for the group card, selected by card_type=group.
                String qqUrl = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin="+ "100000002"+ "&card_type=group&source=qrcode";
                try{
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(mContext, "没有安装相关软件", Toast.LENGTH_SHORT).show();
                }
            }
        });

        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CopyLinkTextHelper.getInstance().CopyText("100000002");
                Toast.makeText(mContext, "已复制QQ群号到剪切板", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Shows the device ID in a long toast so it can be read out without copying.
     */
    private void onHelp() {
        Button button = findViewById(R.id.btn_help);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "UID: " + mUniquePseudoID, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Handles the login result: it marks the screen logged in, stores and shows a non-empty user
     * name, then re-renders the expiry.
     */
    private class TheReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("LoginRegisterRet")) {
                // Set even when no name comes with the intent. The stored name and views are
                // updated only when one is present.
                mLogined = true;
                String username = intent.getStringExtra("login_register_user_name");
                if (username != null && username.length() >  0) {
                    DataSerialize.getInstance().saveLastPlayInfo("last_user_name", username);
                    TextView tv_user = findViewById(R.id.tv_about_me_account);
                    if (tv_user != null) {
                        tv_user.setText(username);
                        tv_user.setTextColor(getResources().getColor(R.color.Yellow50));
                    }

                    TextView tv2 = findViewById(R.id.tv_quit_account);
                    tv2.setVisibility(View.VISIBLE);
                }
                // Also re-sends "UserDataChanged", since showLeftTime always broadcasts.
                showLeftTime();
            }
        }
    }

}
