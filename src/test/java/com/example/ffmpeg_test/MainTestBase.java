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

/** Starts the app as its users do and holds what the main-screen tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class MainTestBase {
    static final String SPEECH = "Good morning. How are you today? I am fine, thank you. And you? I am very well. Let us read the lesson together.";
    Application app;
    File media;
    int duration;
    MainActivity current;
    ActivityController<Activity> lastController;

    @Before
    public void setUp() throws Exception {
        DataSerialize.ins = null;
        MediaPlayLogic.ins = null;
        ToastUtil.ins = null;
        for (Class<?> c : new Class<?>[]{NotifyManager.class, FileListInfo.class}) {
            Field f = c.getDeclaredField("ins");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        AppHost.prepare(app);
        media = AppHost.speech(new File(Environment.getExternalStorageDirectory(), "Music/lesson.mp3"), SPEECH);
        duration = AppHost.offerMedia(media);
    }

    /** Makes the media a short video (ffmpeg: a plain picture over the speech), offered to the player. */
    void useVideo() throws Exception {
        media = new File(media.getParent(), "lesson.mp4");
        AppHost.run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=navy:s=64x48:r=5",
                "-i", new File(media.getParent(), "lesson.mp3").getPath(), "-shortest", media.getPath());
        duration = AppHost.offerMedia(media);
    }

    static Instant lastLaunch = Instant.EPOCH;

    /**
     * With its server unreachable the app retries its online report five times, 5 s apart, on
     * threads of its own; they are let run out here rather than reach the next test class.
     */
    @AfterClass
    public static void letServerRetriesEnd() throws InterruptedException {
        long left = Duration.between(Instant.now(), lastLaunch.plusSeconds(22)).toMillis();
        if (left > 0) {
            Thread.sleep(left);
        }
    }

    /** A test that leaves the player running pauses it, which ends the app's tick threads. */
    @After
    public void tearDown() {
        if (current != null && playing()) {
            tap(current, R.id.btn_pause);
        }
    }

    /** Starts the manifest's launcher activity by its MAIN/LAUNCHER intent. */
    @SuppressWarnings("unchecked")
    ActivityController<Activity> launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> c = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(c, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        lastController = controller;
        lastLaunch = Instant.now();
        return controller;
    }

    <T extends Activity> T startNext(Class<T> c) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(c.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }


    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass: the device clock (player position) and the app's worker threads. */
    static void play(int ms) throws InterruptedException {
        for (int t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Starts again after a run that accepted the privacy terms and played media: the last file is restored. */
    MainActivity startWithLastFile() throws Exception {
        DataSerialize.getInstance().saveLastPlayInfo("last_init_privacy", "1");
        DataSerialize.getInstance().saveLastPlayInfo("last_file", media.getPath());
        DataSerialize.ins = null;
        MainActivity main = (MainActivity) launch().get();
        current = main;
        WaveView wave = main.findViewById(R.id.waveView);
        for (int i = 0; i < 200 && wave.getABSize() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(wave.getABSize() > 1);
        return main;
    }

    /** Opens the trial gate the way the account screens do, once the unreachable server has closed it. */
    void openGate(MainActivity main) throws Exception {
        Field expired = MainActivity.class.getDeclaredField("mExpired");
        expired.setAccessible(true);
        for (int i = 0; i < 100 && !expired.getBoolean(main); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(expired.getBoolean(main));
        app.sendBroadcast(new Intent("UserDataChanged").putExtra("intent_extra_expire", 0));
        idle();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static int pos() {
        return MediaPlayLogic.getInstance(null).getCurrentPosition();
    }

    static boolean playing() {
        return MediaPlayLogic.getInstance(null).isPlaying();
    }

    /** Taps (or long-presses) row pos of the popup menu shown last. */
    void menu(int pos, boolean longPress) {
        menu(R.id.main_menu_view, pos, longPress);
    }

    /** Taps (or long-presses) row pos of the list listId in the popup shown last. */
    void menu(int listId, int pos, boolean longPress) {
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        RecyclerView rv = pop.getContentView().findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 600, 1200);
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        if (longPress) {
            row.performLongClick();
        } else {
            row.performClick();
        }
        idle();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
