/*
 * Checks MainActivity's player controls under Robolectric: play and pause, seeking, speed, the A/B
 * window behind the trial gate, saved parts, albums, the notification, the headset, the back key
 * and the landscape video screen. Most tests start from the last file through the base's
 * startWithLastFile, and the first one starts through launch. Each test acts with taps, long
 * presses and broadcasts, advances time with play and idle, then reads the player state, the views
 * and the values stored in DataSerialize. Several tests call openGate first, because the A/B,
 * speed and long-press seek features are expected to need it.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.FileListInfo;
import com.example.ffmpeg_test.Util.NotifyManager;
import com.example.ffmpeg_test.Util.ToastUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends MainTestBase {
    @Test
    public void firstStartAsksPrivacyAndLinksThePages() throws Exception {
        // The first launch is expected to open InitPrivacyActivity next, with its dialog already
        // showing.
        MainActivity main = (MainActivity) launch().get();
        InitPrivacyActivity privacy = startNext(InitPrivacyActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        String[] pages = {"agreement.html", "privacy.html"};
        int[] links = {R.id.ToastContentProtocol, R.id.ToastContentPrivacy};
        // Each link opens WebBrowser on a bundled asset page, and the dialog must still be showing
        // afterwards.
        for (int i = 0; i < 2; i++) {
            click(dialog, links[i]);
            WebBrowser web = startNext(WebBrowser.class);
            WebView view = web.findViewById(R.id.web_view);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(view).getLastLoadedUrl());
            assertTrue(web.getAssets().open(pages[i]).available() > 0);
            assertTrue(dialog.isShowing());
        }

        // Accepting finishes the privacy screen, stores last_init_privacy as 1 and leaves the main
        // screen open.
        click(dialog, R.id.toast_ok);
        assertTrue(privacy.isFinishing());
        assertEquals(1, DataSerialize.getInstance().getLastPlayInfoInt("last_init_privacy", -1));
        assertFalse(main.isFinishing());

        // quitting on a later first-run prompt sends CmdExitApp, which closes the main screen
        InitPrivacyActivity again = Robolectric.buildActivity(InitPrivacyActivity.class).setup().get();
        // The second privacy screen is built directly; its quit button must close both it and the
        // main screen.
        click(ShadowDialog.getLatestDialog(), R.id.toast_quit);
        assertTrue(again.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void startRestoresLastFileAndShowsNotification() throws Exception {
        MainActivity main = startWithLastFile();
        // Once the last file is restored, no other screen is started, and the seek bar's max
        // equals the file's duration in ms.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(media.getName(), ((TextView) main.findViewById(R.id.textInfo)).getText().toString());
        assertEquals(duration, ((SeekBar) main.findViewById(R.id.seekBar)).getMax());
        assertFalse(playing());
        tap(main, R.id.btn_play);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // A single notification is expected once play starts.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void playAndPause() throws Exception {
        MainActivity main = startWithLastFile();
        tap(main, R.id.btn_play);
        assertTrue(playing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_pause).getVisibility());
        // play(1000) must move the position at least 1000 ms. After the pause, play(500) must
        // leave it exactly where it was.
        play(1000);
        int at = pos();
        assertTrue(at >= 1000);
        tap(main, R.id.btn_pause);
        assertFalse(playing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_play).getVisibility());
        play(500);
        assertEquals(at, pos());
    }

    @Test
    public void seekButtonsStepAndClamp() throws Exception {
        MainActivity main = startWithLastFile();
        tap(main, R.id.btn_play);
        int from = pos();
        tap(main, R.id.btn_seekForward);
        // A forward tap steps 5000 ms (50 ms tolerance) and a back tap returns. The second back
        // tap would go 5000 ms below the start, so the position is expected to clamp at 0.
        assertEquals(from + 5000, pos(), 50);
        tap(main, R.id.btn_seekBack);
        assertEquals(from, pos(), 50);
        tap(main, R.id.btn_seekBack);
        assertEquals(0, pos(), 50);
        openGate(main);
        // With the gate open, a long press on forward is expected to land at a tenth of the
        // duration.
        main.findViewById(R.id.btn_seekForward).performLongClick();
        idle();
        assertEquals(duration / 10, pos(), 50);
    }

    @Test
    public void speedStepsWhenTheGateIsOpen() throws Exception {
        MainActivity main = startWithLastFile();
        openGate(main);
        tap(main, R.id.textSpeedInfo);
        // A tap steps the speed from 1.0 to 0.9 and stores it as last_speed. A long press restores
        // 1.0.
        assertEquals(0.9f, MediaPlayLogic.getInstance(null).getCurSpeed(), 0.001);
        assertEquals(0.9, DataSerialize.getInstance().getConfigValDouble("last_speed", 1.0), 0.001);
        assertTrue(((TextView) main.findViewById(R.id.textSpeedInfo)).getText().toString().contains("0.9"));
        main.findViewById(R.id.textSpeedInfo).performLongClick();
        idle();
        assertEquals(1.0f, MediaPlayLogic.getInstance(null).getCurSpeed(), 0.001);
    }

    @Test
    public void abSetAndLoopBehindTheTrialGate() throws Exception {
        MainActivity main = startWithLastFile();
        WaveView wave = main.findViewById(R.id.waveView);
        tap(main, R.id.btn_play);
        play(1000);
        // server unreachable: the trial has ended, A stays at the start and the prompt shows
        tap(main, R.id.btn_A);
        // Without the gate, A stays at 0. The screen answers with either a dialog or a toast, so
        // both outcomes are accepted.
        assertEquals(0, wave.getRepeatPosA());
        assertTrue(ShadowDialog.getLatestDialog() != null || "体验功能结束 请联系客服".equals(ShadowToast.getTextOfLatestToast()));

        openGate(main);
        int a = pos();
        tap(main, R.id.btn_A);
        // With the gate open, A takes the current position and B the position 1500 ms later.
        // ARight then moves A forward 500 ms, for example from 1010 to 1510.
        assertEquals(a, wave.getRepeatPosA());
        play(1500);
        int b = pos();
        tap(main, R.id.btn_B);
        assertEquals(b, wave.getRepeatPosB());
        tap(main, R.id.btn_ARight);
        assertEquals(a + 500, wave.getRepeatPosA());
        // played again after a pause, the repeat tick finds the position at B and starts again at A
        tap(main, R.id.btn_pause);
        tap(main, R.id.btn_play);
        play(800);
        // After 800 ms of play following the resume, the position must still be below B and the
        // player still playing.
        assertTrue(pos() < b);
        assertTrue(playing());
    }

    @Test
    public void savedPartsComeBack() throws Exception {
        MainActivity main = startWithLastFile();
        WaveView wave = main.findViewById(R.id.waveView);
        openGate(main);
        tap(main, R.id.btn_play);
        play(1000);
        tap(main, R.id.btn_A);
        play(1000);
        tap(main, R.id.btn_B);
        // The current window is kept so it can be checked after the saved part is reloaded. Menu
        // row 0 adds the part, ALeft and BRight shift the window, and row 1 restores a and b.
        int a = wave.getRepeatPosA(), b = wave.getRepeatPosB();
        tap(main, R.id.btn_part_more);
        menu(0, false);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        tap(main, R.id.btn_ALeft);
        tap(main, R.id.btn_BRight);
        tap(main, R.id.btn_part_more);
        menu(1, false);
        assertEquals(a, wave.getRepeatPosA());
        assertEquals(b, wave.getRepeatPosB());
        tap(main, R.id.btn_part_more);
        // A long press on the saved part's row removes it.
        menu(0, true);
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blinkWindowAroundThePosition() throws Exception {
        MainActivity main = startWithLastFile();
        WaveView wave = main.findViewById(R.id.waveView);
        openGate(main);
        tap(main, R.id.btn_play);
        play(1000);
        int at = pos();
        tap(main, R.id.btn_blink_play);
        // About 1000 ms into play, the blink window is expected to span 0 to the position plus
        // 2000; for example, 1010 gives B = 3010.
        assertEquals(0, wave.getRepeatPosA());
        assertEquals(at + 2000, wave.getRepeatPosB());
    }

    @Test
    public void albumNextPlaysTheFollowingFile() throws Exception {
        // A second lesson is generated and offered as media, then both lessons go into an album;
        // the broadcast below plays the album from index 0.
        File second = AppHost.speech(new File(media.getParent(), "lesson2.mp3"), SPEECH);
        AppHost.offerMedia(second);
        DataSerialize.getInstance().createAlbum("lessons");
        DataSerialize.getInstance().attachAlbum("lessons", new ArrayList<>(List.of(media.getPath(), second.getPath())));
        MainActivity main = startWithLastFile();
        // what the album list's play button sends
        app.sendBroadcast(new Intent("FileListAction").putExtra("play_album", "lessons").putExtra("play_album_index", 0));
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_show_album).getVisibility());
        tap(main, R.id.btn_show_album);
        // Album menu row 3 is expected to move to the next entry: the second file's name shows,
        // the stored album index becomes 1, and the player is playing.
        menu(3, false);
        assertEquals(second.getName(), ((TextView) main.findViewById(R.id.textInfo)).getText().toString());
        assertEquals(1, DataSerialize.getInstance().getLastPlayInfoInt("last_play_album_index", 0));
        assertTrue(playing());
    }

    @Test
    public void openedFileStartsASecondLaterWithoutHoldingTheScreen() throws Exception {
        startWithLastFile();
        // A file opened by broadcast is not playing right after idle; it is expected to start
        // within 1100 ms.
        app.sendBroadcast(new Intent("FileListAction").putExtra("file_path", media.getPath()));
        idle();
        assertFalse(playing());
        play(1100);
        assertTrue(playing());
    }

    @Test
    public void sequentSettingLeavesTheNormalWindow() throws Exception {
        MainActivity main = startWithLastFile();
        WaveView wave = main.findViewById(R.id.waveView);
        // Sequent mode 2 is expected to widen the window to the whole file, 0 to duration.
        app.sendBroadcast(new Intent("setting_data_change_repeat_sequent").putExtra("setting_mark_repeat_sequent", 2));
        idle();
        assertEquals("0-" + duration, wave.getRepeatPosA() + "-" + wave.getRepeatPosB());
    }

    @Test
    public void pauseBeforeTheServicesConnect() throws Exception {
        MainActivity main = startWithLastFile();
        // After the click, main-looper tasks run one at a time, at most 20, only until play
        // begins. The pause then lands while later tasks, such as service connections, may still
        // be queued; idling runs them, and the player must stay paused.
        main.findViewById(R.id.btn_play).performClick();
        for (int i = 0; i < 20 && !playing(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        main.findViewById(R.id.btn_pause).performClick();
        idle();
        assertFalse(playing());
    }

    @Test
    public void playTimeIsCountedAndShown() throws Exception {
        MainActivity main = startWithLastFile();
        TextView info = main.findViewById(R.id.playInfo);
        tap(main, R.id.btn_play);
        // the statistics service adds the played time every 5 s
        DataSerialize.TimePair time = null;
        // Up to 50 steps of 200 ms, about 10 s of play, until today's sum reaches 5. The sums are
        // in seconds, so they are multiplied by 1000 for timeToShowText.
        for (int i = 0; i < 50 && (time == null || time.todayTimeSum < 5); i++) {
            play(200);
            time = DataSerialize.getInstance().getTimeSum(media.getPath());
        }
        assertTrue(time.todayTimeSum >= 5);
        // The expected text is built from the same language strings and formatter, so only the
        // counted values decide the result.
        assertEquals(Constant.Lang.get(Constant.Lang.ContentId.ThisFileToday) + CommonUtil.timeToShowText(time.todayTimeSum * 1000, 0)
                + Constant.Lang.get(Constant.Lang.ContentId.ThisFileTotal) + CommonUtil.timeToShowText(time.totalTimeSum * 1000, 0),
                info.getText().toString());
    }

    @Test
    public void notificationPlayButtonPauses() throws Exception {
        MainActivity main = startWithLastFile();
        tap(main, R.id.btn_play);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        // The big RemoteViews layout is inflated into a throwaway FrameLayout so its play button
        // can be clicked like a view.
        View big = shown.bigContentView.apply(app, new FrameLayout(app));
        big.findViewById(R.id.btn_notification_play).performClick();
        idle();
        assertFalse(playing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_play).getVisibility());
    }

    @Test
    public void headsetUnplugPauses() throws Exception {
        MainActivity main = startWithLastFile();
        tap(main, R.id.btn_play);
        // State 1 (plugged in) must leave playback running; state 0 (unplugged) must pause it.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        assertTrue(playing());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertFalse(playing());
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity main = startWithLastFile();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast; the second finishes the screen.
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        assertEquals(Constant.Lang.get(Constant.Lang.ContentId.PressBackAgainToExit), ShadowToast.getTextOfLatestToast());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
        // the system then destroys the screen; the app ends its process
        AppHost.exitStatus = null;
        // exitStatus is reset first, so the 0 read after the destroy and an 800 ms wait comes from
        // this exit.
        lastController.pause().stop().destroy();
        Thread.sleep(800);
        assertEquals(Integer.valueOf(0), AppHost.exitStatus);
    }

    @Test
    public void videoGoesFullScreenAndPausesFromThere() throws Exception {
        // Video mode, then video menu row 3, opens MainLandActivity with the same file name.
        // Pausing there pauses the shared player, and the quit button closes it.
        useVideo();
        MainActivity main = startWithLastFile();
        tap(main, R.id.btn_play);
        tap(main, R.id.btn_video_setting);
        menu(3, false);
        MainLandActivity land = startNext(MainLandActivity.class);
        assertEquals(media.getName(), ((TextView) land.findViewById(R.id.landscape_file_name)).getText().toString());
        tap(land, R.id.btn_pause);
        assertFalse(playing());
        tap(land, R.id.btn_quit_landscape);
        assertTrue(land.isFinishing());
    }
}
