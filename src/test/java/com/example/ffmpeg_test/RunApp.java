package com.example.ffmpeg_test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.MimeTypeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): runs the app under Robolectric as its users start it.
 * {@code mvn -q test -Dtest=RunApp [-Dmedia=FILE] [-Dserver=URL]}: SuperPlayerApplication and the
 * launcher activity come up by the MAIN/LAUNCHER intent; FILE, when given, is opened as another app
 * opens it (a VIEW intent, resolved to the activity that takes it); URL is the server stand-in's
 * address. The host's part is AppHost's. Every screen shown is saved as target/screens/NN-name.png
 * and the log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class RunApp {
    Application app;
    int shot = 0;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        AppHost.prepare(app);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = start(launch);
        snap(main, "launcher");
        // screens the app opens itself (the privacy prompt on a first run)
        Activity shown = main;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            shown = start(next);
            snap(shown, shown.getClass().getSimpleName());
            if (shown instanceof InitPrivacyActivity) {
                System.out.println("RunApp: the user taps " + text(R.id.toast_ok));
                ShadowDialog.getLatestDialog().findViewById(R.id.toast_ok).performClick();
                idle();
            }
        }

        String media = System.getProperty("media", "");
        if (media.length() > 0) {
            File file = new File(media).getAbsoluteFile();
            AppHost.offerMedia(file);
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type);
            ResolveInfo taker = app.getPackageManager().resolveActivity(view, 0);
            view.setClassName(app, taker.activityInfo.name);
            System.out.println("RunApp: another app opens " + file + " (" + type + ") -> " + taker.activityInfo.name);
            Activity opener = start(view);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                opener = start(next);
            }
        }
        // let the app run a while: its worker threads, the player and the main looper
        for (int t = 0; t < 3000; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        snap(main, "main");
    }

    Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<Activity> c = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        System.out.println("RunApp: screen " + c.getSimpleName() + (a.isFinishing() ? " (finished)" : ""));
        return a;
    }

    String text(int id) {
        View v = ShadowDialog.getLatestDialog().findViewById(id);
        return v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : "" + id;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window and a dialog shown over it into target/screens/NN-name.png. */
    void snap(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && !a.isFinishing()
                && ((ContextWrapper) dialog.getContext()).getBaseContext() == a) {
            View d = dialog.getWindow().getDecorView();
            int w = dialog.getWindow().getAttributes().width, h = dialog.getWindow().getAttributes().height;
            d.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            d.layout(0, 0, w, h);
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - w) / 2f, (bitmap.getHeight() - h) / 2f);
            d.draw(canvas);
        }
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        dir.mkdirs();
        File out = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("RunApp: saved " + out);
    }
}
