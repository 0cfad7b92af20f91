/*
 * Builds a small media library on Robolectric's emulated external storage before each test and
 * gives subclasses helpers to drive and read it. makeLibrary first clears static state that could
 * otherwise carry over from an earlier test in the same process. It then copies the bundled sample
 * asset to several paths, registering a fixed duration, album and artist with
 * ShadowMediaMetadataRetriever for each copy. scanWithService runs the scan service's binder and
 * waits for its worker thread. page, row, file and files read a tab's RecyclerView after forcing a
 * layout, and menu taps a row of the newest popup. The static helpers use no instance state, so
 * other test classes import them statically.
 */
package com.example.ffmpeg_test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.ffmpeg_test.Service.ScanFileService;
import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.MediaFileInfoHelp;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A library made on the device storage: the sample as MainActivity copies it out, a copy of it in
 * Video/ as an mp4, one in a hidden folder and an empty mp3.
 */
public abstract class LibraryTestBase {
    // The sample's own values, read with ffprobe: 11.598 s, tags album / artist.
    static final String DURATION = "11598";
    /**
     * Album and artist tags of the sample, registered for every copy sample() writes.
     */
    static final String ALBUM = "New Concept English";
    static final String ARTIST = "espeak-ng";

    Application app;
    /**
     * Absolute path of the emulated external storage; mp3 and mp4 hold the paths that sample()
     * returned.
     */
    String root;
    String mp3;
    String mp4;

    @Before
    public void makeLibrary() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // DataSerialize.ins, MediaFileInfoHelp.mList and ContentFileActivity.mLastPosition are
        // statics, so values from an earlier test would leak in without this reset.
        DataSerialize.ins = null;
        // mList is not reachable directly, so it is cleared through reflection.
        ReflectionHelpers.setStaticField(MediaFileInfoHelp.class, "mList", null);
        ContentFileActivity.mLastPosition = -1;
        root = Environment.getExternalStorageDirectory().getAbsolutePath();
        mp3 = sample(Constant.Sample.Mp3Name);
        // The lyric asset goes into the storage root under LrcName, next to the sample written
        // just before.
        CommonUtil.copyAssetToFile(app, Constant.Sample.LrcPath, root + File.separator, Constant.Sample.LrcName);
        mp4 = sample("Video/Lesson_10.mp4");
        // The path is not kept; the copy only has to exist on storage for a scan to meet.
        sample(".hidden/Lesson_3.mp3");
        // A zero-byte file with no shadow metadata, unlike every file sample() writes.
        new File(root, "empty.mp3").createNewFile();
    }

    /**
     * copyAssetToFile takes a folder and a name, so the relative name is split:
     * "Video/Lesson_10.mp4" becomes folder root/Video/ and name Lesson_10.mp4. The metadata is
     * keyed by f.getPath(), so a reader must open that exact path string to get it.
     */
    String sample(String name) throws Exception {
        File f = new File(root, name);
        CommonUtil.copyAssetToFile(app, Constant.Sample.Mp3Path, f.getParent() + File.separator, f.getName());
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, DURATION);
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_ALBUM, ALBUM);
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_ARTIST, ARTIST);
        return f.getPath();
    }

    /** The scan MainActivity's first library tap starts through the service's binder. */
    void scanWithService() throws Exception {
        // onBind is called on the built service directly, with no bindService round trip, and its
        // binder is cast to ScanFile.
        Intent intent = new Intent(app, ScanFileService.class);
        ScanFileService.ScanFile binder = (ScanFileService.ScanFile)
                Robolectric.buildService(ScanFileService.class, intent).create().get().onBind(intent);
        // startScan works on the binder's private "thread" field. Joining it waits for the scan to
        // finish, and idling the main looper then runs whatever the scan posted there.
        binder.startScan();
        ((Thread) ReflectionHelpers.getField(binder, "thread")).join();
        ShadowLooper.idleMainLooper();
    }

    /** The list of a ViewPager tab (ContentFileActivity, RecentFileActivity), shown first; also after a recreation. */
    static RecyclerView page(Activity a, int page) {
        // Switching without smooth scrolling and idling lets the pager attach the page's fragment
        // before it is looked up.
        ViewPager vp = a.findViewById(R.id.vpFileList);
        vp.setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // fragments.
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpFileList + ":" + page);
        return f.getView().findViewById(R.id.list_file_view);
    }

    /**
     * Robolectric runs no real layout pass, so an exact 1080x4000 measure and layout binds the
     * visible rows. A row beyond that height has no view holder, and the call then throws
     * NullPointerException.
     */
    static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String file(RecyclerView rv, int pos) {
        // The adapter must be a MediaFileAdapter; getStrFile gives the row's file path.
        return ((MediaFileAdapter) rv.getAdapter()).getItem(pos).getStrFile();
    }

    /**
     * Paths in adapter order, so a test can compare the whole order of a list in one assertion.
     */
    static List<String> files(RecyclerView rv) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            list.add(file(rv, i));
        }
        return list;
    }

    /** Taps (or long-presses) a row of the menu shown last. */
    void menu(int pos, boolean longPress) {
        // The popup is the one most recently shown app-wide; pos is an adapter position in its
        // main_menu_view list, and the looper is idled after the tap.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        View item = row(pop.getContentView().findViewById(R.id.main_menu_view), pos);
        if (longPress) {
            item.performLongClick();
        } else {
            item.performClick();
        }
        ShadowLooper.idleMainLooper();
    }
}
