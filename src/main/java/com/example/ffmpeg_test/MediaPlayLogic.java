/*
 * Wraps one MediaPlayer behind a shared instance and mirrors its lifecycle in mState, which the
 * methods here use to refuse or log out-of-order calls. The expected order is getInstance, init to
 * route player events to a MediaPlayCallback, reset, setDataSource, prepare, then start, pause,
 * stop or seek, with release ending the instance. It also keeps clamped speed and pitch applied
 * through PlaybackParams, and a timer that doSegPause, segPause and startSeg use to hold playback
 * for sleepSpan milliseconds between segments.
 */
package com.example.ffmpeg_test;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.Log;
import android.view.SurfaceHolder;

public class MediaPlayLogic {
    /**
     * Shared instance; release clears it so the next getInstance builds a new player.
     */
    public static MediaPlayLogic ins;
    private MediaPlayer mediaPlayer;
    /**
     * Only the wrapper's own calls change this; completion and error callbacks leave it as it was.
     */
    private int mState;
    private float curSpeed;
    private float curPitch;
    /**
     * Deadline in epoch milliseconds for the running segment pause, valid while startSegPause is
     * 1; -1 there means no timer is running.
     */
    private long sTime;
    private int startSegPause;
    /**
     * Segment pause length in milliseconds; 0 turns segment pauses off.
     */
    private int sleepSpan;
    /**
     * Last path given to setDataSource, kept even when that call failed.
     */
    private String mStrMediaFile;

    private static final int StateIdle		= 0;
    private static final int StateInit		= 1;
    private static final int StatePrepared	= 2;
    private static final int StateStarted	= 3;
    private static final int StatePaused	= 4;
    private static final int StateStopped	= 5;
    private static final int StateEnd		    = 6;
    private static final int StateError	= 7;
    //循环分段暂停
    private static final int StateSegPause = 8;

    /**
     * Starts in StateEnd rather than Idle, so the first reset calls MediaPlayer.reset and moves to
     * Idle, which setDataSource requires.
     */
    public MediaPlayLogic() {
        mediaPlayer = new MediaPlayer();
        mState = StateEnd;
        curSpeed = 1.0f;
        curPitch = 1.0f;
        sTime = 0;
        startSegPause = -1;
        sleepSpan = 0;
    }
    /**
     * The context is not used; the first call creates the instance and later calls return it until
     * release.
     */
    public static MediaPlayLogic getInstance(Context context) {
        if ( ins==null ) {
            ins = new MediaPlayLogic();
        }
        return ins;
    }

    interface MediaPlayCallback {
        void onCompletion();
        void onVideoSizeChanged(int width, int height);
        void onPrepared();
        boolean onError(int what, int extra);
    }

    /**
     * Binds the listeners to the current player only; after reNew replaces the player, init must
     * run again for callbacks to arrive.
     */
    public void init( final MediaPlayCallback mediaPlayCallback) {
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener(){
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mediaPlayCallback.onVideoSizeChanged(width, height);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayCallback.onCompletion();
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // false marks the info event as not handled.
                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayCallback.onPrepared();
            }
        });

        //Callback when Error
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes MediaPlayer call the completion listener too, so
                // onCompletion also runs after an unhandled error.
                return mediaPlayCallback.onError(what, extra);
            }
        });

    }

    public void reset( ) {
        // The player takes a reset in any state, e.g. after completion, a failed prepare or an
        // error. Only Idle, which has nothing to reset, logs and stays as it is.
        if ( mState!=StateIdle ) {
            mediaPlayer.reset();
            Log.d("12345", "reset");
            mState = StateIdle;
        } else {
            Log.d("12345", "reset in error state: " + mState);
        }
    }

    /**
     * Swaps in a fresh player without touching mState, listeners or display; init and setDisplay
     * must be called again for the new one.
     */
    public void reNew( ) {
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
    }

    public void setDataSource( String strFile ) {
        // Ignored unless Idle, so reset must come first.
        if ( mState!=StateIdle ) {
            Log.w("12345", "setDataSource not in StateIdle: " + mState);
            return;
        }
        try {
            mediaPlayer.setDataSource(strFile);
            Log.d("12345", "setDataSource:" + strFile);
            // On an exception the state stays Idle, but the path below is still recorded.
            mState = StateInit;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mStrMediaFile = strFile;
    }

    public boolean prepare() {
        // Only logs: prepare is attempted in any state, and the synchronous call blocks until the
        // source is ready. On failure it returns false and mState keeps its previous value.
        if ( mState!=StateStopped&&mState!=StateInit ) {
            Log.d("12345", "prepare not in StateStopped or StateInit: " + mState);
        }
        try {
            mediaPlayer.prepare();
            Log.d("12345", "prepare");
            mState = StatePrepared;
            return true;
        } catch (Exception e) {
            Log.d("12345", "prepare error: "+ e.toString());
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Here and in pause and stop, the state updates only if the player call returns without
     * throwing.
     */
    public void start() {
        mediaPlayer.start();
        mState = StateStarted;
    }

    public void pause() {
        mediaPlayer.pause();
        mState = StatePaused;
        Log.d("12345", "pause");
    }
    public void stop() {
        mediaPlayer.stop();
        mState = StateStopped;
        Log.d("12345", "stop");
    }
    public void release() {
        mediaPlayer.release();
        Log.d("12345", "release");
        mState = StateEnd;
        // Clearing the shared instance makes the next getInstance build a new one; this object
        // must not be used again.
        ins = null;
    }
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void seekTo( long position, int mode ) {
        // Negative targets clamp to 0; the mode is passed to MediaPlayer as is.
        if ( position<0 ) {
            position = 0;
        }
        mediaPlayer.seekTo(position, mode);
    }

    public void seekTo( int position ) {
        if ( position<0 ) {
            position = 0;
        }
        // SEEK_CLOSEST lands on the exact frame instead of the nearest sync frame.
        mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
    }
    public void seekBy( int ms ) {
        int curPos = mediaPlayer.getCurrentPosition();
        int total = mediaPlayer.getDuration();
        // Clamps the target to 0..duration; e.g. at 5000 ms of 6000, +3000 seeks to 6000, and at
        // 2000 ms, -5000 seeks to 0.
        if ( curPos + ms > total ) {
            ms = total - curPos;
        }
        if ( curPos + ms < 0 ) {
            ms = -curPos;
        }
        mediaPlayer.seekTo(curPos+ms, MediaPlayer.SEEK_CLOSEST);
    }

    //分段暂停: 首次调用开始计时, 超过sleepSpan后结束暂停
    public boolean doSegPause() {
        // A span of 0 makes every call return false, so no pause happens.
        int sleepSpan = this.sleepSpan;
        if ( sleepSpan==0 ) {
            return false;
        }
        // With sleepSpan 2000, a first call at 10000 ms sets the deadline to 12000 and returns
        // true; calls up to 12000 return true, and the first one after returns false and clears
        // the timer so the next call starts a new pause.
        long lTime = System.currentTimeMillis();
        if ( startSegPause==-1 ) {
            sTime = lTime + sleepSpan;
            startSegPause = 1;
            return true;
        } else {
            if ( lTime > sTime ) {
                startSegPause = -1;
                return false;
            } else {
                return true;
            }
        }
    }

    public void startSeg() {
        mediaPlayer.start();
        mState = StateStarted;
        // Clearing the timer makes the next doSegPause start a fresh pause.
        startSegPause = -1;
    }

    public void segPause( ) {
        mediaPlayer.pause();
        // A separate state keeps isPlaying true and isPause false during a segment pause.
        mState = StateSegPause;
    }

    public void setSleepSpan( int span ) {
        sleepSpan = span;
    }
    public boolean isPlaying() {
        return mState==StateStarted||mState==StateSegPause;
    }

    public boolean isSegPause() {
        return mState==StateSegPause;
    }

    public boolean isPause() {
        return mState==StatePaused;
    }

    //改变变速or音程
    public float changeSpeed(int opt, SettingActivity.SpeedType type) {
        // opt 0 resets to 1.0; other values step by 0.1 per unit, e.g. speed 1.0 and opt 2 give
        // 1.2, while opt -9 from 1.0 gives 0.1, clamped to 0.2. Below API 23 nothing changes and 0
        // is returned, as it is for a type that is neither Speed nor Pitch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            float newValue = 0.0f;
            if ( type== SettingActivity.SpeedType.Speed ) {
                if ( opt==0 ) {
                    curSpeed = 1.0f;
                } else {
                    curSpeed += opt * 0.1;
                }
                newValue = setCurSpeed(curSpeed);
            } else if ( type== SettingActivity.SpeedType.Pitch ) {
                if ( opt==0 ) {
                    curPitch = 1.0f;
                } else {
                    curPitch += opt * 0.1;
                }
                newValue = setCurPitch(curPitch);
            }
            return newValue;
        } else {
            return 0.0f;
        }
    }
    /**
     * Clamps to 0.2..3.0 and keeps the value even when applying it to the player throws, so
     * getCurSpeed reports the requested, clamped value.
     */
    public float setCurSpeed( float speed ) {
        curSpeed = speed;
        if ( curSpeed>3.0f ) {
            curSpeed = 3.0f;
        }
        if ( curSpeed<0.2 ) {
            curSpeed = 0.2f;
        }
        if (android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.M) {

            try {
                PlaybackParams pp = mediaPlayer.getPlaybackParams();
                pp.setSpeed(curSpeed);
                mediaPlayer.setPlaybackParams(pp);
                // Keeps a player that was not playing, or is in a segment pause, paused once the
                // new parameters apply.
                if ( mState!=StateStarted ) {
                    mediaPlayer.pause();
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        return curSpeed;
    }

    /**
     * Same clamp as setCurSpeed, but a player exception here is not caught and reaches the caller.
     */
    public float setCurPitch( float pitch ) {
        curPitch = pitch;
        if ( curPitch>3.0f ) {
            curPitch = 3.0f;
        }
        if ( curPitch<0.2 ) {
            curPitch = 0.2f;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PlaybackParams pp = mediaPlayer.getPlaybackParams();
            pp.setPitch(curPitch);
            mediaPlayer.setPlaybackParams(pp);

            if ( mState!=StateStarted ) {
                mediaPlayer.pause();
            }
        }
        return curPitch;
    }

    public float getCurSpeed() {
        return curSpeed;
    }
    public float getCurPitch() {
        return curPitch;
    }



    private void currateSeekTo( long seekToMs ) {
        MediaExtractor ex = new MediaExtractor();
        try {
            ex.setDataSource(mStrMediaFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ex.seekTo(seekToMs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        int curMs = mediaPlayer.getCurrentPosition();
        while ( curMs<seekToMs ) {
            ex.advance();
        }
    }

    //一分钟是60,000,000us, SEEK_TO_PREV_SYNC
    private void correctSeek() {
        MediaExtractor ex = new MediaExtractor();
        try {
            ex.setDataSource(mStrMediaFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaFormat format = null;
        int trackCount = ex.getTrackCount();
        for (int i = 0; i < trackCount; i++) {
            format = ex.getTrackFormat(i);
            if ( format.getString(MediaFormat.KEY_MIME).startsWith("video/"))  {
                ex.selectTrack(i);
                break;
            }
        }
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 0);
    }

}
