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
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.FileListInfo;
import com.example.ffmpeg_test.Util.NotifyManager;
import com.example.ffmpeg_test.Util.ToastUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String SPEECH = "Good morning. How are you today? I am fine, thank you.";
    Application app;
    File media;
    int duration;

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

    /** Starts the manifest's launcher activity by its MAIN/LAUNCHER intent. */
    @SuppressWarnings("unchecked")
    ActivityController<Activity> launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> c = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(c, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    <T extends Activity> T startNext(Class<T> c) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(c.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartAsksPrivacyAndLinksThePages() throws Exception {
        MainActivity main = (MainActivity) launch().get();
        InitPrivacyActivity privacy = startNext(InitPrivacyActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        String[] pages = {"agreement.html", "privacy.html"};
        int[] links = {R.id.ToastContentProtocol, R.id.ToastContentPrivacy};
        for (int i = 0; i < 2; i++) {
            click(dialog, links[i]);
            WebBrowser web = startNext(WebBrowser.class);
            WebView view = web.findViewById(R.id.web_view);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(view).getLastLoadedUrl());
            assertTrue(web.getAssets().open(pages[i]).available() > 0);
            assertTrue(dialog.isShowing());
        }

        click(dialog, R.id.toast_ok);
        assertTrue(privacy.isFinishing());
        assertEquals(1, DataSerialize.getInstance().getLastPlayInfoInt("last_init_privacy", -1));
        assertFalse(main.isFinishing());

        // quitting on a later first-run prompt sends CmdExitApp, which closes the main screen
        InitPrivacyActivity again = Robolectric.buildActivity(InitPrivacyActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog(), R.id.toast_quit);
        assertTrue(again.isFinishing());
        assertTrue(main.isFinishing());
    }
}
