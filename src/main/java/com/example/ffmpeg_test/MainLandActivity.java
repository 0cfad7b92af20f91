/*
 * Runs a landscape video playback screen. It reads a file path and a lyric flag from the launching
 * intent, then connects buttons, a seek bar and drag gestures to the shared MediaPlayLogic
 * singleton, and sends "PlayCtrolPlay" broadcasts for play and pause. A "ShowMediaInfoAction"
 * broadcast supplies progress and lyric text, which update the seek bar, the elapsed-time label
 * and the subtitle strip. A "FileListAction" broadcast rebuilds the surface and player callbacks.
 * The last step of init registers both receivers, and onDestroy unregisters them and drops pending
 * handler posts.
 */
package com.example.ffmpeg_test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.MyTouchListener;
import com.example.ffmpeg_test.Util.ToastUtil;

import java.io.File;

public class MainLandActivity extends Activity {
    FileListReceiver mReceiverFile;
    ShowMediaInfoReceiver mReceiverShowInfo;
    String mStrFile;
    /**
     * Value of the "LyricExist" extra: 0 means no subtitles, and any other value enables the
     * subtitle strip and its switch.
     */
    int mLyricProperty = 0;
    /**
     * Toggled by the subtitle switch. While true, ShowMediaInfoReceiver leaves the lyric strip
     * untouched.
     */
    boolean mHideLyric = false;
    TextView tvLyricContent;
    TextView tvTimeStart;
    SeekBar mSeek;
    SurfaceView videoView;
    SurfaceHolder.Callback mSurfaceCallback;
    View videoViewFrame;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_landscape);
        Intent intent = getIntent();
        // A missing extra defaults to 0, so init hides both the lyric strip and its switch button.
        mLyricProperty = intent.getIntExtra("LyricExist", 0);
        // init builds a java.io.File from this path to show the title, and that constructor throws
        // on a null string, so the launching intent must carry "file_path".
        mStrFile = intent.getStringExtra("file_path");
        init();
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is checked because registration happens only at the very end of init.
        if(mReceiverFile!= null)
            unregisterReceiver(mReceiverFile);
        if(mReceiverShowInfo!= null)
            unregisterReceiver(mReceiverShowInfo);
        // Removes any pending auto-hide runnable from oneClick so that it cannot touch the panels
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null );
    }
    void init(){
        TextView tvTitle = findViewById(R.id.landscape_file_name);
        if(tvTitle!= null){
            // Only the last path segment is shown. For example, a path ending in "/movies/a.mp4"
            // shows "a.mp4".
            tvTitle.setText(new File( mStrFile).getName());
        }
        Button btnQuit = findViewById(R.id.btn_quit_landscape);
        if(btnQuit!= null) {
            btnQuit.setOnClickListener(v -> {
                finish();
            });
        }
        //播放暂停
        ImageButton btnPlay = findViewById(R.id.btn_play);
        ImageButton btnPause = findViewById(R.id.btn_pause);
        if(btnPlay!= null) {
            // Both buttons send the same "PlayCtrolPlay" action, and only the visibility swap
            // differs, so the button that is visible reflects the state this screen assumes the
            // player is in.
            btnPlay.setOnClickListener(v -> {
                Intent playIntent = new Intent("PlayCtrolPlay");
                sendBroadcast(playIntent);
                btnPlay.setVisibility(View.INVISIBLE);
                btnPause.setVisibility(View.VISIBLE);
            });
        }
        if(btnPause!= null){
            btnPause.setOnClickListener(v -> {
                Intent playIntent = new Intent("PlayCtrolPlay");
                sendBroadcast(playIntent);
                btnPlay.setVisibility(View.VISIBLE);
                btnPause.setVisibility(View.INVISIBLE);
            });
        }
        TextView toastView = findViewById(R.id.ctrMaskViewToast);
        //快进快退-按钮
        Button btnSeekB = findViewById(R.id.btn_seekBack);
        if(btnSeekB!= null){
            btnSeekB.setOnClickListener(v -> {
                MediaPlayLogic.getInstance( null).seekBy(-5000);
                int current = MediaPlayLogic.getInstance(MainLandActivity.this).getCurrentPosition();
                // The toast time is the position read back after seekBy, minus a further 5000,
                // formatted with mode 0. A read-back of 60000 displays the text for 55000.
                String strShow = String.format("%s", CommonUtil.timeToShowText(current - 5000,0));
                ToastUtil.getInstance(MainLandActivity.this, toastView).show("快退: 5秒\n"+strShow,2000);
            });
        }
        Button btnSeekF = findViewById(R.id.btn_seekForward);
        if(btnSeekF!= null){
            btnSeekF.setOnClickListener(v -> {
                MediaPlayLogic.getInstance( null).seekBy(5000);
                int current = MediaPlayLogic.getInstance(MainLandActivity.this).getCurrentPosition();
                // Mirrors the backward button: a read-back of 60000 displays the text for 65000.
                String strShow = String.format("%s", CommonUtil.timeToShowText(current+5000,0));
                ToastUtil.getInstance(MainLandActivity.this, toastView).show("快进: 5秒\n"+strShow,2000);
            });
        }
        //字幕开关
        Button btnLrOn = findViewById(R.id.btn_landscape_lyric_switch);
        tvLyricContent = findViewById(R.id.lyricStripView);
        // With no lyrics, both the strip and the switch are hidden, so the "没有字幕" branch below is
        // reached only if the button becomes visible some other way.
        if(mLyricProperty == 0){
            tvLyricContent.setVisibility(View.INVISIBLE);
            btnLrOn.setVisibility(View.INVISIBLE);
        }
        if(btnLrOn!= null){
            btnLrOn.setOnClickListener(v -> {
                if(mLyricProperty == 0){
                    Toast.makeText(MainLandActivity.this, "没有字幕", Toast.LENGTH_SHORT).show();
                }else {
                    // Hiding makes the strip invisible at once. Unhiding only changes the label,
                    // and the strip reappears with the next ShowMediaInfoAction that carries
                    // non-empty lyric text.
                    mHideLyric = !mHideLyric;//切换开关
                    if(mHideLyric) {
                        tvLyricContent.setVisibility(View.INVISIBLE);
                        btnLrOn.setText("开字幕");
                    }else {
                        btnLrOn.setText("关字幕");
                    }
                }
            });
        }
        //字幕遮挡层
        TextView tvLyricCover = findViewById(R.id.lyricMaskView);
        Button btnLrCover = findViewById(R.id.btn_landscape_lyric_cover);
        if(btnLrCover!= null){
            btnLrCover.setOnClickListener(v -> {
                if(tvLyricCover!= null){
                    // Only INVISIBLE turns into VISIBLE; any other state, including GONE, becomes
                    // INVISIBLE.
                    tvLyricCover.setVisibility(tvLyricCover.getVisibility() == View.INVISIBLE ? View.VISIBLE:View.INVISIBLE);
                }
            });
        }
        tvLyricCover.setOnTouchListener(new MyTouchListener(new MyTouchListener.MyClickCallBack() {
            @Override
            public void oneClick() {
            }
            @Override
            public boolean onMove(int distanceX, int distanceY) {
                //左右下边距离
                ViewGroup.MarginLayoutParams margin=(ViewGroup.MarginLayoutParams)tvLyricCover.getLayoutParams();
                // Left and right margins shift by the same distanceX, so the cover moves sideways
                // without changing width. For example, left 100 and right 50 with distanceX 20
                // become 120 and 70.
                margin.leftMargin = margin.leftMargin + distanceX;
                margin.rightMargin = margin.rightMargin + distanceX;
                // Subtracting distanceY shrinks the bottom margin when distanceY is positive,
                // which lowers the cover.
                margin.bottomMargin = margin.bottomMargin - distanceY;
                tvLyricCover.setLayoutParams(margin);
                return true;
            }
            @Override
            public void upOrDown(int direction) {
            }
            @Override
            public void doubleClick() {
                // A double tap hides the cover, and the cover button shows it again.
                tvLyricCover.setVisibility(View.INVISIBLE);
            }
        }));

        //播放时间设置
        tvTimeStart = findViewById(R.id.textTimeStart);
        // The stored duration serves as both the seek bar maximum and the total-time label.
        // Progress broadcasts and seekTo therefore have to use the same unit. With no stored
        // value, the maximum is 0.
        int durationTotalSec = DataSerialize.getInstance().getLastPlayInfoInt("file_duration", 0);

        TextView textTimeTotal = findViewById(R.id.textTimeTotal);
        textTimeTotal.setText(CommonUtil.timeToShowText(durationTotalSec,1));
        //拖动条设置
        mSeek = findViewById(R.id.seekBar);
        mSeek.setMax(durationTotalSec);
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent only when the finger lifts, so dragging the thumb issues a
                // single seekTo with the final progress value.
                int val = seekBar.getProgress();
                if(seekBar.getId()==R.id.seekBar){
                    MediaPlayLogic.getInstance( null).seekTo(val,MediaPlayer.SEEK_CLOSEST);
                }
            }
        });
        //按钮面板
        View ctrPanel = findViewById(R.id.landscape_panel_control);
        View seekPanel = findViewById(R.id.landscape_panel_seek);
        //点击视频区域显示按钮
        videoView = findViewById(R.id.videoView);
        videoViewFrame = findViewById(R.id.videoViewFrame);
        videoViewFrame.setOnTouchListener(new MyTouchListener(new MyTouchListener.MyClickCallBack() {
            @Override
            public boolean onMove(int distanceX, int distanceY) {
                // Integer division drops small drags. A distanceX from -99 to 99 gives 0, which
                // clears any pending seek and shows no toast; distanceX = 250 shows 2 s.
                int proc = distanceX *10 / 1000;
                if(proc == 0) {
                    mSeekProcess = 0;
                    return false;
                }
                // Holds the latest distanceX, not a running sum; times 10 it is the seek in
                // milliseconds, so distanceX = 250 seeks 2500 ms.
                mSeekProcess = distanceX;
                // For distanceX = -300, the forward text is replaced below by "快退: 3秒", because
                // -300 * -10 / 1000 = 3.
                String strSeek = "快进: " + mSeekProcess *10 / 1000  + "秒";
                if(distanceX < 0){
                    strSeek = "快退: " + mSeekProcess *(-10) / 1000  + "秒";
                }
                strSeek = strSeek + "\n";
                int current = MediaPlayLogic.getInstance( MainLandActivity.this).getCurrentPosition();
                // The preview adds mSeekProcess * 10 to the current position. For example, 60000
                // plus a drag of 250 shows the text for 62500.
                String strShow = String.format("%s", CommonUtil.timeToShowText(current + mSeekProcess *10,0));
                strSeek = strSeek + strShow;
                ToastUtil.getInstance(MainLandActivity.this, toastView).show(strSeek,2000);
                // Both branches return false, in the same way as the early return above.
                return false;
            }
            @Override
            public void upOrDown(int direction) {
                // The seek is applied once, when direction is 1, and then cleared so a later event
                // cannot repeat it.
                if(direction == 1){
                    if(mSeekProcess != 0) {
                        MediaPlayLogic.getInstance(null).seekBy(mSeekProcess * 10);
                        mSeekProcess = 0;
                    }
                }
            }
            @Override
            public void oneClick() {
                if(ctrPanel.getVisibility() == View.INVISIBLE){
                    ctrPanel.setVisibility(View.VISIBLE);
                    seekPanel.setVisibility(View.VISIBLE);
                    // Each show stamps mClickTime and posts a new runnable. Older runnables stay
                    // queued but are filtered by the time check below.
                    mClickTime = System.currentTimeMillis();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A runnable hides the panels only if it runs within 1000 ms of 5 s
                            // after the latest show. Suppose the panel is shown at 0 s, hidden by
                            // a tap at 2 s and shown again at 3 s. The first runnable runs at 5 s
                            // and finds a gap of 3000, so it does nothing. The second one hides
                            // the panels at 8 s.
                            if(Math.abs(mClickTime + 5000 - System.currentTimeMillis()) < 1000) {
                                ctrPanel.setVisibility(View.INVISIBLE);
                                seekPanel.setVisibility(View.INVISIBLE);
                            }
                        }
                    },5000);
                }else{
                    ctrPanel.setVisibility(View.INVISIBLE);
                    seekPanel.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void doubleClick() {
            }
        }));
        //设置视频播放
        initMediaPlay();
        IntentFilter filterFile = new IntentFilter();
        filterFile.addAction("FileListAction");
        mReceiverFile = new FileListReceiver();
        registerReceiver(mReceiverFile,filterFile);
        IntentFilter filterShowInfo = new IntentFilter();
        filterShowInfo.addAction("ShowMediaInfoAction");
        mReceiverShowInfo = new ShowMediaInfoReceiver();
        registerReceiver(mReceiverShowInfo,filterShowInfo);
    }
    private void initMediaPlay() {
        videoView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        // Each FileListAction runs this again; the callback added before goes first.
        videoView.getHolder().removeCallback(mSurfaceCallback);
        mSurfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d("12345", "surfaceCreated in landscape ");
                // Each newly created surface is handed to the shared player. This is how a rebuilt
                // callback reattaches video output.
                MediaPlayLogic.getInstance( null).setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d("12345", "surfaceChanged in landscape: " + format + " " + width + " " + height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        };
        videoView.getHolder().addCallback(mSurfaceCallback);
        //设置播放回调
        MediaPlayLogic.MediaPlayCallback callback = new MediaPlayLogic.MediaPlayCallback() {
            @Override
            public void onPrepared() {
            }
            @Override
            public void onVideoSizeChanged(int width, int height){
                Log.d("12345", "onVideoSizeChanged in landscape: " + width + " " + height);
                // The video is fitted to the frame height, and the width follows the aspect ratio.
                // A 1920x1080 video in a frame 720 px high gets 1280x720.
                float areaH = videoViewFrame.getHeight() * 1.0f;

                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                params.width = (int) ( width * areaH / height);
                params.height = (int) areaH;
                videoView.setLayoutParams(params);
            }

            @Override
            public void onCompletion(){
                Log.d("12345", "onCompletion in landscape: ");
            }
            @Override
            public boolean onError(int what, int extra){
                Log.d("12345", "media onError in landscape:" + what + "  " + extra);
                return false;
            }
        };
        // The player gets this activity as context and the callback above, so size changes resize
        // videoView on this screen.
        MediaPlayLogic.getInstance( this).init(callback);
    }
    private void updatePlayView(int currentPos) {
        // The progress is applied as received, so it must be in the same unit as the duration used
        // for setMax.
        mSeek.setProgress(currentPos);
        tvTimeStart.setText(CommonUtil.timeToShowText( currentPos,1));
    }
    /**
     * Holds the latest horizontal drag distance, which is tens of milliseconds of seek. 0 means no
     * seek is pending when the finger lifts.
     */
    int mSeekProcess = 0;

    public class ShowMediaInfoReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ShowMediaInfoAction")){
                int time = intent.getIntExtra("media_progress",0);
                // A missing or zero progress is ignored, so the bar and the time label keep their
                // last value instead of resetting to zero.
                if(time >0)
                    updatePlayView( time);
                //字幕更新
                if(!mHideLyric) {
                    String strLyric = intent.getStringExtra("media_lyric");
                    // A missing or empty lyric hides the strip, so stale text is not left on
                    // screen between lines.
                    if (strLyric != null && strLyric.length() > 0) {
                        if (tvLyricContent != null) {
                            tvLyricContent.setVisibility(View.VISIBLE);
                            tvLyricContent.setText(strLyric);
                        }
                    } else {
                        if (tvLyricContent != null) {
                            tvLyricContent.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }
    public class FileListReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FileListAction")){
                // Rebuilds the surface callback and re-initialises the player with fresh callbacks
                // when a new file list is announced.
                initMediaPlay();
            }
        }
    }

    /**
     * This is created on the thread that constructs the activity, so posted runnables run there
     * and can change view visibility.
     */
    private Handler handler = new Handler(); // 创建一个处理程序
    /**
     * The time of the latest panel show, which the delayed runnable compares against to decide
     * whether to hide.
     */
    private long mClickTime = 0;
}
