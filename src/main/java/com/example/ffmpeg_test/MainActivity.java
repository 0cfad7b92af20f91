/*
 * Runs the main player screen. It opens a media file through the MediaPlayLogic singleton, draws
 * the file's waveform and lyrics, and loops playback over a window. The window is either an A-B
 * range set by the user or one of the segments cut from the wave, and each segment is repeated a
 * set number of times before play moves on. Files come from the file picker, from the saved
 * last-play state at startup, or from FileListAction broadcasts, and every route ends in
 * mediaFileReady, which saves the old file's position, prepares the new file and rebuilds the
 * views. Looping is driven by the PlayerRepeatCheckAction broadcast: PlayerInfoReceiver calls
 * checkABRepeat and the segment checks, and these move A, B, the segment indexes and the pass
 * counters held in shared fields. One main-looper Handler carries both delayed starts and UI
 * timers, and several paths clear it completely.
 */
package com.example.ffmpeg_test;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.PopWindow.BaseMenuPopWindow;
import com.example.ffmpeg_test.PopWindow.BasePopDialog;
import com.example.ffmpeg_test.PopWindow.MainMenuPopWindow;
import com.example.ffmpeg_test.PopWindow.MoreSegPopWindow;
import com.example.ffmpeg_test.PopWindow.WaveSettingPopWindow;
import com.example.ffmpeg_test.Service.PlayerService;
import com.example.ffmpeg_test.Service.RepeatService;
import com.example.ffmpeg_test.Service.ScanFileService;
import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.Constant.Lang;
import com.example.ffmpeg_test.Util.Constant.Lang.ContentId;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.FileListInfo;
import com.example.ffmpeg_test.Util.LyricUtil;
import com.example.ffmpeg_test.Util.MyTouchListener;
import com.example.ffmpeg_test.Util.NotifyManager;
import com.example.ffmpeg_test.Util.ToastUtil;
import com.example.ffmpeg_test.Util.UserNetworkData;
import com.example.ffmpeg_test.databinding.ActivityMainBinding;
import com.valvoria.fileselectorlib.FileSelector;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import per.goweii.actionbarex.ActionBarEx;

import static com.example.ffmpeg_test.Util.Constant.Lang.ContentId.*;

public class MainActivity extends AppCompatActivity
{
    /**
     * Message id that onRequestPermissionsResult posts and MsgHandler acts on; it is only used
     * inside this class.
     */
    private static final int MSG_STORAGE_PERMISSION_GRANTED = 1;
    private ActivityMainBinding binding;

    private boolean isPlayEnd = true;
    /**
     * False while decodeAudio's worker thread runs. decodeAudio returns at once while it is false,
     * so only one wave decode runs at a time.
     */
    private boolean isPlayAudioEnd = true;
    /**
     * Player singleton taken from MediaPlayLogic.getInstance in initData; every play, seek and
     * speed call goes through it, and onDestroy releases it.
     */
    private MediaPlayLogic mediaPlayer = null;
    /**
     * Length in ms of the prepared file, read in initPlayView; it is the upper bound for A, B,
     * seeks and window shifts.
     */
    private int duration = 0;

    private MyPlayer myPlayer = new MyPlayer();
    /**
     * Path of the prepared file. mediaFileReady only sets it after prepare succeeds, so a failed
     * open leaves the previous path in place. It is null before the first successful open, and
     * isMediaSafe and PlayFunction test for that.
     */
    private String strFilePath;
    /**
     * Folder of the last opened file, ending in a separator; the file picker opens there.
     */
    private String mStrFolder = null;
    /**
     * Step in ms for the seek buttons, from the last_seek_step config or the setting broadcast.
     */
    private int mSeekStep = 5000;
    /**
     * Pause in ms between loops, handed to the player; checkABRepeat shows it in whole seconds.
     */
    private int mSleepSpan = 0;
    /**
     * ABSTEP is the default step in ms for the A/B nudge buttons. A long press moves 16 steps,
     * which is 8000 ms. POSA and POSB are the type codes setAB takes for A and B.
     */
    final int ABSTEP = 500;
    final int POSA = -1;
    final int POSB = 1;
    /**
     * Bounds of the loop window in ms. setAB keeps them inside 0..duration.
     */
    private int repeatPosA = 0;
    private int repeatPosB = 0;
    /**
     * repeatAB turns on checkABRepeat for each repeat check and lets the nudge buttons act.
     * repeatSeg marks segment play and is read through isSegPlay. repeatMarkSeg makes segment play
     * walk the saved marked segments instead of the wave segments.
     */
    private boolean repeatAB = true;
    private boolean repeatSeg = false;
    private boolean repeatMarkSeg = false;
    /**
     * Zoom factor applied to the wave's base px-time. ZoomFunction keeps it within 0.2..3.
     */
    private float curZoomScale = 1.0f;
    /**
     * Zero-based index of the current wave segment, and of the current entry in mMarkSegInfo.
     */
    private int segmentIndex = 0;
    private int markSegmentIndex = 0;

    /**
     * Pass number of the current window, starting at 1. checkABRepeat adds one per loop in segment
     * play, and the check methods move on once it exceeds segRepeatCntReal.
     */
    private int segRepeatCnt = 1;
    /**
     * segRepeatCntSetting is the repeat count the user set. segRepeatCntReal is the limit actually
     * applied: inside a marked segment it is scaled by markSegRepeatCntMuch in tenths (10 keeps
     * it, 20 doubles it), and calRealRepeatCnt can scale it further.
     */
    private int segRepeatCntSetting = 3;
    private int segRepeatCntReal = 3;
    private int markSegRepeatCntMuch = 10;
    /**
     * 1 while the current segment lies inside a mark, so setting broadcasts know to apply the mark
     * multiplier again.
     */
    private int curSegmentProperty = 0;
    /**
     * Number of consecutive segments looped as one window. Values above 1 make segTime use
     * getABTimeMore and make checkSegRepeat advance by this many.
     */
    private int segRepeatSequent = 1;
    /**
     * Active loop mode: RepeatAB, RepeatSeg, or RepeatBlink as set by ABAdjust.
     */
    private int mPlayMode = Constant.PlayProperty.RepeatAB;
    private DataSerialize dataSerialize = null;
    /**
     * Set to 1 just before SysButtonReceiver restores the volume itself, so the broadcast caused
     * by that change is skipped once.
     */
    private int mVolSetByCode = 0;

    /**
     * FromFile or FromAlbum. In album mode mAlbumList holds the album's paths and mAlbumPlayIndex
     * is the entry that is playing.
     */
    int mPlayFileContainerMode = Constant.PlayContainerMode.FromFile;
    String mAlbumName;
    LinkedList<String> mAlbumList = null;
    int mAlbumPlayIndex = 0;
    int mAlbumPlayMode = Constant.PlayAlbumMode.Recycle;
    /**
     * Pass counts per album index used by playNextAlbum for album_repeat_cnt; the map is cleared
     * whenever the index moves on.
     */
    HashMap<Integer, Integer> mAlbumRepeatCnt;

    /**
     * Marked segments of the current file as read from DataSerialize; reloaded after every add or
     * remove.
     */
    LinkedList<DataSerialize.MarkSegInfo> mMarkSegInfo;

    /**
     * 1 when an lrc or srt file sits next to the media file, else 0; set by initLyric and checked
     * before any lyric feature runs.
     */
    int mLyricProperty = 0;
    String mStrLyricFile;
    /**
     * mHideLyric hides the lyric strip. mFullScreen is set while MainLandActivity is shown and
     * cleared in onResume; while it is set, showPlayInfo forwards progress to that activity.
     */
    boolean mHideLyric = false;
    boolean mFullScreen = false;
    /**
     * Horizontal drag on the video frame in px, applied as px × 10 ms when the finger lifts.
     */
    int mSeekProcess = 0;
    /**
     * Time the video controls were last shown by a tap; the delayed hide compares against it.
     */
    long mClickTime = 0;
    LyricContentAdapter mAdapterLyric;
    /**
     * Expiry flag set by the network report or the UserDataChanged broadcast; while it is true,
     * checkExpire blocks most advanced actions.
     */
    boolean mExpired = false;

    MainMenuPopWindow menuPopWindow;
    WaveSettingPopWindow wavePopWindow;
    MoreSegPopWindow segMorePopWindow;
    PlayControlReceiver mReceiverPlayControl;
    PlayerInfoReceiver mReceiverPlayInfo;
    FileListReceiver mReceiverFile;
    FileListInfo mFileList;
    HeadSetReceiver mReceiverHeadSet;
    SysButtonReceiver mReceiverSysButtonAct;
    SettingReceiver mReceiverSettingData;
    UserDataChangedReceiver mReceiverUserDataChanged;
    TextView mTitleFileName;

    /**
     * Binders and connections for the two services bound on each start; pausePlayer stops and
     * unbinds them.
     */
    PlayerService.PlayerStatisticInfo mBinderStatistic;
    ServiceConnection mConnStatistic;
    RepeatService.PlayerRepeat mBinderRepeat;
    ServiceConnection mConnRepeat;
    SurfaceHolder.Callback mSurfaceCallback;
    ScanFileService.ScanFile mBinderScan;
    ServiceConnection mConnScan;

    /**
     * Time of the last back press, for the press-twice-to-exit check.
     */
    private long mExitTime;

    private final static int REQUEST_EXTERNAL_STORAGE = 1;

    static {
        // Loads the app's native library when the class loads, before the native stringFromJNI can
        // be called.
        System.loadLibrary("ffmpeg_test");
    }

    /**
     * From Android 11 (API R), broad file access needs the all-files permission, which can only be
     * granted on a Settings screen. This shows a hint and opens that screen when the permission is
     * missing. It does not wait for the user, so the caller goes on at once.
     */
    private void verifyStoragePermissions11()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        if (Environment.isExternalStorageManager() == false) {
            Toast.makeText(this, Lang.get(NeedRedWFPermission), Toast.LENGTH_LONG).show();
            Intent in = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            startActivity(in);
        }
    }

    /**
     * Returns true only when write storage permission is already granted. Otherwise it requests
     * both permissions and returns false, and the answer arrives later in
     * onRequestPermissionsResult, so callers stop and the user taps again. Any exception also
     * gives false.
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        String[] permissionsStorage = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE };
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框

                ActivityCompat.requestPermissions(activity, permissionsStorage, REQUEST_EXTERNAL_STORAGE);
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Only REQUEST_EXTERNAL_STORAGE is handled. The first result, for the read permission listed
     * first in the request, decides the outcome. On grant the follow-up work is posted to the
     * handler rather than run here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handler.sendEmptyMessage(MSG_STORAGE_PERMISSION_GRANTED);
                } else {
                    Toast.makeText(this, Lang.get(PleaseOpenRWFilePermission), Toast.LENGTH_LONG).show();
                }
            default:
                break;
        }

    }

    /**
     * Static, so it holds only the explicit activity reference. It runs on the main looper, so
     * handleMessage may touch views. The same instance also runs the delayed runnables from
     * startPlayer and the video tap.
     */
    private static class MsgHandler extends Handler {
        MainActivity mAct;
        MsgHandler (MainActivity activity) {
            super(Looper.getMainLooper());
            mAct = activity;
        }

        @Override
        public void handleMessage (Message msg) {

            if (msg.what == MSG_STORAGE_PERMISSION_GRANTED) {
                mAct.permissionStorageOk();
            }
        }
    }

    private Handler handler = new MsgHandler(this);

    /**
     * Runs after storage permission is granted and asks the user to tap again, because the tap
     * that triggered the request returned early.
     */
    private void permissionStorageOk() {
        CommonUtil.getUniquePseudoID(); // 申请权限作的事
        Toast.makeText(this, "请再次点击打开文件", Toast.LENGTH_SHORT).show();
    }

    /**
     * initAll must run before the screen_on check below because it is what sets dataSerialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityMainBinding.inflate(getLayoutInflater())).getRoot());

        initAll();
        initPrivacy();
        NotifyManager.getInstance(this).init();
        if (dataSerialize != null && dataSerialize.getConfigValInt("screen_on", 0) == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Clears mFullScreen on the way back from MainLandActivity, so showPlayInfo stops forwarding
     * progress. The tick report runs on its own thread.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mFullScreen = false;
        new Thread(new Runnable() {
            public void run() {
                UserNetworkData.report("tick", null);
            }
        }).start();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Receivers and a pending start go first so that nothing reaches a released player.
        unRegister();
        handler.removeCallbacksAndMessages(null);
        // The player is stopped only if it is running, then reset and released. By this point
        // onStop has already stored its position.
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        new Thread(new Runnable() {
            public void run() {
                UserNetworkData.report("offline");
            }
        }).start();

        // System.exit ends the whole process 500 ms after teardown starts, so other threads,
        // including the offline report above, get at most that long.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.exit(0);
            }
        }).start();
    }

    /**
     * Stores the play position both as the global last position and in this file's extra info;
     * mediaFileReady later resumes the file from the latter.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            int lastPos = mediaPlayer.getCurrentPosition();
            dataSerialize.saveLastPlayInfo("last_cur_pos", "" + lastPos);
            DataSerialize.FileExtraSaveInfo info = new DataSerialize.FileExtraSaveInfo(strFilePath);
            info.lastPos = lastPos;
            dataSerialize.saveFileExtraInfo(strFilePath, info);
        }
    }

    /**
     * The first back press only shows a hint and is consumed. A second press within 2000 ms
     * finishes the activity and continues to the default handling. Example: presses at 0 ms and
     * 1500 ms exit; presses at 0 ms and 2500 ms just show the hint again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, Lang.get(PressBackAgainToExit), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A stored value of -1, the default, means the privacy screen has never been completed, so it
     * opens on top of this activity.
     */
    private void initPrivacy() {
        int initData = DataSerialize.getInstance().getLastPlayInfoInt("last_init_privacy", -1);
        if (initData == -1) {
            Intent intent = new Intent();
            intent.setClass(this, InitPrivacyActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Order matters. initData sets the player and storage singletons that every later step uses.
     * The receivers are live before any file loads. initMediaPlay installs the player callbacks,
     * and initListener wires the mode switch before defaultPlay clicks it and opens the last file.
     * Controls stay disabled until a file prepares.
     */
    private void initAll() {
        initData();
        networkDataInit();
        enableAllPlay(false);
        registerHeadSetAction();
        registerFileListAction();
        registerPlayerInfoAction();
        registerPlayControl();
        registerSysButtonAction();
        registerSettingData();
        registerUserDataChanged();
        initWaveView();
        initMediaPlay();
        initListener();
        defaultPlay();
    }

    /**
     * Loads saved settings with their defaults: 50 repeats, 10 tenths for marks, group size 1, a
     * 5000 ms seek step and no sleep span. It also loads the last container mode, album name,
     * album index and album mode.
     */
    private void initData() {
        mediaPlayer = MediaPlayLogic.getInstance(this);
        mFileList = FileListInfo.getInstance(this);
        dataSerialize = DataSerialize.getInstance();
        segRepeatCntSetting = dataSerialize.getConfigValInt("last_repeat_cnt_setting", 50);
        segRepeatCntReal = segRepeatCntSetting;
        markSegRepeatCntMuch = dataSerialize.getConfigValInt("mark_seg_repeat_much", 10);
        segRepeatSequent = dataSerialize.getConfigValInt("seg_repeat_sequent", 1);
        mSeekStep = dataSerialize.getConfigValInt("last_seek_step", 5000);
        mSleepSpan = dataSerialize.getConfigValInt("last_sleep_span", 0);
        mediaPlayer.setSleepSpan(mSleepSpan);
        mPlayFileContainerMode = dataSerialize.getLastPlayInfoInt("last_play_file_from", Constant.PlayContainerMode.FromFile);
        mAlbumName = dataSerialize.getLastPlayInfo("last_album_name");
        mAlbumPlayIndex = dataSerialize.getLastPlayInfoInt("last_play_album_index", 0);
        mAlbumPlayMode = dataSerialize.getLastPlayInfoInt("last_play_album_mode", Constant.PlayAlbumMode.Recycle);
    }

    /**
     * Clears the stored user name and expiry first, so a report that never answers leaves them
     * empty.
     */
    private void networkDataInit() {
        dataSerialize.saveLastPlayInfo("last_user_name", "");
        dataSerialize.saveLastPlayInfo("expire_time", "");
        UserNetworkData.doReportOnLine(new UserNetworkData.OnReportData() {
            @Override
            public void setUserName(String name) {
                dataSerialize.saveLastPlayInfo("last_user_name", name);
            }
            @Override
            public void setExpireTime(long ms) {
                // The value is multiplied by 1000 before being compared with the clock in ms, so
                // it is read as seconds. Zero or any past time counts as expired, as does a
                // negative value. Example: 1000 becomes 1 000 000 ms, long past, so the flag is
                // set.
                if (ms >= 0) {
                    dataSerialize.saveLastPlayInfo("expire_time", "" + ms);
                    if (ms == 0 || ms * 1000 < System.currentTimeMillis()) {
                        mExpired = true;
                    } else {
                        mExpired = false;
                    }
                } else { // 客户端 检查为过期
                    mExpired = true;
                }
            }
        });
    }

    private void defaultPlay() {
        int mode = dataSerialize.getLastPlayInfoInt("last_repeat_mode", Constant.PlayProperty.RepeatAB);
        // The switch is first set to the opposite of the saved mode. performClick then toggles it
        // and runs SegmentFunction, so it ends checked exactly when the saved mode equals
        // RepeatAB, and the layout for that mode gets built.
        binding.switchPlayMode.setChecked(mode != Constant.PlayProperty.RepeatAB);
        binding.switchPlayMode.performClick();

        boolean bHavePlayAlbum = false;

        // An album that no longer lists any files falls back to single-file mode. Otherwise the
        // saved album index, not last_file, chooses the file.
        if (mPlayFileContainerMode == Constant.PlayContainerMode.FromAlbum) {
            mAlbumList = dataSerialize.getAlbumDetail(mAlbumName);
            if (!(mAlbumList != null && mAlbumList.size() > 0)) {
                Toast.makeText(this, "合集播放失败", Toast.LENGTH_SHORT).show();
                mPlayFileContainerMode = Constant.PlayContainerMode.FromFile;
            } else {
                bHavePlayAlbum = true;
            }
        }
        String strLastFile = dataSerialize.getLastPlayInfo("last_file");
        if (bHavePlayAlbum) {
            strLastFile = mAlbumList.get(mAlbumPlayIndex);
        }

        // createType 0 marks a restore at startup: the player is not renewed and playback does not
        // start by itself.
        if (strLastFile != null && strLastFile.length() > 0) {
            try {
                onFileReady(strLastFile, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initMediaPlay() {
        // Each opened file runs this again; the callback added for the last one goes first.
        binding.videoView.getHolder().removeCallback(mSurfaceCallback);
        // The player draws video onto the holder once the surface exists. surfaceChanged only logs
        // and surfaceDestroyed does nothing.
        mSurfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d("12345", "surfaceChanged: " + format + " " + width + " " + height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        };
        binding.videoView.getHolder().addCallback(mSurfaceCallback);

        MediaPlayLogic.MediaPlayCallback callback = new MediaPlayLogic.MediaPlayCallback() {
            @Override
            public void onPrepared() {
            }

            // Keeps the video's aspect ratio at the frame's height. Example: a frame 900 px high
            // with 1280×720 video gives a width of 900 × 1280 / 720 = 1600 px.
            @Override
            public void onVideoSizeChanged(int width, int height) {
                Log.d("12345", "onVideoSizeChanged: " + width + " " + height);
                float realHeight = binding.videoViewFrame.getHeight() * 1.0f;
                ViewGroup.LayoutParams lp = binding.videoView.getLayoutParams();
                lp.width = (int) (realHeight * width / height);
                lp.height = (int) (realHeight);
                binding.videoView.setLayoutParams(lp);
            }

            // At the end of the file, an album in ordered mode moves to its next entry; in every
            // other case the same file starts again.
            @Override
            public void onCompletion() {
                if (strFilePath != null) {
                    Log.d("1234567", "play onCompletion");
                    if (mPlayFileContainerMode == Constant.PlayContainerMode.FromAlbum && mAlbumPlayMode == Constant.PlayAlbumMode.Order) {
                        playNextAlbum(false);
                    } else {
                        resetPlay(); // 设置 ui
                        mediaPlayer.start();
                        binding.btnPlay.setVisibility(View.INVISIBLE);
                        binding.btnPause.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Only logs the error; false reports it as not handled.
            @Override
            public boolean onError(int what, int extra) {
                Log.d("12345", "media onError:" + what + "  " + extra);
                return false;
            }
        };
        mediaPlayer.init(callback);
    }

    /**
     * Paints the wave background and turns a touch on the wave into a seek. The long-click
     * listener returns false, so long presses are not consumed.
     */
    private void initWaveView() {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFF3D2A23, 0xFF3D2A55, 0xFF3D3A66});
        binding.waveView.setBackground(drawable);
        binding.waveView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        WaveView.TouchEvent touchEvent = new WaveView.TouchEvent() {
            @Override
            public void onProgress(long progress) {
                // progress is a time in ms; the wave cursor and the player are moved to it
                // together.
                updateWaveView((int)progress);
                mediaPlayer.seekTo(progress, MediaPlayer.SEEK_CLOSEST);
                binding.waveView.postInvalidate();
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
            }
        };

        binding.waveView.setTouchEvent(touchEvent);
    }

    /**
     * Each listener class dispatches on the view id, so one instance serves a whole group of
     * buttons. Buttons listed in both sections get a click handler and a separate long-click
     * handler.
     */
    private void initListener() {
        PlayFunction playFun = new PlayFunction();
        binding.btnPlay.setOnClickListener(playFun);
        binding.btnPause.setOnClickListener(playFun);
        binding.btnSeekBack.setOnClickListener(playFun);
        binding.btnSeekForward.setOnClickListener(playFun);
        ActionBarEx actionBar = findViewById(R.id.main_abc);
        actionBar.getView(R.id.btn_show_album).setOnClickListener(playFun);

        ABFunction abFun = new ABFunction();
        binding.btnA.setOnClickListener(abFun);
        binding.btnB.setOnClickListener(abFun);
        ABAdjust abAdjust = new ABAdjust();
        binding.btnALeft.setOnClickListener(abAdjust);
        binding.btnARight.setOnClickListener(abAdjust);
        binding.btnBLeft.setOnClickListener(abAdjust);
        binding.btnBRight.setOnClickListener(abAdjust);
        binding.btnBlinkPlay.setOnClickListener(abAdjust);
        SeekFunction seekFun = new SeekFunction();
        binding.seekBar.setOnSeekBarChangeListener(seekFun);
        PlaySettingFunction playSetting = new PlaySettingFunction();
        binding.textSpeedInfo.setOnClickListener(playSetting);
        binding.textRepeatInfo.setOnClickListener(playSetting);
        SomeSetting someSetting = new SomeSetting();
        binding.btnSettingWave.setOnClickListener(someSetting);
        binding.btnVideoSetting.setOnClickListener(someSetting);
        binding.btnLyricExpand.setOnClickListener(someSetting);
        MoreSegment moreSegment = new MoreSegment();
        binding.btnSegMore.setOnClickListener(moreSegment);
        SegmentFunction segFun = new SegmentFunction();
        binding.switchPlayMode.setOnClickListener(segFun);
        binding.btnPrevSeg.setOnClickListener(segFun);
        binding.btnNextSeg.setOnClickListener(segFun);
        binding.btnSegALeft.setOnClickListener(segFun);
        binding.btnSegBLeft.setOnClickListener(segFun);
        binding.btnSegARight.setOnClickListener(segFun);
        binding.btnSegBRight.setOnClickListener(segFun);
        binding.btnMergeDot.setOnClickListener(segFun);
        binding.btnInsertDot.setOnClickListener(segFun);
        binding.btnRemoveDot.setOnClickListener(segFun);
        binding.btnAddDot.setOnClickListener(segFun);
        binding.btnMarkSeg.setOnClickListener(segFun);
        binding.switchPlayMark.setOnClickListener(segFun);

        PartPlayFunction partPlayFunction = new PartPlayFunction();
        binding.btnPartMore.setOnClickListener(partPlayFunction);

        LyricModeFunction lyricModeFunction = new LyricModeFunction();
        binding.switchLyricMode.setOnClickListener(lyricModeFunction);

        TextLongClickFunction textLongClickFunction = new TextLongClickFunction();
        mTitleFileName = findViewById(R.id.textInfo);
        mTitleFileName.setOnLongClickListener(textLongClickFunction);
        binding.playInfo.setOnLongClickListener(textLongClickFunction);
        binding.textSpeedInfo.setOnLongClickListener(textLongClickFunction);
        binding.textRepeatInfo.setOnLongClickListener(textLongClickFunction);

        ButtonLongClickFunction buttonLongClickFunction = new ButtonLongClickFunction();
        binding.btnSeekForward.setOnLongClickListener(buttonLongClickFunction);
        binding.btnSeekBack.setOnLongClickListener(buttonLongClickFunction);
        actionBar.getView(R.id.btn_show_album).setOnLongClickListener(buttonLongClickFunction);
        binding.btnPrevSeg.setOnLongClickListener(buttonLongClickFunction);
        binding.btnNextSeg.setOnLongClickListener(buttonLongClickFunction);
        binding.btnMarkSeg.setOnLongClickListener(buttonLongClickFunction);
        binding.btnSegALeft.setOnLongClickListener(buttonLongClickFunction);
        binding.btnSegBLeft.setOnLongClickListener(buttonLongClickFunction);
        binding.btnSegARight.setOnLongClickListener(buttonLongClickFunction);
        binding.btnSegBRight.setOnLongClickListener(buttonLongClickFunction);
        binding.btnALeft.setOnLongClickListener(buttonLongClickFunction);
        binding.btnARight.setOnLongClickListener(buttonLongClickFunction);
        binding.btnBLeft.setOnLongClickListener(buttonLongClickFunction);
        binding.btnBRight.setOnLongClickListener(buttonLongClickFunction);
        binding.btnRemoveDot.setOnLongClickListener(buttonLongClickFunction);
        binding.btnBlinkPlay.setOnLongClickListener(buttonLongClickFunction);
        binding.btnPartMore.setOnLongClickListener(buttonLongClickFunction);
        binding.btnResetAb.setOnLongClickListener(buttonLongClickFunction);
        binding.btnLeftShift.setOnLongClickListener(buttonLongClickFunction);
        binding.btnRightShift.setOnLongClickListener(buttonLongClickFunction);

        actionBarSetListener();
    }

    /**
     * Opens the picker at the last folder, reading the saved one only when none is known yet.
     * Request code 1 ties the result to onActivityResult; up to 100 files of the listed types can
     * be picked.
     */
    public void selectFile() {
        if (mStrFolder == null || mStrFolder.length() == 0) {
            mStrFolder = dataSerialize.getLastPlayInfo("last_file_folder");
        }
        FileSelector.from(this)
                .setMaxCount(100)
                .setFileTypes("mp3", "ogg", "mp4", "flv", "avi")
                .requestCode(1)
                .start(mStrFolder);
    }

    /**
     * Every picked path joins the file list, and the first one is opened with createType 1, so it
     * starts playing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                ArrayList<String> paths = data.getStringArrayListExtra("extra_result_selection");
                if (paths != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String path : paths) {
                        addSelFileListData(path);
                        stringBuilder.append(path).append("\n");
                    }
                    if (paths != null && paths.size() > 0) {
                        strFilePath = paths.get(0);
                    }
                    try {
                        onFileReady(strFilePath, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * A checked switch means normal A-B mode; unchecked means segment mode.
     */
    private boolean isModeABRepeat() {
        return binding.switchPlayMode.isChecked();
    }

    private void actionBarSetListener() {
        ActionBarEx actionBar = findViewById(R.id.main_abc);
        actionBar.getView(R.id.btn_sel_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFile();
            }
        });

        actionBar.getView(R.id.btn_recent_file).setOnClickListener(new MenuFunction());

        // The file list opens only once storage access is granted. On the first open, when no
        // last_scan_time is stored yet, the bundled sample audio and lyric are copied to the root
        // of external storage and ScanFileService is bound and told to scan. FileListReceiver
        // unbinds it when RecvScanFile reports 1.
        actionBar.getView(R.id.btn_file_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyStoragePermissions11();
                if (!verifyStoragePermissions(MainActivity.this)) {
                    return;
                }

                DataSerialize data = DataSerialize.getInstance();
                String time = data.getLastPlayInfo("last_scan_time");
                if (time == null || time.length() == 0) {
                    try {
                        String prefix = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
                        CommonUtil.copyAssetToFile(MainActivity.this, "sample/NCE_Lesson_1.mp3", prefix, "NCE_Lesson_1.mp3");
                        CommonUtil.copyAssetToFile(MainActivity.this, "sample/NCE_Lesson_1.lrc", prefix, "NCE_Lesson_1.lrc");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    mConnScan = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder binder) {
                            mBinderScan = (ScanFileService.ScanFile) binder;
                            mBinderScan.startScan();
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {

                        }
                    };

                    Intent intent = new Intent(MainActivity.this, ScanFileService.class);
                    bindService(intent, mConnScan, Context.BIND_AUTO_CREATE);
                }

                Intent intent = new Intent();
                intent.setClass(MainActivity.this, ContentFileActivity.class);
                startActivity(intent);
            }
        });

        // A long press opens the detail list for the folder of the current file, but only once a
        // file is loaded.
        actionBar.getView(R.id.btn_file_list).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isMediaSafe()) {
                    Intent intent = new Intent();
                    intent.putExtra("DetailType", 2);
                    intent.putExtra("DetailTitle", new File(strFilePath).getParent());
                    intent.setClass(MainActivity.this, DetailFileActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    /**
     * The srt check runs after the lrc check, so when both files exist the srt one is used. Audio
     * files hide the video and mask views. duration must already be set, which holds because
     * initPlayView runs first.
     */
    private void initLyric(String filePath) {
        if (CommonUtil.isAudioFile(filePath)) {
            binding.videoView.setVisibility(View.INVISIBLE);
            binding.lyricMaskView.setVisibility(View.INVISIBLE);
        } else {
            binding.videoView.setVisibility(View.VISIBLE);
        }
        int haveLyric = 0;
        File lrcFile = new File(CommonUtil.getFileNameWithNewExt(filePath, "lrc"));
        if (lrcFile.exists()) {
            binding.textLyricView.setLyricFile(lrcFile.getPath(), duration);
            mStrLyricFile = lrcFile.getPath();
            haveLyric = 1;
        }

        File srtFile = new File(CommonUtil.getFileNameWithNewExt(filePath, "srt"));
        if (srtFile.exists()) {
            binding.textLyricView.setLyricFile(srtFile.getPath(), duration);
            mStrLyricFile = srtFile.getPath();
            haveLyric = 1;
        }

        if (haveLyric == 0) {
            binding.textLyricView.setLyricFile(null, duration);
            mLyricProperty = 0;
        } else {
            mLyricProperty = 1;
        }
    }

    /**
     * true swaps the control areas for a scrolling list of lyric lines, each labelled with its
     * number and its start and end time, and highlights segmentIndex. false brings back the
     * control area of the current mode.
     */
    private void enableLyricMode(boolean enable) {
        if (enable) {
            binding.areaAutoPlay.setVisibility(View.INVISIBLE);
            binding.areaAutoPlay2.setVisibility(View.INVISIBLE);
            binding.areaCommonPlay.setVisibility(View.INVISIBLE);
            binding.panelLyricContent.setVisibility(View.VISIBLE);
            RecyclerView rvSongLyrics = binding.rvLyricContent;
            // The adapter and layout manager are created once and reused; the items are rebuilt on
            // every call, for instance after a charset change.
            if (mAdapterLyric == null) {
                mAdapterLyric = new LyricContentAdapter(getApplicationContext());
                rvSongLyrics.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                rvSongLyrics.setAdapter(mAdapterLyric);
            }
            LyricUtil.LyricInfo info = LyricUtil.setLyric(strFilePath, getApplicationContext());
            if (info == null) {
                return;
            }

            mAdapterLyric.removeAll();
            for (int i = 0; i < info.songLines.size(); i++) {
                LyricUtil.LineInfo line = info.songLines.get(i);
                LyricContentAdapter.LyricItem item = new LyricContentAdapter.LyricItem(line.content);
                item.indexStr = (i + 1) + ".  " + CommonUtil.timeToShowText(line.start, 1) + "-" + CommonUtil.timeToShowText(line.end, 1);
                mAdapterLyric.addItem(item);
            }

            binding.rvLyricContent.smoothScrollToPosition(segmentIndex + 1);
            mAdapterLyric.refreshItem(segmentIndex);
            mAdapterLyric.setOnItemClickListener(new LyricContentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    // A long press jumps by the distance from the current segment. segPlayControl
                    // takes that offset as both direction and step, so a press on item 7 while on
                    // segment 3 moves forward by 4.
                    int offset = position - segmentIndex;
                    if (offset != 0) {
                        segPlayControl(offset, offset);
                        binding.rvLyricContent.smoothScrollToPosition(segmentIndex + 1);
                    }
                }
            });
        } else {
            if (mPlayMode == Constant.PlayProperty.RepeatAB) {
                binding.areaCommonPlay.setVisibility(View.VISIBLE);
            } else {
                binding.areaAutoPlay.setVisibility(View.VISIBLE);
                binding.areaAutoPlay2.setVisibility(View.VISIBLE);
            }
            binding.panelLyricContent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the folder, with a trailing separator, only when it has changed, then hands over to
     * mediaFileReady. Example: /x/a/b.mp3 gives the folder /x/a/.
     */
    private void onFileReady(String strFilePath, int createType) throws IOException {
        if (strFilePath == null) {
            return;
        }
        String fileFold = new File(strFilePath).getParent() + File.separator;
        if (!fileFold.equals(mStrFolder)) {
            mStrFolder = fileFold;
            dataSerialize.saveLastPlayInfo("last_file_folder", mStrFolder);
        }

        mediaFileReady(strFilePath, createType);
    }

    /**
     * Switches the player to the given path. The field this.strFilePath still names the old file
     * until prepare succeeds, which lets the old file's position be stored first. createType 0
     * keeps the player and does not start. Any other value renews the player, rebuilds its
     * callbacks and starts playback 1000 ms later.
     */
    private void mediaFileReady(String strFilePath, int createType) throws IOException {
        Log.d("12345", "onFileReady: " + strFilePath + " from " + createType);
        int lastPos = -1;
        // A playing player goes through pausePlayer, which also unbinds the services and clears
        // the handler, before stop and reset. A paused player only needs stop and reset.
        if (mediaPlayer.isPlaying()) {
            lastPos = mediaPlayer.getCurrentPosition();
            pausePlayer();
            mediaPlayer.stop();
            mediaPlayer.reset();
            binding.btnPlay.setVisibility(View.VISIBLE);
            binding.btnPause.setVisibility(View.INVISIBLE);
        } else if (mediaPlayer.isPause()) {
            lastPos = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
            mediaPlayer.reset();
        } else {
            // A start still pending from the last file opened is dropped with it.
            handler.removeCallbacksAndMessages(null);
            mediaPlayer.reset();
        }

        if (createType != 0) {
            mediaPlayer.reNew();
            initMediaPlay();
        }

        // Only a position above 0 is stored, so a file left at its start keeps its earlier stored
        // position.
        if (lastPos > 0 && this.strFilePath != null) {
            dataSerialize.saveLastPlayInfo("last_cur_pos", "" + lastPos);
            DataSerialize.FileExtraSaveInfo info = new DataSerialize.FileExtraSaveInfo(this.strFilePath);
            info.lastPos = lastPos;
            dataSerialize.saveFileExtraInfo(this.strFilePath, info);
        }

        // 切换可见性以刷新视频窗口
        binding.videoView.setVisibility(View.INVISIBLE);
        binding.videoView.setVisibility(View.VISIBLE);

        // A per-file repeat count above 0 overrides the global setting. The stored lastPos becomes
        // the starting point in segment mode.
        int startPos = 0;
        DataSerialize.FileExtraSaveInfo info = dataSerialize.getFileExtraInfo(strFilePath);
        if (info != null && info.repeatCnt > 0) {
            segRepeatCntSetting = info.repeatCnt;
        } else {
            segRepeatCntSetting = dataSerialize.getConfigValInt("last_repeat_cnt_setting", 50);
        }
        if (info != null && info.lastPos > 0) {
            startPos = info.lastPos;
        }

        dataSerialize.saveRecentFile(strFilePath);
        dataSerialize.saveLastPlayInfo("last_file", strFilePath);
        mediaPlayer.setDataSource(strFilePath);
        // On failure every control is disabled and this.strFilePath keeps its old value.
        if (!mediaPlayer.prepare())
        {
            mediaPlayer.stop();
            mediaPlayer.reset();
            enableAllPlay(false);
            Toast.makeText(this, Lang.get(FailToLoadMediaFile), Toast.LENGTH_SHORT).show();
            return;
        } else {
            enableAllPlay(true);
            this.strFilePath = strFilePath;
        }

        // initPlayView must run before initLyric and the A-B setup below, because both read
        // duration.
        initPlayView();
        initLyric(strFilePath);
        boolean bFileOpenAutoPlay = (createType != 0);
        if (bFileOpenAutoPlay) {
            startPlayer(1000);
        }
        binding.waveView.reSet();
        binding.waveView.loadSavedData(this.strFilePath, mLyricProperty);
        int finalStartPos = startPos;
        // The wave data is built off the main thread, and the callback runs on that worker thread,
        // so the segment choice is posted to the UI thread. In segment mode it picks the segment
        // nearest the saved position and seeks to its A.
        decodeAudio(strFilePath, new DecodeAudioCallback() {
            @Override
            public void onDecoded() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isModeABRepeat()) {
                            segmentIndex = binding.waveView.getNearSegIndex(finalStartPos);
                            segTime();
                            mediaPlayer.seekTo(repeatPosA);

                        }
                    }
                });
            }
        });

        // Normal mode restores the saved window only when A ≥ 0 and B > 0; otherwise the whole
        // file, 0..duration, becomes the window.
        if (isModeABRepeat()) {
            if (info != null && info.lastRepeatPosA >= 0 && info.lastRepeatPosB > 0) {
                repeatPosA = info.lastRepeatPosA;
                repeatPosB = info.lastRepeatPosB;
                setAB(POSA, repeatPosA);
                setAB(POSB, repeatPosB);
                binding.segDurationInfo.setText("该段时长:" + CommonUtil.timeToShowText(repeatPosB - repeatPosA, 0));
                seekTo(repeatPosA);
            } else {
                repeatPosA = 0;
                repeatPosB = duration;
            }
            binding.waveView.setRepeatPosA(repeatPosA);
            binding.waveView.setRepeatPosB(repeatPosB);
        }
        binding.seekBar.drawTimeText(0, repeatPosA, "A");
        binding.seekBar.drawTimeText(1, repeatPosB, "B");

        // Lyric mode stays on only if this file has lyrics and the switch is already on; otherwise
        // the switch is cleared.
        if (mLyricProperty == 1 && binding.switchLyricMode.isChecked()) {
            enableLyricMode(true);
        } else {
            enableLyricMode(false);
            binding.switchLyricMode.setChecked(false);
        }

        ActionBarEx actionBar = findViewById(R.id.main_abc);
        View btnShowAlbum = actionBar.getView(R.id.btn_show_album);
        dataSerialize.saveLastPlayInfo("last_play_file_from", "" + mPlayFileContainerMode);
        // Album play stores the album name, the index and this file as the album's last file, and
        // shows the spinning album button. Single-file play hides that button and stops its
        // animation.
        if (mPlayFileContainerMode == Constant.PlayContainerMode.FromAlbum) {
            dataSerialize.saveLastPlayInfo("last_album_name", "" + mAlbumName);
            dataSerialize.saveLastPlayInfo("last_play_album_index", "" + mAlbumPlayIndex);
            dataSerialize.saveLastAlbumFile(mAlbumName, strFilePath);
            btnShowAlbum.setVisibility(View.VISIBLE);
            Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
            if (rotate != null) { // 动画
                btnShowAlbum.startAnimation(rotate);
            }
        } else {
            btnShowAlbum.clearAnimation();
            btnShowAlbum.setVisibility(View.GONE);
        }

        if (mLyricProperty == 0) {
            binding.lyricStripView.setVisibility(View.INVISIBLE);
        }

        // -1 makes the segment popup work out the segment source again for the new file the next
        // time it opens.
        if (segMorePopWindow != null) {
            segMorePopWindow.segBy = -1;
        }
    }

    /**
     * Reads duration from the prepared player and resets per-file state: segment 0, pass 1, the
     * play buttons, the marked segments and the speed. The stored speed is applied again and pitch
     * goes back to 1.0. Play-time sums are stored in seconds, hence the × 1000 before formatting.
     */
    private void initPlayView() {
        duration = mediaPlayer.getDuration();
        dataSerialize.saveLastPlayInfo("file_duration", ""  + duration);
        binding.seekBar.setMax(duration);
        repeatPosB = duration;

        binding.textTimeTotal.setText(CommonUtil.timeToShowText(duration, 1));
        mTitleFileName.setText(new File(strFilePath).getName());
        binding.btnPlay.setVisibility(View.VISIBLE);
        binding.btnPause.setVisibility(View.INVISIBLE);

        segmentIndex = 0;
        segRepeatCnt = 1;

        // With no marked segments, mark play is switched off.
        mMarkSegInfo = dataSerialize.getSavedMarkSeg(strFilePath);
        if (mMarkSegInfo == null || mMarkSegInfo.size() == 0) {
            repeatMarkSeg = false;
            binding.switchPlayMark.setChecked(false);
        }

        float lastSpeed = (float) dataSerialize.getConfigValDouble("last_speed", 1.0);
        mediaPlayer.setCurSpeed(lastSpeed);
        mediaPlayer.setCurPitch(1.0f);
        setMediaPlayPro();

        int todaySec = 0;
        int totalSec = 0;
        DataSerialize.TimePair time = dataSerialize.getTimeSum(strFilePath);
        if (time != null) {
            todaySec = time.todayTimeSum;
            totalSec = time.totalTimeSum;
        }
        binding.playInfo.setText(Lang.get(ThisFileToday) + CommonUtil.timeToShowText(todaySec * 1000, 0)
                + Lang.get(ThisFileTotal) + CommonUtil.timeToShowText(totalSec * 1000, 0));

        NotifyManager.getInstance(getApplicationContext()).updateNotificationMarkUI(false);
    }

    /**
     * Installs the touch handling for the lyric mask and the video frame. It runs once per
     * prepared file, and each call replaces the previous listeners.
     */
    private void setMediaPlayPro() {
        binding.lyricMaskView.setOnTouchListener(new MyTouchListener(new MyTouchListener.MyClickCallBack() {
            @Override
            public void oneClick() {
            }

            @Override
            public void doubleClick() {
            }

            @Override
            public void upOrDown(int direction) {
            }

            @Override
            public boolean onMove(int distanceX, int distanceY) {
                // Dragging the mask moves it by shifting its left and right margins together and
                // its bottom margin against the vertical distance.
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) binding.lyricMaskView.getLayoutParams();
                mp.leftMargin += distanceX;
                mp.rightMargin += distanceX;
                mp.bottomMargin -= distanceY;
                binding.lyricMaskView.setLayoutParams(mp);
                return true;
            }
        }));

        binding.videoViewFrame.setOnTouchListener(new MyTouchListener(new MyTouchListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                // A tap shows the controls and schedules a hide 2000 ms later. The hide acts only
                // if the shown-time is within 1000 ms of two seconds ago, so an old timer leaves
                // alone controls shown again later. Example: shown at 0, hidden at 1000, shown at
                // 1500; the first timer fires at 2000, sees a diff of 1500 and does nothing.
                if (binding.panelControlVideo.getVisibility() == View.INVISIBLE) {
                    binding.panelControlVideo.setVisibility(View.VISIBLE);
                    mClickTime = System.currentTimeMillis();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            long diff = mClickTime + 2000 - System.currentTimeMillis();
                            if (Math.abs(diff) < 1000) {
                                binding.panelControlVideo.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 2000);
                } else {
                    binding.panelControlVideo.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void doubleClick() {
                if (mediaPlayer.isPlaying()) {
                    pausePlayer();
                } else {
                    startPlayer(0);
                }
            }

            @Override
            public void upOrDown(int direction) {
                // The seek gathered by onMove is applied when upOrDown reports 1, then cleared.
                if (direction == 1) {
                    if (mSeekProcess != 0) {
                        MediaPlayLogic.getInstance(null).seekBy(mSeekProcess * 10);
                        mSeekProcess = 0;
                    }
                }
            }

            @Override
            public boolean onMove(int distanceX, int distanceY) {
                // Drag distance maps to 10 ms per px. Below 100 px the integer division gives 0
                // and the drag is ignored. Example: 250 px shows a 2 s step (2500 / 1000) and
                // later seeks by 2500 ms.
                if (distanceX * 10 / 1000 == 0) {
                    mSeekProcess = 0;
                    return false;
                }

                mSeekProcess = distanceX;
                String tip = "快进: " + ( mSeekProcess * 10 / 1000) + "秒";
                if (distanceX < 0) {
                    tip = "快退: " + ( mSeekProcess * -10 / 1000) + "秒";
                }
                tip += "\n";
                tip += String.format("%s", CommonUtil.timeToShowText(mediaPlayer.getCurrentPosition() + mSeekProcess * 10, 0));
                ToastUtil.getInstance(MainActivity.this, binding.ctrMaskViewToast).show(tip, 2000);
                return false;
            }
        }));
    }

    /**
     * Enables or disables every playback control as one group. btnPlay is not in the list, so it
     * stays clickable and PlayFunction handles the no-file case itself.
     */
    private void enableAllPlay(boolean enable) {
        binding.btnPause.setEnabled(enable);
        binding.btnSeekBack.setEnabled(enable);
        binding.btnSeekForward.setEnabled(enable);
        binding.btnA.setEnabled(enable);
        binding.btnB.setEnabled(enable);
        binding.btnALeft.setEnabled(enable);
        binding.btnARight.setEnabled(enable);
        binding.btnBLeft.setEnabled(enable);
        binding.btnBRight.setEnabled(enable);
        binding.btnLeftShift.setEnabled(enable);
        binding.btnRightShift.setEnabled(enable);
        binding.btnBlinkPlay.setEnabled(enable);
        binding.btnResetAb.setEnabled(enable);
        binding.btnPartMore.setEnabled(enable);
        binding.seekBar.setEnabled(enable);
        binding.textSpeedInfo.setEnabled(enable);
        binding.btnSettingWave.setEnabled(enable);
        binding.btnPrevSeg.setEnabled(enable);
        binding.btnNextSeg.setEnabled(enable);
        binding.switchLyricMode.setEnabled(enable);
        binding.switchPlayMark.setEnabled(enable);
        binding.switchPlayMode.setEnabled(enable);

        binding.btnSegALeft.setEnabled(enable);
        binding.btnSegARight.setEnabled(enable);
        binding.btnSegBLeft.setEnabled(enable);
        binding.btnSegBRight.setEnabled(enable);
        binding.btnMergeDot.setEnabled(enable);
        binding.btnSegMore.setEnabled(enable);
        binding.btnInsertDot.setEnabled(enable);
        binding.btnAddDot.setEnabled(enable);
        binding.btnRemoveDot.setEnabled(enable);
    }

    /**
     * The start is posted on the shared handler after the delay, so the UI thread is not held
     * meanwhile; a purge of the handler (pausePlayer, a new file) drops a start still pending.
     */
    private void startPlayer(final int sleep_millis)
    {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A file must be loaded when the delay ends, or nothing happens.
                if (isMediaSafe() == false) {
                    return;
                }
                // If the player is already playing it is not started again, but the services and
                // the report below run either way.
                if (!mediaPlayer.isPlaying())
                {
                    mediaPlayer.start();
                    binding.btnPlay.setVisibility(View.INVISIBLE);
                    binding.btnPause.setVisibility(View.VISIBLE);
                    // This clears every pending message and runnable on the shared handler. That
                    // includes the delayed hide of the video controls and any pending
                    // MSG_STORAGE_PERMISSION_GRANTED message.
                    handler.removeCallbacksAndMessages(null);
                    NotifyManager.getInstance(getApplicationContext()).updateNotificationPlayUI(true, strFilePath);
                }

                // Both services get the path in the intent. startCal and startPlay run only once
                // each service connects, so the binders stay null until then.
                mConnStatistic = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        mBinderStatistic = (PlayerService.PlayerStatisticInfo) binder;
                        mBinderStatistic.startCal(strFilePath);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                };
                Intent intentStatistic = new Intent(MainActivity.this, PlayerService.class);
                intentStatistic.putExtra("file_path", strFilePath);
                bindService(intentStatistic, mConnStatistic, Context.BIND_AUTO_CREATE);

                mConnRepeat = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        mBinderRepeat = (RepeatService.PlayerRepeat) binder;
                        mBinderRepeat.startPlay();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                };
                Intent intentRepeat = new Intent(MainActivity.this, RepeatService.class);
                intentRepeat.putExtra("file_path", strFilePath);
                bindService(intentRepeat, mConnRepeat, Context.BIND_AUTO_CREATE);
                // getSavedPlayTime only supplies the keys; the sums come from getTimeSum per file.
                // With no saved time nothing is reported.
                HashMap<String, DataSerialize.TimePair> map = dataSerialize.getSavedPlayTime();
                if (map == null) {
                    return;
                }
                int todaySum = 0;
                int totalSum = 0;
                for (String key : map.keySet()) {
                    if (key == null) {
                        continue;
                    }
                    DataSerialize.TimePair time = dataSerialize.getTimeSum(key);
                    if (time != null) {
                        todaySum += time.todayTimeSum;
                        totalSum += time.totalTimeSum;
                    }
                }
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("uid", CommonUtil.getUniquePseudoID());
                    obj.put("playType", 1);
                    obj.put("preTime", todaySum);
                    obj.put("totalTime", totalSum);
                    obj.put("thisFile", strFilePath);
                    UserNetworkData.doReportPlay(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, sleep_millis);
    }

    private void pausePlayer() {
        mediaPlayer.pause();
        binding.btnPlay.setVisibility(View.VISIBLE);
        binding.btnPause.setVisibility(View.INVISIBLE);
        handler.removeCallbacksAndMessages(null);
        NotifyManager.getInstance(this).updateNotificationPlayUI(false, strFilePath);
        if (mConnStatistic != null) {
            // The binder is still null when the service has not connected yet.
            if (mBinderStatistic != null) {
                mBinderStatistic.stop();
            }
            // unbindService throws IllegalArgumentException for a connection that is not bound, as
            // on a second pause in a row, hence the catch.
            try {
                unbindService(mConnStatistic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mConnRepeat != null) {
            if (mBinderRepeat != null) {
                mBinderRepeat.stop();
            }
            try {
                unbindService(mConnRepeat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only swaps the buttons back to play; onCompletion calls it just before starting again.
     */
    private void resetPlay() {
        binding.btnPlay.setVisibility(View.VISIBLE);
        binding.btnPause.setVisibility(View.INVISIBLE);
    }

    private void updateWaveView(int newTime) {
        // Moves the wave cursor to newTime ms; postInvalidate schedules the redraw and may be
        // called from any thread.
        binding.waveView.setCurrentTime(newTime);
        binding.waveView.postInvalidate(); // 更新一下视图
    }

    private void seekTo(int progress) {
        // SEEK_CLOSEST lands on the exact time rather than the nearest sync frame.
        mediaPlayer.seekTo(progress, MediaPlayer.SEEK_CLOSEST);
    }

    /**
     * Clamps the target into 0..duration. Example: at 3000 ms a step of -5000 gives -2000, which
     * becomes 0; at 58000 of 60000 a step of +5000 is cut to +2000.
     */
    private void seekBy(int delta) {
        int newProgress = mediaPlayer.getCurrentPosition();
        int streamTimeDuration = duration;

        if (newProgress + delta > streamTimeDuration) {
            delta = streamTimeDuration - newProgress;
        }
        newProgress += delta;
        if (newProgress < 0) {
            // Subtracting the value from itself sets it to 0.
            newProgress -= newProgress;
        }

        updateWaveView(newProgress);

        mediaPlayer.seekTo(newProgress, MediaPlayer.SEEK_CLOSEST);
    }

    private float changeSpeed(int step, SettingActivity.SpeedType type) {
        // The player works out the new value from the step. Only a Speed change is stored, as
        // last_speed; pitch is not kept.
        float newSpeed = mediaPlayer.changeSpeed(step, type);
        if (type == SettingActivity.SpeedType.Speed) {  // 只存 速度
            dataSerialize.saveLastSettingInfo("last_speed", "" + newSpeed);
        }
        return newSpeed;
    }

    /*
     * type -1  设置 A
     * type 1   设置 B
     * type 0   重置为整个文件
     * pos -1   取当前播放位置
     */
    private void setAB(int type, int pos)
    {
        mediaPlayer.isPlaying();

        int nowPos = 0;
        // For A and B, pos -1 means the current player position, and the result is then clamped
        // into 0..duration. Example: A nudged to -1500 becomes 0.
        if (type != 0) {
            nowPos = pos;
            if (pos == -1) {
                nowPos = mediaPlayer.getCurrentPosition();
            }
            if (nowPos < 0) {
                nowPos = 0;
            } else if (nowPos > duration) {
                nowPos = duration;
            }
        }

        if (type == POSA)
        {
            repeatPosA = nowPos;
            repeatAB = true;
            binding.seekBar.drawTimeText(0, repeatPosA, "A");
            binding.waveView.setRepeatPosA(repeatPosA);
        }
        else if (type == POSB)
        {
            repeatPosB = nowPos;
            repeatAB = true;
            binding.seekBar.drawTimeText(1, repeatPosB, "B");
            binding.waveView.setRepeatPosB(repeatPosB);
        } else if (type == 0)
        {
            repeatPosA = 0;
            repeatPosB = duration;
            binding.waveView.setRepeatPosA(repeatPosA);
            binding.waveView.setRepeatPosB(repeatPosB);
            binding.seekBar.drawTimeText(0, repeatPosA, "A");
            binding.seekBar.drawTimeText(1, repeatPosB, "B");
        }

        // The window is stored per file only in RepeatAB mode, so segment and blink windows never
        // overwrite the user's saved A-B.
        if (mPlayMode == Constant.PlayProperty.RepeatAB) {
            binding.segDurationInfo.setText("该段时长:" + CommonUtil.timeToShowText(repeatPosB - repeatPosA, 0));
            DataSerialize.FileExtraSaveInfo lastInfo = new DataSerialize.FileExtraSaveInfo(strFilePath);
            lastInfo.lastRepeatPosA = repeatPosA;
            lastInfo.lastRepeatPosB = repeatPosB;
            dataSerialize.saveFileExtraInfo(strFilePath, lastInfo);
        }
    }

    /*
     * dir < 0 prev
     * dir > 0 next
     * step 步进
     * return 是否处理
     */
    private boolean segPlayControl(int dir, int step) {
        // Navigation works only in segment mode; false tells callers nothing was done.
        if (mPlayMode != Constant.PlayProperty.RepeatSeg) {
            return false;
        }

        int abSize = binding.waveView.getABSize();
        // Indexes jump to the other end rather than wrapping by the overshoot. Example with 8
        // segments: index 1 with step -3 gives -2, which becomes 7; index 6 with step +3 gives 9,
        // which becomes 0.
        if (dir < 0) {
            segRepeatCnt = 1;
            if (repeatMarkSeg) {
                markSegmentIndex += step;
                if (markSegmentIndex <= -1) {
                    markSegmentIndex = mMarkSegInfo.size() - 1;
                }
            } else {
                segmentIndex += step;
                if (segmentIndex <= -1) {
                    segmentIndex = abSize - 1;
                }
            }
        } else {
            segRepeatCnt = 1;
            if (repeatMarkSeg) {
                markSegmentIndex += step;
                if (markSegmentIndex >= mMarkSegInfo.size()) {
                    markSegmentIndex = 0;
                }
            } else {
                segmentIndex += step;
                if (segmentIndex >= abSize) {
                    segmentIndex = 0;
                }
            }
        }

        if (repeatMarkSeg) {
            // The seek happens only when the mark starts after 0 ms; the window itself was already
            // moved by setAB inside doMarkSegTime.
            int beginTime = doMarkSegTime();
            if (beginTime > 0) {
                mediaPlayer.seekTo(beginTime);
            }
        } else {
            WaveView.ABPair time = segTime();
            if (time != null) {
                mediaPlayer.seekTo(time.getATime());
            }
            ToastUtil.getInstance(this, binding.ctrMaskViewToast).show((segmentIndex + 1) + " / " + abSize, 1000);
            binding.ctrMaskViewSegInfo.setText((segmentIndex + 1) + " / " + abSize);
        }
        // The smart repeat limit is worked out again for the new window.
        calRealRepeatCnt(repeatPosB - repeatPosA, repeatMarkSeg ? 1 : 0);
        return true;
    }

    /**
     * Makes the current segment, or a group of segRepeatSequent segments, the A-B window. It also
     * updates the counters on screen, scrolls the lyric list and broadcasts play_segment_index.
     * Without a pair it returns the whole file as a pair and leaves A and B unchanged.
     */
    private WaveView.ABPair segTime() {
        repeatAB = true;
        repeatSeg = true;
        int nTotalTime = binding.waveView.getAllSegTime();
        binding.segDurationInfo.setText("总段时长:" + CommonUtil.timeToShowText(nTotalTime, 0));
        binding.ctrMaskViewSegInfo.setText((segmentIndex + 1) + " / " + binding.waveView.getABSize());
        binding.rvLyricContent.smoothScrollToPosition(segmentIndex + 1);
        if (mAdapterLyric != null) {
            mAdapterLyric.refreshItem(segmentIndex);
        }
        Intent playSegmentIndex = new Intent("play_segment_index");
        playSegmentIndex.putExtra("extra_play_segment_index", segmentIndex);
        sendBroadcast(playSegmentIndex);

        WaveView.ABPair pair = null;
        if (segRepeatSequent > 1) { // 连续多段一起重复
            pair = binding.waveView.getABTimeMore(segmentIndex, segRepeatSequent);
        } else {
            pair = binding.waveView.getABTime(segmentIndex);
        }
        if (pair != null) {
            setAB(POSA, pair.getATime());
            setAB(POSB, pair.getBTime());
            // The window's midpoint decides whether the segment counts as marked and which repeat
            // limit applies.
            updateMarkSegView((pair.getATime() + pair.getBTime()) / 2, 0);
        } else {
            pair = new WaveView.ABPair(0, duration);
        }
        return pair;
    }

    /**
     * When smart_repeat_cnt is on, scales segRepeatCntReal by segment length. Under 3000 ms, with
     * smart_less on, the ratio is length × 100 / 3000, lowered further when faderCnt is below 36.
     * Over 4500 ms, with smart_more on, it is length × 100 / 4000; it is set to 40 when faderCnt
     * is below 36 and raised 2 per point for faderCnt 51..74. Lengths from 3000 to 4500 keep 100.
     * The ratio multiplies the current segRepeatCntReal, not the setting.
     */
    private void calRealRepeatCnt(int secondLength, int property) {
        int faderCnt = binding.waveView.calAboveAveFac(repeatPosA, repeatPosB);
        if (dataSerialize.getConfigValInt("smart_repeat_cnt", 0) == 0) {
            return;
        }

        int flagLessTime = dataSerialize.getConfigValInt("smart_less", 0);
        int flagMoreTime = dataSerialize.getConfigValInt("smart_more", 0);
        int ratio = 100;
        if (secondLength < 3000) {
            if (flagLessTime == 0) {
                return;
            }
            ratio = secondLength * 100 / 3000;
            if (faderCnt < 36) {
                ratio = (int) (ratio - (50 - faderCnt) * 1.5);
            }
        } else if (secondLength > 4500) {
            if (flagMoreTime == 0) {
                return;
            }
            ratio = secondLength * 100 / 4000;
            if (faderCnt < 36) {
                ratio = 40;
            } else if (faderCnt > 50 && faderCnt < 75) {
                ratio = ratio + 2 * (faderCnt - 50);
            }
        }

        // Example: 2000 ms, faderCnt 30, limit 10 gives a ratio of 66, then 66 - 20 × 1.5 = 36,
        // and a limit of 36 × 10 / 100 = 3. For 6000 ms with faderCnt 60: 150 + 20 = 170, so the
        // limit becomes 17. Any result of 2 or less is raised to 3.
        segRepeatCntReal = ratio * segRepeatCntReal / 100;
        if (segRepeatCntReal <= 2) {
            segRepeatCntReal = 3;
        }
    }

    /**
     * Sets the mark button text, the repeat limit and curSegmentProperty from whether pos lies
     * inside any mark, both ends included. Inside a mark the limit is setting ×
     * markSegRepeatCntMuch / 10, for example 50 × 15 / 10 = 75. With flag -1 it also refreshes the
     * notification when no marks are left.
     */
    private void updateMarkSegView(int pos, int flag) {
        if (mMarkSegInfo == null || mMarkSegInfo.size() == 0) {
            binding.btnMarkSeg.setText("收藏段 0");
            segRepeatCntReal = segRepeatCntSetting;
            curSegmentProperty = 0;
            if (flag == -1) {
                NotifyManager.getInstance(getApplicationContext()).updateNotificationMarkUI(false);
            }
            return;
        }

        int hasMark = 0;
        for (DataSerialize.MarkSegInfo info : mMarkSegInfo) {
            if (info.beginTime <= pos && info.endTime >= pos) {
                hasMark = 1;
                break;
            }
        }

        if (hasMark == 1) {
            binding.btnMarkSeg.setText("已收藏 " + mMarkSegInfo.size() + "\n(长按取消)");
            segRepeatCntReal = (segRepeatCntSetting * markSegRepeatCntMuch) / 10;
            curSegmentProperty = 1;
        } else {
            binding.btnMarkSeg.setText("收藏段 " + mMarkSegInfo.size());
            segRepeatCntReal = segRepeatCntSetting;
            curSegmentProperty = 0;
        }
        NotifyManager.getInstance(getApplicationContext()).updateNotificationMarkUI(hasMark == 1);
    }

    private int doMarkSegTime() { // mark A B 读出来
        repeatAB = true;
        repeatSeg = true;
        // Returns the mark's start in ms, or 0 when there are no marks; callers pass the result to
        // seekTo.
        if (mMarkSegInfo != null && mMarkSegInfo.size() > 0) {
            int A = mMarkSegInfo.get(markSegmentIndex).beginTime;
            int B = mMarkSegInfo.get(markSegmentIndex).endTime;
            setAB(POSA, A);
            setAB(POSB, B);
            updateMarkSegView((A + B) / 2, 0);
            return A;
        }
        return 0;
    }

    private boolean isSegPlay() {
        return repeatSeg;
    }

    /**
     * Once the window has run more than segRepeatCntReal passes, moves forward by the group size.
     * Past the last segment it goes back to 0, except in an ordered album, where the next file is
     * loaded instead.
     */
    private void checkSegRepeat(int nowPos) {
        if (segRepeatCnt > segRepeatCntReal) {
            segmentIndex += segRepeatSequent;
            if (segmentIndex >= binding.waveView.getABSize()) {
                segmentIndex = 0;
                if (mPlayFileContainerMode == Constant.PlayContainerMode.FromAlbum && mAlbumPlayMode == Constant.PlayAlbumMode.Order) {
                    playNextAlbum(false);
                    return;
                }
            }
            segRepeatCnt = 1;
            WaveView.ABPair time = segTime();
            mediaPlayer.seekTo(time.getATime());
            calRealRepeatCnt(repeatPosB - repeatPosA, repeatMarkSeg ? 1 : 0);
            ToastUtil.getInstance(this, binding.ctrMaskViewToast).show((segmentIndex + 1) + " / " + binding.waveView.getABSize(), 1000);
            binding.ctrMaskViewSegInfo.setText((segmentIndex + 1) + " / " + binding.waveView.getABSize());
        }
        // In grouped play a negative iSInsideSeg result is negated and used as a segment index.
        // When that segment starts more than 2500 ms after the current position, playback jumps to
        // its start.
        if (segRepeatSequent > 1) {
            int insideIndex = binding.waveView.iSInsideSeg(nowPos, segmentIndex);
            if (insideIndex < 0) {
                WaveView.ABPair abTime = binding.waveView.getABTime(-insideIndex);
                if (abTime != null && (abTime.getATime() - nowPos) > 2500) {
                    mediaPlayer.seekTo(abTime.getATime());
                }
            }
        }
    }

    /**
     * Works like checkSegRepeat for marks, cycling through mMarkSegInfo with no album step.
     */
    private void checkMarkSegRepeat(int nowPos) {
        if (segRepeatCnt > segRepeatCntReal) { // 重复完成
            markSegmentIndex += 1;
            if (markSegmentIndex >= mMarkSegInfo.size()) {
                markSegmentIndex = 0;
            }
            segRepeatCnt = 1;
            int beginTime = doMarkSegTime();
            mediaPlayer.seekTo(beginTime);
        }
    }

    /**
     * Runs on each repeat check. It decides whether the position is still inside the window and
     * otherwise loops back to A, either at once or after a sleep-span pause. In segment play the
     * window is widened by bf_a ms before A and af_b ms after B, 50 each by default, and kept
     * within the file.
     */
    private void checkABRepeat(int nowPos)
    {
        int playPosA = repeatPosA;
        int playPosB = repeatPosB;
        boolean aroundB = false;
        if (isSegPlay()) {
            int beforeA = dataSerialize.getConfigValInt("bf_a", 50);
            if (beforeA > 0) {
                playPosA = playPosA - beforeA;
                if (playPosA < 0) {
                    playPosA = 0;
                }
            }
            int afterB = dataSerialize.getConfigValInt("af_b", 50);
            if (afterB > 0) {
                playPosB = playPosB + afterB;
                if (playPosB > duration) {
                    playPosB = duration;
                }
            }
            // On the last segment, a position before A also counts as outside the window.
            if (segmentIndex == (binding.waveView.getABSize() - 1)) {
                aroundB = true;
            }
        }

        // The loop fires 150 ms before the end. Example: A 10000 and B 14000 with both margins at
        // 50 play on while the position is below 14050 - 150 = 13900.
        int abStep = 150; // 经验值
        if (nowPos < (playPosB - abStep) && (!aroundB || nowPos >= playPosA)) {
            if (mediaPlayer.isSegPause()) {
                mediaPlayer.startSeg();
            }
        } else {
            // When the player asks for a pause, only the pause starts here, and the toast shows
            // its length in seconds. Otherwise playback starts again at A.
            if (mediaPlayer.doSegPause()) {
                mediaPlayer.segPause();
                ToastUtil.getInstance(this, binding.ctrMaskViewToast).show("间隔暂停" + ( mSleepSpan / 1000) + "秒", mSleepSpan);
            } else {
                mediaPlayer.start();
                mediaPlayer.seekTo(repeatPosA);
                // Each loop in segment play counts one pass. In normal play, an ordered album that
                // is not in blink mode moves on to the next file instead.
                if (isSegPlay()) {
                    segRepeatCnt += 1;
                } else {
                    if (mPlayFileContainerMode == Constant.PlayContainerMode.FromAlbum && mAlbumPlayMode == Constant.PlayAlbumMode.Order
                    && mPlayMode != Constant.PlayProperty.RepeatBlink) {
                        playNextAlbum(false);
                    }
                }
            }
        }
    }

    /**
     * Picks the next album index and asks FileListReceiver, through a FileListAction broadcast, to
     * load it. With album_repeat_cnt above 1, automatic calls stay on the same index until they
     * have hit it that many times; manual calls always move on.
     */
    private void playNextAlbum(boolean manualNext) {
        boolean bCounted = false;
        int count = dataSerialize.getConfigValInt("album_repeat_cnt", 1);
        if (!manualNext && count > 1) {
            if (mAlbumRepeatCnt == null) {
                mAlbumRepeatCnt = new HashMap<>();
            }
            // Example with a count of 3: the first call stores 1, the second 2, and the third
            // reaches 3 ≥ 3 and moves on, so each file plays three times in total.
            Integer albumCount = mAlbumRepeatCnt.get(mAlbumPlayIndex);
            if (albumCount != null) {
                mAlbumRepeatCnt.put(mAlbumPlayIndex, albumCount + 1);
                if (albumCount + 1 >= count) {
                    mAlbumRepeatCnt.clear();
                    mAlbumPlayIndex += 1;
                }
            } else {
                mAlbumRepeatCnt.put(mAlbumPlayIndex, 1);
            }
            bCounted = true;
        }
        if (!bCounted) {
            if (mAlbumRepeatCnt != null) {
                mAlbumRepeatCnt.clear();
            }
            mAlbumPlayIndex += 1;
        }

        // Runs past the end back to index 0.
        if (mAlbumPlayIndex >= mAlbumList.size()) {
            mAlbumPlayIndex = 0;
        }

        // When the album has a stored repeat map, only indexes in it play: the first one at or
        // after the current index, else the first from the start. Example: with a map of {1, 4},
        // index 2 gives 4 and index 5 gives 1.
        HashMap<Integer, Integer> listMap = dataSerialize.getAlbumRepeatArr(mAlbumName);
        if (listMap != null && listMap.size() > 0) {
            int listIndex = -1;
            for (int i = mAlbumPlayIndex; i < mAlbumList.size(); i++) {
                if (listMap.containsKey(i)) {
                    listIndex = i;
                    break;
                }
            }
            if (listIndex >= 0) {
                mAlbumPlayIndex = listIndex;
            } else {
                for (int i = 0; i < mAlbumList.size(); i++) {
                    if (listMap.containsKey(i)) {
                        listIndex = i;
                        mAlbumPlayIndex = listIndex;
                        break;
                    }
                }
            }
        }

        Intent intent = new Intent("FileListAction");
        intent.putExtra("play_album", mAlbumName);
        intent.putExtra("play_album_index", mAlbumPlayIndex);
        sendBroadcast(intent);
    }

    /**
     * Adds the current wave segment as a mark; in mark play it does nothing. Code 0 means added
     * and -1 means the mark already exists.
     */
    private void markSeg()
    {
        if (repeatMarkSeg) {
            return;
        } else {
            WaveView.ABPair pair = binding.waveView.getABTime(segmentIndex);
            if (pair != null) {
                int code = dataSerialize.addMarkSeg(strFilePath, pair.getATime(), pair.getBTime(), segmentIndex);
                if (code == 0) {
                    mMarkSegInfo = dataSerialize.getSavedMarkSeg(strFilePath);
                    updateMarkSegView((pair.getATime() + pair.getBTime()) / 2, 1);
                } else if (code == -1) {
                    Toast.makeText(this, Lang.get(MarkSegRepeat), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, Lang.get(MarkSegFail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * In mark play, removes the mark being played and goes on with the one now at that index,
     * moved back to the last if needed; removing the final mark ends mark play. Otherwise it
     * removes the mark that matches the current wave segment.
     */
    private void removeMarkSeg() {
        if (repeatMarkSeg) {
            int beginTime = mMarkSegInfo.get(markSegmentIndex).beginTime;
            int endTime = mMarkSegInfo.get(markSegmentIndex).endTime;
            int removeCode = dataSerialize.removeMarkSeg(strFilePath, beginTime, endTime, 0);
            if (removeCode == 0) {
                mMarkSegInfo = dataSerialize.getSavedMarkSeg(strFilePath);
                if (mMarkSegInfo.size() == 0) {
                    binding.switchPlayMark.setChecked(false);
                    repeatMarkSeg = false;
                    updateMarkSegView(0, -1);
                } else {
                    segRepeatCnt = 1;
                    if (markSegmentIndex >= mMarkSegInfo.size()) {
                        markSegmentIndex = mMarkSegInfo.size() - 1;
                    }
                    int markBeginTime = doMarkSegTime();
                    mediaPlayer.seekTo(markBeginTime);
                }
            } else if (removeCode == -1) {
                Toast.makeText(this, Lang.get(NoMarkSeg), Toast.LENGTH_SHORT).show();
            }
        } else {
            WaveView.ABPair pair = binding.waveView.getABTime(segmentIndex);
            if (pair != null) {
                int removeCode = dataSerialize.removeMarkSeg(strFilePath, pair.getATime(), pair.getBTime(), segmentIndex);
                if (removeCode == 0) {
                    mMarkSegInfo = dataSerialize.getSavedMarkSeg(strFilePath);
                    updateMarkSegView((pair.getATime() + pair.getBTime()) / 2, -1);
                } else if (removeCode == -1) {
                    Toast.makeText(this, Lang.get(NoMarkSeg), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, Lang.get(RemoveMarkSegFail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * moveType -1 and 1 come from the A-left and A-right buttons, -2 and 2 from B-left and
     * B-right. ms is 0 for a tap and 1000 for a long press. In grouped play the segment nearest
     * the current position is edited instead of segmentIndex.
     */
    private void moveDot(int moveType, int ms) {
        int nowPos = this.segmentIndex;
        if (segRepeatSequent > 1) {
            nowPos = binding.waveView.getNearSegIndex(mediaPlayer.getCurrentPosition()); // 最接近当前时间
        }
        boolean bMove = binding.waveView.moveDot(nowPos, moveType, ms);
        if (!bMove) {
            Toast.makeText(this, Lang.get(CannotMove), Toast.LENGTH_SHORT).show();
        } else {
            segTime();
        }
    }
    /**
     * Inserts a dot at the current position in the chosen segment; on success the pass count
     * starts over and the window is rebuilt.
     */
    private void insertDot() {
        int nowTime = mediaPlayer.getCurrentPosition();
        int nowPos = this.segmentIndex;
        if (segRepeatSequent > 1) {
            nowPos = binding.waveView.getNearSegIndex(nowTime); // 最接近当前时间
        }
        boolean bInsert = binding.waveView.insertDot(nowPos, nowTime);
        if (!bInsert) {
            Toast.makeText(this, Lang.get(CannotInsert), Toast.LENGTH_SHORT).show();
        } else {
            segRepeatCnt = 1;
            segTime();
        }
    }
    /**
     * Merges at the current position in the chosen segment; on success the pass count starts over
     * and the window is rebuilt.
     */
    private void mergeDot() {
        int nowTime = mediaPlayer.getCurrentPosition();
        int nowPos = this.segmentIndex;
        if (segRepeatSequent > 1) {
            nowPos = binding.waveView.getNearSegIndex(nowTime); // 最接近当前时间
        }
        boolean bMerge = binding.waveView.mergeDot(nowPos, nowTime);
        if (!bMerge) {
            Toast.makeText(this, Lang.get(NoDotToMerge), Toast.LENGTH_SHORT).show();
        } else {
            segRepeatCnt = 1;
            segTime();
        }
    }

    private void addSegInBlank() { // 空白段 落脚
        int nowTime = mediaPlayer.getCurrentPosition();
        // The wave adds a segment at the current position; on success the window follows it.
        boolean bAdd = binding.waveView.addSegInBlank(nowTime);
        if (!bAdd) {
            Toast.makeText(this, Lang.get(ContentId.InsertSegInBlankFail), Toast.LENGTH_SHORT).show();
        } else {
            segTime();
        }
    }
    private void removeCurSeg() {
        int nowTime = mediaPlayer.getCurrentPosition();
        int nowPos = this.segmentIndex;
        if (segRepeatSequent > 1) {
            nowPos = binding.waveView.getNearSegIndex(nowTime); // 用当前位置
        }
        boolean bRemove = binding.waveView.removeSeg(nowPos, nowTime);
        if (!bRemove) {
            Toast.makeText(this, Lang.get(RemoveSegFail), Toast.LENGTH_SHORT).show();
        } else {
            // Re-reading the same index now yields the segment that followed the removed one. The
            // last segment has none, so play goes on from the first.
            WaveView.ABPair pair = segmentIndex < binding.waveView.getABSize() ? segTime() : null;
            if (pair != null) {
                segRepeatCnt = 1;
                mediaPlayer.seekTo(pair.getATime());
            } else {
                segmentIndex = 0;
                pair = segTime();
                if (pair != null) {
                    segRepeatCnt = 1;
                    mediaPlayer.seekTo(pair.getATime());
                }
            }
        }
    }
    /**
     * Rebuilds the dots from the wave using the given source and starts over at segment 0.
     */
    private void resetDotFromWave(int selType) {
        binding.waveView.resetDotFromWave(selType);
        segmentIndex = 0;
        segTime();
        Toast.makeText(this, Lang.get(ContentId.ResetSeg), Toast.LENGTH_SHORT).show();
    }
    /**
     * Loads the dots for the chosen segment source and starts over at segment 0.
     */
    private void reloadDotBySegType(int selType) {
        binding.waveView.reloadDot(selType);
        segmentIndex = 0;
        segTime();
        Toast.makeText(this, "重新选择断点模式", Toast.LENGTH_SHORT).show();
    }

    /**
     * Undoes the wave's last segment edit, then starts over at segment 0 and seeks to its A.
     */
    private void cancelLastSegCmd() {
        boolean bCancel = binding.waveView.cancelLastSegCmd();
        if (!bCancel) {
            Toast.makeText(this, Lang.get(NoLastCmd), Toast.LENGTH_SHORT).show();
        } else {
            segmentIndex = 0;
            WaveView.ABPair pair = segTime();
            if (pair != null) {
                mediaPlayer.seekTo(pair.getATime());
            }
            Toast.makeText(this, Lang.get(ContentId.CancelSegSuc), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes the repeat and speed labels, the progress bar and the time from the player, and
     * broadcasts the pass count. A pass count above the limit is shown as 1. It runs on every
     * repeat check and on taps on the labels.
     */
    private void showPlayInfo() {
        binding.textRepeatInfo.setText(String.format("%d / %d", segRepeatCnt, segRepeatCntReal));
        binding.textSpeedInfo.setText(String.format(Lang.get(Constant.Lang.ContentId.Speed) + ":%.1f", mediaPlayer.getCurSpeed()));
        if (binding.textLyricView.getVisibility() == View.VISIBLE) {
            binding.textLyricView.setCurrentTimeMillis(mediaPlayer.getCurrentPosition());
        }
        int nowPos = mediaPlayer.getCurrentPosition();
        binding.seekBar.setProgress(nowPos);
        binding.textTimeStart.setText(CommonUtil.timeToShowText(nowPos, 1));
        Intent cntIntent = new Intent("play_segment_repeat_cnt");
        int showCnt = segRepeatCnt > segRepeatCntReal ? 1 : segRepeatCnt;
        cntIntent.putExtra("extra_play_segment_cnt", showCnt + " / " + segRepeatCntReal);
        sendBroadcast(cntIntent);

        // The lyric strip shows the line for the current time unless lyrics are hidden; an empty
        // line hides the strip.
        if (mLyricProperty == 1 && !mHideLyric) {
            String lastWords = binding.textLyricView.getCurContentByTime(nowPos);
            if (lastWords != null && lastWords.length() > 0) {
                binding.lyricStripView.setVisibility(View.VISIBLE);
                binding.lyricStripView.setText(lastWords);
            } else {
                binding.lyricStripView.setVisibility(View.INVISIBLE);
            }
        }

        // While MainLandActivity is shown, the progress and the current lyric line are sent to it
        // as ShowMediaInfoAction broadcasts.
        if (mFullScreen) {
            Intent intent = new Intent("ShowMediaInfoAction");
            intent.putExtra("media_progress", nowPos);
            sendBroadcast(intent);
            if (mLyricProperty == 1) {
                String lastWords = binding.textLyricView.getCurContentByTime(nowPos);
                Intent lyricIntent = new Intent("ShowMediaInfoAction");
                lyricIntent.putExtra("media_lyric", lastWords);
                sendBroadcast(lyricIntent);
            }
        }
    }

    /**
     * True once a file path is set; it does not check that the player is prepared.
     */
    private boolean isMediaSafe() {
        if (strFilePath == null || strFilePath.length() <= 0) {
            return false;
        }
        return true;
    }

    // 过期时返回 true, 大约四成概率弹出会员提示框, 否则给出过期提示
    private boolean checkExpire() {
        if (mExpired) {
            if (System.currentTimeMillis() % 10 <= 3) {
                // A tip dialog that is already open is not opened a second time.
                if (BasePopDialog.isExist(this)) {
                    return true;
                }
                BasePopDialog dialog = new BasePopDialog(this, R.layout.vip_tip_toast, 850, 500, true);
                dialog.setCallBack(R.id.toast_ok, new BasePopDialog.ItemCallBack() {
                    @Override
                    public void func() {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, AboutMeActivity.class);
                        startActivity(intent);
                        dialog.setHide();
                    }

                    @Override
                    public void longFunc() {
                    }
                });
                dialog.setCallBack(R.id.toast_quit, new BasePopDialog.ItemCallBack() {
                    @Override
                    public void func() {
                        dialog.setHide();
                    }

                    @Override
                    public void longFunc() {
                    }
                });
                dialog.show();
            } else {
                CommonUtil.showExpireTip(this);
            }
            return true;
        }
        return false;
    }

    private class PlayFunction implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            // Play and pause share one handler that flips between the two states.
            if (id == R.id.btn_play || id == R.id.btn_pause)
            {
                if (strFilePath == null) {
                    Toast.makeText(MainActivity.this, "请先加载一个文件", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!mediaPlayer.isPlaying())
                {
                    startPlayer(0);
                } else
                {
                    pausePlayer();
                }
            } else if (id == R.id.btn_seekBack) {
                // In segment mode with last_check_seek_back on, which is the default, back returns
                // to the segment's start instead of stepping back.
                if (dataSerialize.getConfigValInt("last_check_seek_back", 1) == 1 && mPlayMode == Constant.PlayProperty.RepeatSeg) {
                    seekTo(repeatPosA);
                    ToastUtil.getInstance(MainActivity.this, binding.ctrMaskViewToast).show("后退到段开始处", 2000);
                } else {
                    seekBy(-mSeekStep);
                    ToastUtil.getInstance(MainActivity.this, binding.ctrMaskViewToast).show("后退" + (mSeekStep / 1000) + "秒", 2000);
                }
            } else if (id == R.id.btn_seekForward) {
                seekBy(mSeekStep);
                ToastUtil.getInstance(MainActivity.this, binding.ctrMaskViewToast).show("快进" + (mSeekStep / 1000) + "秒", 2000);
            } else if (id == R.id.btn_show_album) {
                MainActivity activity = MainActivity.this;
                BaseMenuPopWindow menuPopWindow = new BaseMenuPopWindow(MainActivity.this, R.layout.main_menu, null);
                ArrayList<PopMenuAdapter.PopMenuItem> list = new ArrayList<>();
                String title = "详情 [" + mAlbumName + "]";
                list.add(new PopMenuAdapter.PopMenuItem(title, "detail", 0));
                title = "单曲循环";
                if (mAlbumPlayMode == Constant.PlayAlbumMode.Recycle) {
                    title += " √";
                }
                list.add(new PopMenuAdapter.PopMenuItem(title, "recycle", 0));
                int repeatCnt = dataSerialize.getConfigValInt("album_repeat_cnt", 1);
                title = String.format("顺序播放  [%d]", repeatCnt);
                if (mAlbumPlayMode == Constant.PlayAlbumMode.Order) {
                    title = String.format("顺序播放√  [%d]", repeatCnt);
                }
                list.add(new PopMenuAdapter.PopMenuItem(title, "order", 0));
                title = "下一首";
                list.add(new PopMenuAdapter.PopMenuItem(title, "next", 0));
                // Menu positions follow the list order: 0 details, 1 single-file loop, 2 ordered
                // play, 3 next file.
                menuPopWindow.setCallBack(new BaseMenuPopWindow.MenuFuncCallback() {
                    @Override
                    public void func(int pos) {
                        if (pos == 0) {
                            if (mAlbumList != null && mAlbumList.size() > 0) {
                                Intent intent = new Intent();
                                intent.putExtra("AlbumName", mAlbumName);
                                intent.setClass(activity, AlbumDetailActivity.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(MainActivity.this, "打开合集失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (pos == 1) {
                            mAlbumPlayMode = Constant.PlayAlbumMode.Recycle;
                            dataSerialize.saveLastPlayInfo("last_play_album_mode", "" + Constant.PlayAlbumMode.Recycle);
                        } else if (pos == 2) {
                            mAlbumPlayMode = Constant.PlayAlbumMode.Order;
                            dataSerialize.saveLastPlayInfo("last_play_album_mode", "" + Constant.PlayAlbumMode.Order);
                        } else if (pos == 3) {
                            playNextAlbum(true);
                        }
                        menuPopWindow.dismiss();
                    }

                    @Override
                    public void longFunc(int pos) {
                        menuPopWindow.dismiss();
                    }
                });
                menuPopWindow.build(list);
                menuPopWindow.setWidHei(450, CommonUtil.dip2px(activity, 45) * list.size());
                menuPopWindow.showAt(v);
            }
        }
    }

    /**
     * Long presses for coarse A/B moves, leaving blink mode, quarter jumps, dot moves with 1000,
     * tenth-of-file seeks and window shifts. Every long press is consumed, including one that
     * checkExpire blocks.
     */
    private class ButtonLongClickFunction implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            if (checkExpire()) {
                return true;
            }
            int id = v.getId();
            // 16 steps of 500 ms make 8000 ms; setAB keeps the result inside the file.
            if (id == R.id.btn_ALeft || id == R.id.btn_ARight || id == R.id.btn_BLeft || id == R.id.btn_BRight) {
                if (v.getId() == R.id.btn_ALeft) {
                    setAB(POSA, repeatPosA - ABSTEP * 16);
                } else if (v.getId() == R.id.btn_ARight) {
                    setAB(POSA, repeatPosA + ABSTEP * 16);
                } else if (v.getId() == R.id.btn_BLeft) {
                    setAB(POSB, repeatPosB - ABSTEP * 16);
                } else if (v.getId() == R.id.btn_BRight) {
                    setAB(POSB, repeatPosB + ABSTEP * 16);
                }
            } else if (v.getId() == R.id.btn_blink_play) {
                // Leaving blink mode brings back the saved A-B window, or the whole file, and
                // turns the button text white again.
                mPlayMode = Constant.PlayProperty.RepeatAB;
                {
                    DataSerialize.FileExtraSaveInfo lastInfo = dataSerialize.getFileExtraInfo(strFilePath);
                    if (lastInfo != null && lastInfo.lastRepeatPosA >= 0 && lastInfo.lastRepeatPosB > 0) {
                        repeatPosA = lastInfo.lastRepeatPosA;
                        repeatPosB = lastInfo.lastRepeatPosB;
                        setAB(POSA, repeatPosA);
                        setAB(POSB, repeatPosB);
                    } else {
                        setAB(POSA, 0);
                        setAB(POSB, duration);
                    }
                    ((Button) v).setTextColor(0xFFFFFFFF);
                }
            } else if (v.getId() == R.id.btn_prev_seg) {
                if (repeatMarkSeg) {
                    return true;
                }
                // Jumps a quarter of the segment count. Example: 20 segments move 5 back; with
                // fewer than 4 segments the step is 0.
                segPlayControl(-1, -binding.waveView.getABSize() / 4);
            } else if (v.getId() == R.id.btn_next_seg) {
                if (repeatMarkSeg) {
                    return true;
                }
                segPlayControl(1, binding.waveView.getABSize() / 4);
            } else if (v.getId() == R.id.btn_mark_seg) {
                removeMarkSeg();
            } else if (v.getId() == R.id.btn_seg_ALeft) {
                moveDot(-1, 1000);
            } else if (v.getId() == R.id.btn_seg_ARight) {
                moveDot(1, 1000);
            } else if (v.getId() == R.id.btn_seg_BLeft) {
                moveDot(-2, 1000);
            } else if (v.getId() == R.id.btn_seg_BRight) {
                moveDot(2, 1000);
            } else if (v.getId() == R.id.btn_seekBack) {
                // Seeks a tenth of the file. Example: a 600000 ms file moves by 60000 ms and the
                // toast shows 60.
                seekBy(-duration/10);
                ToastUtil.getInstance(MainActivity.this, binding.ctrMaskViewToast).show("后退" + (duration/10/1000) + "秒", 2000);
            } else if (v.getId() == R.id.btn_seekForward) {
                seekBy(duration/10);
                ToastUtil.getInstance(MainActivity.this, binding.ctrMaskViewToast).show("快进" + (duration/10/1000) + "秒", 2000);
            } else if (v.getId() == R.id.btn_removeDot) {
                removeCurSeg();
            } else if (v.getId() == R.id.btn_show_album) {
                if (mAlbumList != null && mAlbumList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("AlbumName", mAlbumName);
                    intent.setClass(MainActivity.this, AlbumDetailActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, "打开合集失败", Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.btn_part_more) {
                DataSerialize.ABTime times = dataSerialize.getPartAB(strFilePath, repeatPosA, repeatPosB, 1);
                if (times != null) {
                    setAB(POSA, times.a);
                    setAB(POSB, times.b);
                    mediaPlayer.seekTo(repeatPosA);
                } else {
                    Toast.makeText(MainActivity.this, "没有段", Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.btn_reset_ab) {
                setAB(0, -1);
            } else if (v.getId() == R.id.btn_left_shift) {
                // Moves the window back by its own length, so the old A becomes B. Example: A
                // 10000 and B 14000 give A 6000 and B 10000. A window longer than 80% of the file
                // is not moved, and the + 1 keeps the divisor above 0 for an empty file.
                if (repeatPosA <= 0) {
                    return true;
                }
                int abLength = repeatPosB - repeatPosA;
                if (abLength * 1.0f / (duration + 1) > 0.8) {
                    Toast.makeText(MainActivity.this, "没必要移动了", Toast.LENGTH_SHORT).show();
                    return true;
                }
                repeatPosB = repeatPosA;
                repeatPosA = repeatPosB - abLength;
                if (repeatPosA < 0) {
                    repeatPosA = 0;
                }
                setAB(POSA, repeatPosA);
                setAB(POSB, repeatPosB);
            } else if (v.getId() == R.id.btn_right_shift) {
                // The same move forward: the old B becomes A, B is kept within the file, and
                // playback jumps to the new A.
                if (repeatPosB >= duration) {
                    return true;
                }
                int abLength = repeatPosB - repeatPosA;
                if (abLength * 1.0f / (duration + 1) > 0.8) {
                    Toast.makeText(MainActivity.this, "没必要移动了", Toast.LENGTH_SHORT).show();
                    return true;
                }
                repeatPosA = repeatPosB;
                repeatPosB = repeatPosA + abLength;
                if (repeatPosB > duration) {
                    repeatPosB = duration;
                }
                setAB(POSA, repeatPosA);
                setAB(POSB, repeatPosB);
                mediaPlayer.seekTo(repeatPosA);
            }
            return true;
        }
    }

    private class TextLongClickFunction implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.textInfo) {
                if (strFilePath != null && strFilePath.length() > 0) {
                    // Switches the title between file name and full path.
                    if (mTitleFileName.getText().equals(new File(strFilePath).getName())) {
                        mTitleFileName.setText(strFilePath);
                    } else {
                        mTitleFileName.setText(new File(strFilePath).getName());
                    }
                }
                return true;
            } else if (v.getId() == R.id.playInfo) {
                // Switches between this file's play time and the sum over all files; the label's
                // leading text tells which one is showing.
                if (binding.playInfo.getText().toString().startsWith(Lang.get(ThisFileToday))) {
                    HashMap<String, DataSerialize.TimePair> map = dataSerialize.getSavedPlayTime();
                    if (map == null) {
                        return true;
                    }
                    long todaySum = 0;
                    long totalSum = 0;
                    for (String key : map.keySet()) {
                        if (key == null) {
                            continue;
                        }
                        DataSerialize.TimePair time = dataSerialize.getTimeSum(key);
                        if (time != null) {
                            todaySum += time.todayTimeSum;
                            totalSum += time.totalTimeSum;
                        }
                    }
                    binding.playInfo.setText(Lang.get(AllFileToday) + CommonUtil.timeToShowText(todaySum * 1000, 0)
                            + Lang.get(AllFileTotal) + CommonUtil.timeToShowText(totalSum * 1000, 0));
                } else {
                    long todaySum = 0;
                    long totalSum = 0;
                    DataSerialize.TimePair time = dataSerialize.getTimeSum(strFilePath);
                    if (time != null) {
                        todaySum = time.todayTimeSum;
                        totalSum = time.totalTimeSum;
                    }
                    binding.playInfo.setText(Lang.get(ThisFileToday) + CommonUtil.timeToShowText(todaySum * 1000, 0)
                            + Lang.get(ThisFileTotal) + CommonUtil.timeToShowText(totalSum * 1000, 0));
                }
                return true;
            } else if (v.getId() == R.id.textSpeedInfo) {
                changeSpeed(1, SettingActivity.SpeedType.Speed);
                showPlayInfo();
                return true;
            } else if (v.getId() == R.id.textRepeatInfo) {
                // 9999 serves as practically endless repeat, and a second long press goes back to
                // the setting. Returning false leaves the press unconsumed, so the label's click
                // handler can still run when the finger lifts and refresh the count.
                if (segRepeatCntReal >= 9999) {
                    segRepeatCntReal = segRepeatCntSetting;
                } else {
                    segRepeatCntReal = 9999;
                }
            }
            return false;
        }
    }

    /**
     * Dragging only updates the time label and the wave cursor; the player seeks once, on release.
     */
    private class SeekFunction implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            if (seekBar.getId() == R.id.seekBar)
            {
                if (fromUser)
                {
                    binding.textTimeStart.setText(CommonUtil.timeToShowText(progress, 1));
                    binding.waveView.setCurrentTime(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            int newProgress = seekBar.getProgress();
            if (seekBar.getId() == R.id.seekBar)
            {
                mediaPlayer.seekTo(newProgress, MediaPlayer.SEEK_CLOSEST);
            }
        }
    }

    /**
     * The switch has already toggled by the time onClick runs, so a blocked change is undone by
     * flipping it back. With no lyrics, switching on is refused and reset.
     */
    private class LyricModeFunction implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (checkExpire()) {
                binding.switchLyricMode.setChecked(!binding.switchLyricMode.isChecked());
                return;
            }
            if (v.getId() == R.id.switchLyricMode) {
                if (mLyricProperty == 0) {
                    if (binding.switchLyricMode.isChecked()) {
                        Toast.makeText(MainActivity.this, "没有找到字幕", Toast.LENGTH_SHORT).show();
                        binding.switchLyricMode.setChecked(false);
                    } else {
                        enableLyricMode(binding.switchLyricMode.isChecked());
                    }
                } else {
                    enableLyricMode(binding.switchLyricMode.isChecked());
                }
            }
        }
    }

    /**
     * Menu for the file's saved parts, which are stored A-B windows: 0 saves, 1 goes to the
     * previous part, 2 to the next, and 3 lists them. A long press on 0 removes the current part.
     */
    private class PartPlayFunction implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_part_more) {
                BaseMenuPopWindow menuPopWindow = new BaseMenuPopWindow(MainActivity.this, R.layout.main_menu, null);
                ArrayList<PopMenuAdapter.PopMenuItem> list = new ArrayList<>();
                list.add(new PopMenuAdapter.PopMenuItem("保存该段(长按移除)", "save", 0));
                list.add(new PopMenuAdapter.PopMenuItem("上一段", "prev", 0));
                list.add(new PopMenuAdapter.PopMenuItem("下一段", "next", 0));
                list.add(new PopMenuAdapter.PopMenuItem("段列表", "detail", 0));
                menuPopWindow.setCallBack(new BaseMenuPopWindow.MenuFuncCallback() {
                    @Override
                    public void func(int pos) {
                        if (checkExpire()) {
                            return;
                        }
                        if (pos == 0) {
                            boolean bAdd = dataSerialize.savePartAB(strFilePath, repeatPosA, repeatPosB);
                            Toast.makeText(MainActivity.this, bAdd ? "加入成功" : "可能重复,加入失败", Toast.LENGTH_SHORT).show();
                        } else if (pos == 1 || pos == 2) {
                            int dir = pos == 2 ? 1 : -1; // pos == 1 prev -1
                            // A null result means there is no part in that direction, and only a
                            // toast is shown.
                            DataSerialize.ABTime times = dataSerialize.getPartAB(strFilePath, repeatPosA, repeatPosB, dir);
                            if (times != null) {
                                setAB(POSA, times.a);
                                setAB(POSB, times.b);
                                mediaPlayer.seekTo(repeatPosA);
                            } else {
                                Toast.makeText(MainActivity.this, "没有段", Toast.LENGTH_SHORT).show();
                            }
                        } else if (pos == 3) {
                            BaseMenuPopWindow menuPopWinSub = new BaseMenuPopWindow(MainActivity.this, R.layout.main_menu, null);
                            ArrayList<PopMenuAdapter.PopMenuItem> list1 = new ArrayList<>();

                            ArrayList<DataSerialize.ABTime> infoArr = dataSerialize.getAllParts(strFilePath);
                            if (infoArr != null && infoArr.size() > 0) {
                                int index = dataSerialize.indexPartAB(strFilePath, repeatPosA, repeatPosB);
                                for (int i = 0; i < infoArr.size(); i++) {
                                    String title = String.format("%d   %s - %s", (i + 1),
                                            CommonUtil.timeToShowText(infoArr.get(i).a, 1),
                                            CommonUtil.timeToShowText(infoArr.get(i).b, 1));
                                    if (i == index) {
                                        title = title + " √";
                                    }
                                    list1.add(new PopMenuAdapter.PopMenuItem(title , "", 0));
                                }
                                menuPopWinSub.build(list1);
                                // The list grows 45 dp per row up to 15 rows and scrolls beyond
                                // that; the current part, if found, is ticked and scrolled to.
                                int single = CommonUtil.dip2px(MainActivity.this, 45);
                                int totalSingle = list1.size() * single;
                                if (list1.size() > 15) {
                                    totalSingle = CommonUtil.dip2px(MainActivity.this, 45) * 15; // 15 条高度
                                }
                                menuPopWinSub.setWidHei(600, totalSingle);
                                menuPopWinSub.showAt(v);
                                menuPopWinSub.smoothScrollToPosition(index);
                            } else {
                                Toast.makeText(MainActivity.this, "没有段", Toast.LENGTH_SHORT).show();
                            }

                            menuPopWinSub.setCallBack(new BaseMenuPopWindow.MenuFuncCallback() {
                                @Override
                                public void func(int pos) {
                                }

                                @Override
                                public void longFunc(int pos) {
                                    // A long press on a row applies that part and seeks to its A.
                                    setAB(POSA, infoArr.get(pos).a);
                                    setAB(POSB, infoArr.get(pos).b);
                                    mediaPlayer.seekTo(repeatPosA);
                                    menuPopWinSub.dismiss();
                                }
                            });
                        }
                        menuPopWindow.dismiss();
                    }

                    @Override
                    public void longFunc(int pos) {
                        if (checkExpire()) {
                            return;
                        }
                        if (pos == 0) {
                            DataSerialize.ABTime times = dataSerialize.removePartAB(strFilePath, repeatPosA, repeatPosB);
                            // After removal, a returned window with a + b above 0 becomes the new
                            // A-B.
                            if (times != null && (times.a + times.b) > 0) {
                                setAB(POSA, times.a);
                                setAB(POSB, times.b);
                                mediaPlayer.seekTo(repeatPosA);
                            }
                            Toast.makeText(MainActivity.this, times != null ? "移除成功" : "移除失败", Toast.LENGTH_SHORT).show();
                        }
                        menuPopWindow.dismiss();
                    }
                });
                menuPopWindow.build(list);
                menuPopWindow.setWidHei(480, CommonUtil.dip2px(MainActivity.this, 45) * list.size());
                menuPopWindow.showAt(v);
            }
        }
    }

    /**
     * Handles the mode switch and segment editing. The mode switch is applied first. Prev and next
     * then navigate without the expiry check, while every other id, the switch included, goes
     * through checkExpire before acting.
     */
    private class SegmentFunction implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.switchPlayMode) {
                String text = Lang.get(ContentId.SmartMode);
                if (isModeABRepeat()) { // 常规播放
                    // Normal mode: leave lyric mode, show the normal controls, store the mode, and
                    // bring back the file's saved window or use the whole file.
                    mPlayMode = Constant.PlayProperty.RepeatAB;
                    text = Lang.get(ContentId.NormalMode);
                    if (binding.switchLyricMode.isChecked()) {
                        binding.switchLyricMode.performClick();
                    }
                    binding.areaCommonPlay.setVisibility(View.VISIBLE);
                    binding.switchLyricMode.setVisibility(View.INVISIBLE);
                    binding.areaAutoPlay.setVisibility(View.INVISIBLE);
                    binding.areaAutoPlay2.setVisibility(View.INVISIBLE);
                    binding.btnPrevSeg.setVisibility(View.INVISIBLE);
                    binding.btnNextSeg.setVisibility(View.INVISIBLE);
                    binding.btnMarkSeg.setVisibility(View.INVISIBLE);
                    binding.switchPlayMark.setVisibility(View.INVISIBLE);
                    binding.ctrMaskViewSegInfo.setVisibility(View.INVISIBLE);
                    binding.waveView.setModePlay(Constant.PlayProperty.RepeatAB);
                    dataSerialize.saveLastPlayInfo("last_repeat_mode", "2");
                    if (isMediaSafe()) {
                        DataSerialize.FileExtraSaveInfo lastInfo = dataSerialize.getFileExtraInfo(strFilePath);
                        if (lastInfo != null && lastInfo.lastRepeatPosA >= 0 && lastInfo.lastRepeatPosB > 0) {
                            repeatPosA = lastInfo.lastRepeatPosA;
                            repeatPosB = lastInfo.lastRepeatPosB;
                            setAB(POSA, repeatPosA);
                            setAB(POSB, repeatPosB);
                            seekTo(repeatPosA);
                        } else {
                            setAB(0, -1);
                        }
                    }
                    repeatSeg = false;
                    binding.textRepeatInfo.setVisibility(View.INVISIBLE);
                    binding.segDurationInfo.setText("该段时长:" + CommonUtil.timeToShowText(repeatPosB - repeatPosA, 0));
                } else {
                    // Segment mode: show the segment controls and start from the segment nearest
                    // the current position.
                    mPlayMode = Constant.PlayProperty.RepeatSeg;
                    binding.areaCommonPlay.setVisibility(View.INVISIBLE);
                    if (!binding.switchLyricMode.isChecked()){
                        binding.areaAutoPlay.setVisibility(View.VISIBLE);
                        binding.areaAutoPlay2.setVisibility(View.VISIBLE);
                    }
                    binding.switchLyricMode.setVisibility(View.VISIBLE);
                    binding.btnPrevSeg.setVisibility(View.VISIBLE);
                    binding.btnNextSeg.setVisibility(View.VISIBLE);
                    binding.btnMarkSeg.setVisibility(View.VISIBLE);
                    binding.switchPlayMark.setVisibility(View.VISIBLE);
                    binding.textRepeatInfo.setVisibility(View.VISIBLE);
                    binding.ctrMaskViewSegInfo.setVisibility(View.VISIBLE);
                    binding.waveView.setModePlay(Constant.PlayProperty.RepeatSeg);
                    dataSerialize.saveLastPlayInfo("last_repeat_mode", "1");
                    if (isMediaSafe()) {
                        segmentIndex = binding.waveView.getNearSegIndex(mediaPlayer.getCurrentPosition());
                        segTime();
                    }
                }
                binding.switchPlayMode.setText(text);
            }

            if (id == R.id.btn_prev_seg || id == R.id.btn_next_seg) {
                segPlayControl(id == R.id.btn_prev_seg ? -1 : 1, id == R.id.btn_prev_seg ? -1 : 1);
            } else {
                if (checkExpire()) {
                    if (id == R.id.switchPlayMark) {
                        binding.switchPlayMark.setChecked(!binding.switchPlayMark.isChecked());
                    }
                    return;
                }
            }
            if (id == R.id.btn_seg_ALeft) {
                moveDot(-1, 0);
            } else if (id == R.id.btn_seg_ARight) {
                moveDot(1, 0);
            } else if (id == R.id.btn_seg_BLeft) {
                moveDot(-2, 0);
            } else if (id == R.id.btn_seg_BRight) {
                moveDot(2, 0);
            } else if (id == R.id.btn_insertDot) {
                insertDot();
            } else if (id == R.id.btn_mergeDot) {
                mergeDot();
            } else if (id == R.id.btn_removeDot) {
                // 单击不处理, 长按移除
            } else if (id == R.id.btn_addDot) {
                addSegInBlank();
            } else if (id == R.id.switchPlayMark) {
                // Switching mark play on reloads the marks and starts at the first one; if there
                // are none, the switch is reset.
                if (binding.switchPlayMark.isChecked()) {
                    mMarkSegInfo = dataSerialize.getSavedMarkSeg(strFilePath);
                    if (mMarkSegInfo != null && mMarkSegInfo.size() > 0) {
                        repeatMarkSeg = true;
                        markSegmentIndex = 0;
                        segRepeatCnt = 1;

                        int beginTime = doMarkSegTime();
                        mediaPlayer.seekTo(beginTime);
                    } else {
                        Toast.makeText(MainActivity.this, "没有收藏", Toast.LENGTH_SHORT).show();
                        binding.switchPlayMark.setChecked(false);
                    }
                } else {
                    repeatMarkSeg = false;
                }
            } else if (id == R.id.btn_mark_seg) {
                markSeg();
            }

            binding.waveView.postInvalidate();
        }
    }

    /**
     * Each press changes the wave scale by 0.2 within 0.2..3. A step that crosses a bound pins the
     * scale and returns without redrawing. Example: three steps in from 1.0 reach about 1.6, and
     * the px-time becomes 1.6 times the base.
     */
    private class ZoomFunction implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_zoom_in) {
                curZoomScale += (float)0.2;
                if (curZoomScale > 3) {
                    curZoomScale = 3;
                    return;
                }
            } else if (id == R.id.btn_zoom_out) {
                curZoomScale -= (float)0.2;
                if (curZoomScale < 0.2) {
                    curZoomScale = (float) 0.2;
                    return;
                }
            }
            binding.waveView.setPxTime((long) (binding.waveView.getBasePxTime() * curZoomScale));
            binding.waveView.postInvalidate();
        }
    }

    private class MoreSegment implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The popup is built once and reused for later files.
            if (segMorePopWindow == null) {
                MoreSegPopWindow.MoreSegmentFuncCallback callback = new MoreSegPopWindow.MoreSegmentFuncCallback() {
                    @Override
                    public void click(MoreSegPopWindow.MenuPos pos) {
                        if (checkExpire()) {
                            return;
                        }
                        if (pos == MoreSegPopWindow.MenuPos.Expand) {
                            // Expand moves A with -1 and B with 2, with no step; PlayCtrolExpand
                            // makes the same pair of calls.
                            moveDot(-1, 0);
                            moveDot(2, 0);
                        } else if (pos == MoreSegPopWindow.MenuPos.Leave) {
                            segMorePopWindow.dismiss();
                        }
                        if (pos == MoreSegPopWindow.MenuPos.SelUserSeg) {
                            if (segMorePopWindow.segBy != Constant.SegBy.AutoSmart) {
                                segMorePopWindow.segBy = Constant.SegBy.AutoSmart;
                                reloadDotBySegType(Constant.SegBy.AutoSmart);
                                // The chosen source is stored per file only when the file has
                                // lyrics.
                                if (mLyricProperty == 1) {
                                    DataSerialize.FileExtraSaveInfo info = new DataSerialize.FileExtraSaveInfo(strFilePath);
                                    info.segGenType = Constant.SegBy.AutoSmart;
                                    dataSerialize.saveFileExtraInfo(strFilePath, info);
                                }
                            }
                            segMorePopWindow.dismiss();
                        } else if (pos == MoreSegPopWindow.MenuPos.SelLyricSeg) {
                            if (mLyricProperty == 1) {
                                if (segMorePopWindow.segBy != Constant.SegBy.Lyric) {
                                    segMorePopWindow.segBy = Constant.SegBy.Lyric;
                                    reloadDotBySegType(Constant.SegBy.Lyric);
                                    if (mLyricProperty == 1) {
                                        DataSerialize.FileExtraSaveInfo info = new DataSerialize.FileExtraSaveInfo(strFilePath);
                                        info.segGenType = Constant.SegBy.Lyric;
                                        dataSerialize.saveFileExtraInfo(strFilePath, info);
                                    }
                                }
                            } else {
                                Toast.makeText(MainActivity.this, "没有字幕 不能选择该项", Toast.LENGTH_SHORT).show();
                            }
                            segMorePopWindow.dismiss();
                        }
                        binding.waveView.postInvalidate();
                    }

                    @Override
                    public void doubleClick(MoreSegPopWindow.MenuPos pos) {
                        if (checkExpire()) {
                            return;
                        }
                        // Reset needs a double click and rebuilds the dots for the current source.
                        if (pos == MoreSegPopWindow.MenuPos.ResetSeg) {
                            resetDotFromWave(segMorePopWindow.segBy);
                        }
                        segMorePopWindow.dismiss();
                        binding.waveView.postInvalidate();
                    }
                };
                segMorePopWindow = new MoreSegPopWindow(MainActivity.this,  R.layout.segment_setting, callback);
            }

            // The source comes from the file's saved segGenType, else from the popup's own value,
            // else from mLyricProperty.
            int segBy = -1;
            DataSerialize.FileExtraSaveInfo info = dataSerialize.getFileExtraInfo(strFilePath);
            if (info != null && info.segGenType != -1) {
                segBy = info.segGenType;
            } else {
                segBy = segMorePopWindow.segBy;
                if (segBy == -1) {
                    segBy = mLyricProperty;
                    segMorePopWindow.segBy = mLyricProperty;
                }
            }
            if (segBy == Constant.SegBy.AutoSmart) {
                segMorePopWindow.changeItemDes(MoreSegPopWindow.MenuPos.SelUserSeg.ordinal(), "智能自动断点 √");
                segMorePopWindow.changeItemDes(MoreSegPopWindow.MenuPos.SelLyricSeg.ordinal(), "字幕生成断点");
            } else {
                segMorePopWindow.changeItemDes(MoreSegPopWindow.MenuPos.SelUserSeg.ordinal(), "智能自动断点");
                segMorePopWindow.changeItemDes(MoreSegPopWindow.MenuPos.SelLyricSeg.ordinal(), "字幕生成断点 √ ");
            }

            segMorePopWindow.setWidHei(500, CommonUtil.dip2px(MainActivity.this, 45) * segMorePopWindow.getItemSize());
            segMorePopWindow.showAt(v);
        }
    }

    private class SomeSetting implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_setting_wave) {
                // The wave popup and its zoom buttons are set up once; newMode 0 shows the initial
                // wave.
                if (wavePopWindow == null) {
                    wavePopWindow = new WaveSettingPopWindow(MainActivity.this, R.layout.wave_settting);
                    View view = wavePopWindow.getContentView();
                    ZoomFunction zoomFun = new ZoomFunction();
                    View zoomIn = view.findViewById(R.id.btn_zoom_in);
                    View zoomOut = view.findViewById(R.id.btn_zoom_out);
                    zoomIn.setOnClickListener(zoomFun);
                    zoomOut.setOnClickListener(zoomFun);
                    wavePopWindow.onShow(new WaveSettingPopWindow.DataChangeCallback() {
                        @Override
                        public int invoke(int newMode) {
                            if (newMode == 0) {
                                binding.waveView.showInitWave(true);
                            } else {
                                binding.waveView.showInitWave(false);
                            }
                            return 0;
                        }
                    });
                }
                wavePopWindow.setWidHei(ViewGroup.LayoutParams.MATCH_PARENT, 320);
                wavePopWindow.show(1);
            } else if (v.getId() == R.id.btn_video_setting) {
                BaseMenuPopWindow menuPopWindow = new BaseMenuPopWindow(MainActivity.this, R.layout.main_menu, null);
                ArrayList<PopMenuAdapter.PopMenuItem> list = new ArrayList<>();
                // Only entries that apply are added, so positions differ from file to file; the
                // handler looks up the command by position rather than using fixed indexes.
                if (CommonUtil.isVideoFile(strFilePath)) {
                    list.add(new PopMenuAdapter.PopMenuItem("显示(隐藏)视频", "show_hide_video", 0));
                    list.add(new PopMenuAdapter.PopMenuItem("显示(隐藏)遮挡", "lyric_mask", 0));
                }
                if (mLyricProperty == 1) {
                    list.add(new PopMenuAdapter.PopMenuItem("字幕开(关)", "lyric_on_off", 0));
                    list.add(new PopMenuAdapter.PopMenuItem("切换字幕字符集", "lyric_charset", 0));
                }
                list.add(new PopMenuAdapter.PopMenuItem("显示(隐藏)波形", "show_hide_wave", 0));
                if (CommonUtil.isVideoFile(strFilePath)) {
                    list.add(new PopMenuAdapter.PopMenuItem("全屏显示", "landscape", 0));
                }
                menuPopWindow.setCallBack(new BaseMenuPopWindow.MenuFuncCallback() {
                    @Override
                    public void func(int pos) {
                        PopMenuAdapter.PopMenuItem item = menuPopWindow.getMenuInfo(pos);
                        String cmd = "";
                        if (item != null) {
                            cmd = item.getStrCmd();
                        }
                        if (cmd == "show_hide_video") {
                            if (CommonUtil.isVideoFile(strFilePath)) {
                                int visibility = binding.videoView.getVisibility();
                                binding.videoView.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                            }
                        } else if (cmd == "lyric_mask") {
                            if (CommonUtil.isVideoFile(strFilePath)) {
                                int visibility = binding.lyricMaskView.getVisibility();
                                binding.lyricMaskView.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                            }
                        } else if (cmd == "lyric_on_off") {
                            if (mLyricProperty == 1) {
                                mHideLyric = !mHideLyric;
                                if (mHideLyric) {
                                    binding.lyricStripView.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                Toast.makeText(MainActivity.this, "没有字幕文件", Toast.LENGTH_SHORT).show();
                            }
                        } else if (cmd == "lyric_charset") {
                            // Toggles the stored lyric charset between utf-8 and gbk, treating
                            // empty as utf-8, then reloads the lyric list and view with it.
                            String lastCharSet = dataSerialize.getLastPlayInfo("last_lyric_charset");
                            if (lastCharSet == null || lastCharSet.length() == 0) {
                                lastCharSet = "utf-8";
                            }
                            String newCharSet = lastCharSet.compareTo("utf-8") == 0 ? "gbk" : "utf-8";
                            dataSerialize.saveLastPlayInfo("last_lyric_charset", newCharSet);
                            if (binding.panelLyricContent.getVisibility() == View.VISIBLE) {
                                enableLyricMode(true);
                            }
                            if (mStrLyricFile != null && mStrLyricFile.length() > 0) {
                                binding.textLyricView.setLyricFile(mStrLyricFile, duration);
                            }
                        } else if (cmd == "landscape") {
                            // Full screen opens MainLandActivity and sets mFullScreen, so progress
                            // is forwarded until onResume clears it.
                            menuPopWindow.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("LyricExist", mLyricProperty);
                            intent.putExtra("file_path", strFilePath);
                            intent.setClass(MainActivity.this, MainLandActivity.class);
                            startActivity(intent);
                            mFullScreen = true;
                        } else if (cmd == "show_hide_wave") {
                            int visibility = binding.waveView.getVisibility();
                            binding.waveView.setVisibility(visibility != View.GONE ? View.GONE : View.VISIBLE);
                        }
                        menuPopWindow.dismiss();
                    }

                    @Override
                    public void longFunc(int pos) {
                        menuPopWindow.dismiss();
                    }
                });
                menuPopWindow.build(list);
                menuPopWindow.setWidHei(450, CommonUtil.dip2px(MainActivity.this, 45) * list.size());
                menuPopWindow.showAt(v);
            } else if (v.getId() == R.id.btn_lyric_expand) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, LyricModeActivity.class);
                intent.putExtra("file_path", strFilePath);
                intent.putExtra("extra_play_segment_index", segmentIndex);
                startActivity(intent);
            }
        }
    }

    private class PlaySettingFunction implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // A tap on the repeat label refreshes the labels. A tap on the speed label lowers
            // speed by one step, and a long press raises it.
            if (v.getId() == R.id.textRepeatInfo)
            {
                showPlayInfo();
            } else if (v.getId() == R.id.textSpeedInfo)
            {
                if (checkExpire()) {
                    return;
                }
                changeSpeed(-1, SettingActivity.SpeedType.Speed);
                showPlayInfo();
            }
        }

    }

    private class ABAdjust implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            if (checkExpire()) {
                return;
            }
            int id = v.getId();
            // Blink play sets a 4 s window around the current position, kept within the file, and
            // turns the button yellow; a long press leaves this mode.
            if (id == R.id.btn_blink_play)
            {
                mPlayMode = Constant.PlayProperty.RepeatBlink;
                int nowPos = mediaPlayer.getCurrentPosition();
                repeatPosA = nowPos - 2000;
                repeatPosB = nowPos + 2000;
                if (repeatPosA < 0) {
                    repeatPosA = 0;
                }
                if (repeatPosB > duration) {
                    repeatPosB = duration;
                }
                setAB(POSA, repeatPosA);
                setAB(POSB, repeatPosB);
                ((Button)v).setTextColor(0xFFFFFF00);
                return;
            }
            if (!repeatAB) {
                return;
            }

            // The other buttons nudge A or B by ab_step ms, or 500 when unset. A nudge that would
            // leave 0..duration or cross the other bound is refused.
            int span = dataSerialize.getConfigValInt("ab_step", 0);
            if (span <= 0) {
                span = ABSTEP;
            }

            if (id == R.id.btn_ALeft)
            {
                // Example with a step of 500: an A at 300 cannot move left, since 300 - 500 < 0.
                if (repeatPosA - span < 0) {
                    return;
                }
                setAB(POSA, repeatPosA - span);
            } else if (id == R.id.btn_ARight)
            {
                if (repeatPosA + span > repeatPosB) {
                    return;
                }
                setAB(POSA, repeatPosA + span);
            } else if (id == R.id.btn_BLeft)
            {
                if (repeatPosB - span < repeatPosA) {
                    return;
                }
                setAB(POSB, repeatPosB - span);
            } else if (id == R.id.btn_BRight)
            {
                if (repeatPosB + span > duration) {
                    return;
                }
                setAB(POSB, repeatPosB + span);
            }
        }
    }

    private class ABFunction implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            if (checkExpire()) {
                return;
            }
            int id = v.getId();
            // Sets A or B to the current position.
            if (id == R.id.btn_A)
            {
                setAB(POSA, -1);
            } else if (id == R.id.btn_B)
            {
                setAB(POSB, -1);
            }
        }
    }

    /**
     * With vol_as_cmd on, the volume keys in segment mode during playback navigate segments. The
     * volume is put back to its previous value; up goes to the previous segment and down to the
     * next.
     */
    public class SysButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            int streamType = bundle.getInt("android.media.EXTRA_VOLUME_STREAM_TYPE", 0);
            if (action.equals("android.media.VOLUME_CHANGED_ACTION") && streamType == AudioManager.STREAM_MUSIC) {
                if (mVolSetByCode == 1) {
                    mVolSetByCode = 0;
                    return;
                }
                int volSign = dataSerialize.getConfigValInt("vol_as_cmd", 0);
                if (volSign == 1) {
                    int value = bundle.getInt("android.media.EXTRA_VOLUME_STREAM_VALUE", 0);
                    int prev = bundle.getInt("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", 0);
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (mPlayMode == Constant.PlayProperty.RepeatSeg && mediaPlayer.isPlaying()) {
                        if (audioManager != null) {
                            // Setting the flag before the change lets the volume broadcast it
                            // causes be skipped.
                            mVolSetByCode = 1;
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, prev, 0);
                        }
                        if (value - prev > 0) {
                            if (checkExpire()) {
                                return;
                            }
                            segPlayControl(-1, -1);
                        } else if (value - prev < 0) {
                            if (checkExpire()) {
                                return;
                            }
                            segPlayControl(1, 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Pauses playback when a Bluetooth headset disconnects, when a wired headset is unplugged
     * (state 0), and while an incoming call rings; other events are ignored.
     */
    public class HeadSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
                KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                Log.d("123456", "media event: " + keyEvent);
                // 耳机按键仅记录, 不做处理
            }

            else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                int headsetState = adapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
                if (headsetState == BluetoothHeadset.STATE_DISCONNECTED) {
                    // 蓝牙耳机断开  如果播放正在播放状态，需要暂停
                    if (mediaPlayer.isPlaying()) {
                        pausePlayer();
                    }
                }
                adapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
            }
            // 有线耳机插入 or 拔出
            else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                if (intent.hasExtra("state")) {
                    // state 0 is an unplug; plugging in leaves playback as it is.
                    if (intent.getIntExtra("state", 0) == 0) {
                        if (mediaPlayer.isPlaying()) {
                            pausePlayer();
                        }
                    } else if (intent.getIntExtra("state", 0) == 1) { // 耳机插入本身不会停
                    }
                }
            }

            else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) { // 电话及接入状态的变化
                String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Ringing pauses; idle and off-hook change nothing.
                if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                    if (mediaPlayer.isPlaying()) { // 来电时 音乐停止
                        pausePlayer();
                    }
                } else if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) { // 电话静止
                    mediaPlayer.isPause();
                } else if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) { // 电话摘机
                }
            }
        }
    }

    /**
     * These are system broadcasts, so plain registerReceiver is used.
     */
    private void registerHeadSetAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        mReceiverHeadSet = new HeadSetReceiver();
        registerReceiver(mReceiverHeadSet, filter);
    }

    /**
     * App broadcasts are registered as not exported, so only this app's own sends reach them.
     */
    private void registerFileListAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("FileListAction");
        filter.addAction("RecvScanFile");
        mReceiverFile = new FileListReceiver();
        ContextCompat.registerReceiver(this, mReceiverFile, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void registerPlayerInfoAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("PlayerInfoAction");
        filter.addAction("PlayerRepeatCheckAction");
        mReceiverPlayInfo = new PlayerInfoReceiver();
        ContextCompat.registerReceiver(this, mReceiverPlayInfo, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void registerPlayControl() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("PlayCtrolPlay");
        filter.addAction("PlayCtrolPrev");
        filter.addAction("PlayCtrolNext");
        filter.addAction("PlayCtrolRemoveSeg");
        filter.addAction("PlayCtrolExpand");
        filter.addAction("PlayCtrolMarkSeg");
        filter.addAction("seek_segment_index");
        mReceiverPlayControl = new PlayControlReceiver();
        ContextCompat.registerReceiver(this, mReceiverPlayControl, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The volume-change broadcast feeds SysButtonReceiver.
     */
    private void registerSysButtonAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        mReceiverSysButtonAct = new SysButtonReceiver();
        registerReceiver(mReceiverSysButtonAct, filter);
    }

    private void registerSettingData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("setting_data_change_speed");
        filter.addAction("setting_data_change_pitch");
        filter.addAction("setting_data_change_repeat_cnt");
        filter.addAction("setting_data_change_seek_step");
        filter.addAction("setting_data_change_sleep_span");
        filter.addAction("setting_data_change_mark_seg_much");
        filter.addAction("setting_data_change_repeat_sequent");
        mReceiverSettingData = new SettingReceiver();
        ContextCompat.registerReceiver(this, mReceiverSettingData, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void registerUserDataChanged() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("UserDataChanged");
        filter.addAction("CmdExitApp");
        mReceiverUserDataChanged = new UserDataChangedReceiver();
        ContextCompat.registerReceiver(this, mReceiverUserDataChanged, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Removes each receiver registered in initAll, then tears down the notification manager.
     */
    private void unRegister() {
        if (mReceiverHeadSet != null) {
            unregisterReceiver(mReceiverHeadSet);
        }

        if (mReceiverFile != null) {
            unregisterReceiver(mReceiverFile);
        }

        if (mReceiverPlayInfo != null) {
            unregisterReceiver(mReceiverPlayInfo);
        }

        if (mReceiverPlayControl != null) {
            unregisterReceiver(mReceiverPlayControl);
        }

        if (mReceiverSysButtonAct != null) {
            unregisterReceiver(mReceiverSysButtonAct);
        }

        if (mReceiverSettingData != null) {
            unregisterReceiver(mReceiverSettingData);
        }

        if (mReceiverUserDataChanged != null) {
            unregisterReceiver(mReceiverUserDataChanged);
        }
        NotifyManager.getInstance(this).destroy();
    }

    /**
     * FileListAction loads either an album entry, given by play_album and play_album_index, or a
     * single file_path, always with createType 1, so it starts playing. An album with no files
     * drops back to single-file mode. RecvScanFile with result 1 stops and unbinds the scan
     * service bound by the file-list button.
     */
    public class FileListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("FileListAction")) {
                String alName = intent.getStringExtra("play_album");
                String filePath = null;
                if (alName != null && alName.length() > 0) {
                    mPlayFileContainerMode = Constant.PlayContainerMode.FromAlbum;
                    mAlbumList = dataSerialize.getAlbumDetail(alName);
                    if (mAlbumList == null || mAlbumList.size() == 0) {
                        Toast.makeText(context, "合集播放失败", Toast.LENGTH_SHORT).show();
                        mPlayFileContainerMode = Constant.PlayContainerMode.FromFile;
                    } else {
                        mAlbumName = alName;
                        int index = intent.getIntExtra("play_album_index", 0);
                        filePath = mAlbumList.get(index);
                        mAlbumPlayIndex = index;
                    }
                } else {
                    filePath = intent.getStringExtra("file_path");
                    mPlayFileContainerMode = Constant.PlayContainerMode.FromFile;
                }

                if (filePath == null || filePath.length() == 0) {
                    return;
                }
                try {
                    mediaFileReady(filePath, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (action.equals("RecvScanFile")) {
                int scanResult = intent.getIntExtra("intent_extra_scan_file", 0);
                if (scanResult == 1) {
                    if (mConnScan == null || mBinderScan == null) {
                        return;
                    }
                    mBinderScan.stop();
                    unbindService(mConnScan);
                }
            }
        }
    }

    /**
     * PlayerInfoAction stores the position and refreshes this file's play-time label.
     * PlayerRepeatCheckAction drives looping: it moves the wave cursor, and only when its extra is
     * 1 runs the A-B check, then the mark or segment check, then refreshes the labels.
     */
    public class PlayerInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("PlayerInfoAction")) {
                int beginTime = intent.getIntExtra("play_time", -1);
                int endTime = intent.getIntExtra("stop_time", -1);
                if (beginTime == -1 && endTime == -1) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    int curPos = mediaPlayer.getCurrentPosition();
                    dataSerialize.saveLastPlayInfo("last_cur_pos", "" + curPos);
                }

                if (!isMediaSafe()) {
                    return;
                }

                int todaySec = 0;
                int totalSec = 0;
                DataSerialize.TimePair time = dataSerialize.getTimeSum(strFilePath);
                if (time != null) {
                    todaySec = time.todayTimeSum;
                    totalSec = time.totalTimeSum;
                }
                binding.playInfo.setText(Lang.get(ThisFileToday) + CommonUtil.timeToShowText(todaySec * 1000, 0)
                        + Lang.get(ThisFileTotal) + CommonUtil.timeToShowText(totalSec * 1000, 0));
            } else if (action.equals("PlayerRepeatCheckAction")) {
                int nowPos = mediaPlayer.getCurrentPosition();
                updateWaveView(nowPos);
                if (intent.getIntExtra("intent_extra_repeat_check", -1) != 1) {
                    return;
                }
                if (repeatAB) {
                    checkABRepeat(nowPos);
                }
                if (isSegPlay()) {
                    if (repeatMarkSeg) {
                        checkMarkSegRepeat(nowPos);
                    } else {
                        checkSegRepeat(nowPos);
                    }
                }

                showPlayInfo();
            }
        }
    }

    /**
     * Remote controls. Play/pause works in any mode; the rest act only in segment mode and when
     * checkExpire lets them through.
     */
    public class PlayControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!isMediaSafe()) {
                return;
            }
            if (action.equals("PlayCtrolPlay")) {
                if (mediaPlayer.isPlaying()) {
                    pausePlayer();
                } else {
                    startPlayer(0);
                }
            } else {
                if (isModeABRepeat()) { // 常规模式忽略控制
                    return;
                }
                if (checkExpire()) {
                    return;
                }
                if (action.equals("PlayCtrolPrev") || action.equals("PlayCtrolNext")) {
                    boolean prev = action.equals("PlayCtrolPrev");
                    segPlayControl(prev ? -1 : 1, prev ? -1 : 1);
                } else if (action.equals("seek_segment_index")) {
                    // Jumps by the offset to the given index. Example: index 5 while on 2 moves
                    // forward by 3, and index 0 moves back by 2.
                    int index = intent.getIntExtra("extra_play_segment_index", 0);
                    int offset = index - segmentIndex;
                    if (offset != 0) {
                        segPlayControl(offset, offset);
                    }
                } else if (action.equals("PlayCtrolStop")) {
                    // 停止不处理
                } else if (action.equals("PlayCtrolExpand")) {
                    moveDot(-1, 0);
                    moveDot(2, 0);
                } else if (action.equals("PlayCtrolRemoveSeg")) {
                    removeCurSeg();
                } else if (action.equals("PlayCtrolMarkSeg")) {
                    markSeg();
                }
            }
        }
    }

    public class UserDataChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("UserDataChanged")) {
                int expireTmp = intent.getIntExtra("intent_extra_expire", 0);  // 0 可用 1 不可用
                // intent_extra_expire 1 marks the user as expired and 0 clears it; CmdExitApp
                // closes the activity.
                mExpired = (expireTmp == 1);
            } else if (action.equals("CmdExitApp")) {
                finish();
            }
        }
    }

    /**
     * Applies changes sent from the settings screen. Speed and pitch changes are answered with a
     * broadcast carrying the value that resulted.
     */
    public class SettingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("setting_data_change_speed")) {
                int change_speed = intent.getIntExtra("setting_speed", 0);
                float realSpeed = changeSpeed(change_speed, SettingActivity.SpeedType.Speed);
                Intent noticeIntent = new Intent();
                noticeIntent.setAction("setting_data_has_changed_speed");
                noticeIntent.putExtra("setting_speed", realSpeed);
                sendBroadcast(noticeIntent);
            } else if (action.equals("setting_data_change_pitch")) {
                int change_pitch = intent.getIntExtra("setting_pitch", 0);
                float realPitch = changeSpeed(change_pitch, SettingActivity.SpeedType.Pitch);
                Intent noticeIntent = new Intent();
                noticeIntent.setAction("setting_data_has_changed_pitch");
                noticeIntent.putExtra("setting_pitch", realPitch);
                sendBroadcast(noticeIntent);
            } else if (action.equals("setting_data_change_repeat_cnt")) {
                // The new count takes effect at once, with the mark multiplier when the current
                // segment is marked.
                segRepeatCntSetting = intent.getIntExtra("extra_play_segment_cnt", 0);
                if (curSegmentProperty == 1) {
                    segRepeatCntReal = segRepeatCntSetting * markSegRepeatCntMuch / 10;
                } else {
                    segRepeatCntReal = segRepeatCntSetting;
                }
            } else if (action.equals("setting_data_change_seek_step")) {
                mSeekStep = intent.getIntExtra("setting_seek_step", 0);
            } else if (action.equals("setting_data_change_sleep_span")) {
                int sleep_span = intent.getIntExtra("setting_sleep_span", 0);
                mSleepSpan = sleep_span;
                mediaPlayer.setSleepSpan(sleep_span);
            } else if (action.equals("setting_data_change_mark_seg_much")) {
                markSegRepeatCntMuch = intent.getIntExtra("setting_mark_seg_much", 0);
                if (curSegmentProperty == 1) {
                    segRepeatCntReal = (segRepeatCntSetting * markSegRepeatCntMuch) / 10;
                }
            } else if (action.equals("setting_data_change_repeat_sequent")) {
                segRepeatSequent = intent.getIntExtra("setting_mark_repeat_sequent", 1);
                // In segment mode a new group size rebuilds A and B at once. Normal mode keeps its
                // own A-B window.
                if (!isModeABRepeat()) {
                    segTime();
                }
            }
        }
    }

    /**
     * The main menu is built once, and positions are matched against MainMenuPopWindow.MenuPos
     * ordinals. Settings receives the current speed, pitch and expiry in a bundle.
     */
    private class MenuFunction implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (menuPopWindow == null) {
                BaseMenuPopWindow.MenuFuncCallback menuFun = new BaseMenuPopWindow.MenuFuncCallback() {
                    @Override
                    public void func(int index) {
                        if (index == MainMenuPopWindow.MenuPos.RecentLikeFile.ordinal()) {
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this, RecentFileActivity.class);
                            startActivity(intent);
                        } else if (index == MainMenuPopWindow.MenuPos.AlbumPlayList.ordinal()) {
                            Intent intent = new Intent();
                            intent.putExtra("PlayFileContainerMode", mPlayFileContainerMode);
                            intent.putExtra("AlbumName", mAlbumName);
                            intent.setClass(MainActivity.this, AlbumListActivity.class);
                            startActivity(intent);
                        } else if (index == MainMenuPopWindow.MenuPos.Setting.ordinal()) {
                            Intent intent = new Intent();
                            intent.putExtra("file_path", strFilePath);
                            Bundle bundle = new Bundle();
                            bundle.putFloat("setting_speed",mediaPlayer.getCurSpeed());
                            bundle.putFloat("setting_pitch",mediaPlayer.getCurPitch());
                            bundle.putInt("intent_extra_expire", mExpired ? 1 : 0);
                            intent.putExtra("setting_bundle", bundle);
                            intent.setClass(MainActivity.this, SettingActivity.class);
                            startActivity(intent);
                        } else if (index == MainMenuPopWindow.MenuPos.AboutMe.ordinal()) {
                            Intent intent = new Intent();
                            intent.putExtra("file_path", strFilePath);
                            intent.setClass(MainActivity.this, AboutMeActivity.class);
                            startActivity(intent);
                        }
                        menuPopWindow.dismiss();
                    }

                    @Override
                    public void longFunc(int index) {
                    }
                };
                menuPopWindow = new MainMenuPopWindow(MainActivity.this, R.layout.main_menu, menuFun);
            }
            menuPopWindow.setWidHei(450, CommonUtil.dip2px(MainActivity.this, 45) * menuPopWindow.getItemCount()); // 条数高度
            menuPopWindow.showAt(v);
        }
    }

    private void addSelFileListData(String strFileName) {
        mFileList.addFile(strFileName);
    }

    /**
     * Called from the decode thread once the wave is ready, so implementations must switch to the
     * UI thread to touch views.
     */
    interface DecodeAudioCallback {
        void onDecoded();
    }

    /**
     * Builds the wave on a worker thread. myPlayer decodes the file, and the data, duration and
     * lyric lines go to the wave, which cuts segments from the lyrics when lines exist and
     * automatically otherwise. It returns at once while an earlier decode is still running, and a
     * missing file throws.
     */
    private void decodeAudio(String strFileName, DecodeAudioCallback callback)
    {
        if (!isPlayAudioEnd) {
            return;
        }
        File input = new File(strFileName);
        if (!input.exists()){
            throw new RuntimeException(input.getAbsolutePath() + Lang.get(ContentId.FileNotExists));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                isPlayAudioEnd = false;
                byte[] datas = myPlayer.sound(input.getAbsolutePath());
                binding.waveView.setType(WaveView.TYPE_PLAYING);
                binding.waveView.setData(datas);
                binding.waveView.setDuration(duration);
                binding.waveView.setLyricInfo(binding.textLyricView.getLines());
                binding.waveView.parseSegmentDot(binding.textLyricView.getLines() != null ? Constant.SegBy.Lyric : Constant.SegBy.AutoSmart);
                binding.waveView.postInvalidate();
                isPlayAudioEnd = true;
                if (callback != null) {
                    callback.onDecoded();
                }
            }
        }).start();
    }

    /**
     * Native method provided by the library loaded in the static block.
     */
    public native String stringFromJNI();
}
