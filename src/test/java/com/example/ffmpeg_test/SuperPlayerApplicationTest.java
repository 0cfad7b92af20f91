/*
 * Checks the application's start-up under Robolectric. It verifies that the runtime application is
 * SuperPlayerApplication and that a config value written through DataSerialize is read back after
 * the singleton is cleared. It also checks that the default uncaught-exception handler is a
 * CrashHandler that shows a toast and passes the throwable on.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.CrashHandler;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.SuperPlayerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuperPlayerApplicationTest {
    @Test
    public void startKeepsConfigAcrossRuns() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SuperPlayerApplication);
        DataSerialize.ins = null;
        DataSerialize.getInstance().writeConfig("last_seek_step", "3000");
        // Clearing the singleton again forces the read to come from storage; 5000 is the fallback,
        // so getting 3000 proves the write.
        DataSerialize.ins = null;
        assertEquals(3000, DataSerialize.getInstance().getConfigValInt("last_seek_step", 5000));
    }

    @Test
    public void crashIsToldAndHandedOn() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        final Throwable[] handedOn = new Throwable[1];
        // A recording handler is installed before init is called again, so the crash that
        // CrashHandler hands on lands in handedOn.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // The toast is posted on the main looper, so the looper is idled before the toast is read.
        ShadowLooper.idleMainLooper();
        assertSame(crash, handedOn[0]);
        assertEquals(Constant.Lang.get(Constant.Lang.ContentId.SorryForExceptionExit), ShadowToast.getTextOfLatestToast());
    }
}
