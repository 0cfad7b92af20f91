package com.example.ffmpeg_test;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;

import com.example.ffmpeg_test.Util.DataSerialize;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.List;
import java.util.Map;

/**
 * The host's part when the app runs under Robolectric, for the tests and the start command: what the
 * device and the user's system settings give the app, and nothing the app should do itself.
 */
public class AppHost {
    /** Status the app last passed to System.exit, or null. */
    public static volatile Integer exitStatus;

    /**
     * Storage access granted as in the system settings, the app's own services answering
     * bindService, its server on this machine, and its System.exit kept from ending the JVM.
     */
    public static void prepare(Application app) throws Exception {
        bindOwnServices();
        // "All files access" switched on: the app op that the settings screen sets
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // the device's storage volume, which Environment.isExternalStorageManager() looks up first
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_PHONE_STATE);
        // A run before this one in the same JVM leaves the app's server retries behind; what they
        // queued on the main looper is run first.
        for (int i = 0; i < 20; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                break;
            } catch (RuntimeException stale) {
                // a connection from the run before
            }
        }
        catchExit();
        // the app's server: the config key server_url points it at this machine (the stand-in's
        // address when one runs, given as -Dserver=URL; else a loopback port nothing serves, so
        // the app finds its server down)
        DataSerialize.getInstance().writeConfig("server_url", System.getProperty("server", "http://127.0.0.1:9"));
    }

    /**
     * The app's own services bound as the system binds them: the first bindService creates the
     * service and binds it, each intent's binder is handed to every connection, and unbinding the
     * last connection unbinds and destroys it, so that the next bindService gets a fresh instance.
     */
    public static void bindOwnServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /**
     * The app ends its process with System.exit; here that process is the JVM that hosts it, so the
     * app's call is noted and refused (calls from elsewhere pass).
     */
    @SuppressWarnings("removal")
    static void catchExit() {
        if (System.getSecurityManager() != null) {
            return;
        }
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                    if (e.getClassName().startsWith("com.example.ffmpeg_test.")
                            && !e.getClassName().startsWith("com.example.ffmpeg_test.AppHost")) {
                        exitStatus = status;
                        // the refused call ends the app's thread quietly
                        Thread.currentThread().setUncaughtExceptionHandler((t, x) -> { });
                        throw new SecurityException("app exit " + status);
                    }
                }
            }
        });
    }

    /** A short spoken mp3 made on this machine (espeak-ng, ffmpeg), a pause after each sentence, copied to dest. */
    public static File speech(File dest, String text) throws Exception {
        File cache = new File(System.getProperty("java.io.tmpdir"), "ffmpeg_test-" + text.hashCode() + ".mp3");
        if (!cache.exists()) {
            File wav = File.createTempFile("speech", ".wav");
            run("espeak-ng", "-m", "-s", "150", "-w", wav.getPath(),
                    text.replaceAll("([.?!]) ", "$1 <break time=\"700ms\"/> "));
            run("ffmpeg", "-y", "-loglevel", "error", "-i", wav.getPath(), "-ac", "1", "-b:a", "32k", cache.getPath());
            wav.delete();
        }
        dest.getParentFile().mkdirs();
        Files.copy(cache.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return dest;
    }

    /** Duration in ms, measured by ffprobe. */
    public static int durationMs(File media) throws Exception {
        String out = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", media.getPath());
        return (int) Math.round(Double.parseDouble(out.trim()) * 1000);
    }

    /** Tells Robolectric's media player and metadata shadows the file's measured duration. */
    public static int offerMedia(File media) throws Exception {
        int duration = durationMs(media);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.getPath()),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
        ShadowMediaMetadataRetriever.addMetadata(media.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "" + duration);
        return duration;
    }

    static String run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException(String.join(" ", cmd) + ": " + out);
        }
        return out;
    }

    /**
     * Ends the app's server requests within the test that made them: their threads are woken (a
     * retry's sleep) and what they post runs on the main looper, until all stays quiet.
     */
    static void endNetworkThreads() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 5 && i < 400; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement e : t.getValue()) {
                    if (e.getClassName().matches("com\\.example\\.ffmpeg_test\\.(Util\\.UserNetworkData|Util\\.NetworkUtil|Service\\.NetworkService).*")) {
                        busy = true;
                        t.getKey().interrupt();
                        break;
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(50);
        }
    }

    /** The last broadcast the app sent with this action, or null. */
    static Intent lastBroadcast(Application app, String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }
}
