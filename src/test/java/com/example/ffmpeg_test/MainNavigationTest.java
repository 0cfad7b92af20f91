/*
 * Follows each path from MainActivity's title bar and menu to another screen: the file selector,
 * the library lists, recent files, albums, About and Settings. Each test checks that what comes
 * back, whether a result or a FileListAction broadcast, reaches the main screen that is still
 * live. makeFolder runs after the base class's @Before, since JUnit 4 runs a superclass's @Before
 * methods first. It clears the file-list statics and generates unit2 and unit3 next to the base's
 * file. assertPlays and tapPlays hold the shared check: the title shows the file, and playback
 * begins after about a second.
 */
package com.example.ffmpeg_test;

import static com.example.ffmpeg_test.LibraryTestBase.files;
import static com.example.ffmpeg_test.LibraryTestBase.page;
import static com.example.ffmpeg_test.LibraryTestBase.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.FileListInfo;
import com.example.ffmpeg_test.Util.MediaFileInfoHelp;
import com.valvoria.fileselectorlib.SelectFileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The other screens as the main screen's title bar and menu open them, and what comes back. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest extends MainTestBase {
    /**
     * Generated lessons in the same folder as the base's media file.
     */
    File unit2;
    File unit3;

    /** Two more lessons beside the base's Music/lesson.mp3. */
    @Before
    public void makeFolder() throws Exception {
        // The same static resets as in LibraryTestBase, so each test's library list is built
        // fresh.
        ReflectionHelpers.setStaticField(MediaFileInfoHelp.class, "mList", null);
        ContentFileActivity.mLastPosition = -1;
        File dir = media.getParentFile();
        unit2 = AppHost.speech(new File(dir, "unit2.mp3"), SPEECH);
        unit3 = AppHost.speech(new File(dir, "unit3.mp3"), SPEECH);
        AppHost.offerMedia(unit2);
        AppHost.offerMedia(unit3);
    }

    /** An opened file starts playing a second later. */
    void assertPlays(MainActivity main, File f) throws InterruptedException {
        // textInfo shows the file name at once; play(1100) gives the one-second start delay time
        // to pass.
        assertEquals(f.getName(), ((TextView) main.findViewById(R.id.textInfo)).getText().toString());
        play(1100);
        assertTrue(playing());
    }

    /** Taps f's row of a list screen: it sends FileListAction and closes; the live MainActivity plays f. */
    void tapPlays(MainActivity main, Activity screen, RecyclerView list, File f) throws InterruptedException {
        // The row is found by path in adapter order; a path missing from the list gives index -1,
        // and row() then fails.
        row(list, files(list).indexOf(f.getPath())).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertPlays(main, f);
    }

    // btn_sel_file -> selector; two files picked; the result plays the first, both reach FileListInfo.
    @Test
    public void selectedFilesPlayTheFirstAndJoinTheFileList() throws Exception {
        MainActivity main = startWithLastFile();
        tap(main, R.id.btn_sel_file);
        // The selector is built from the exact intent that main started for a result, so the
        // result can be routed back to main below.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        SelectFileActivity sel = Robolectric.buildActivity(SelectFileActivity.class, started.intent).setup().get();
        // unit3 is picked before unit2, and that pick order is the order checked in FileListInfo's
        // mFiles. Only rows currently attached, as counted by getChildCount, are searched.
        for (String name : new String[]{"unit3.mp3", "unit2.mp3"}) {
            RecyclerView rv = sel.findViewById(R.id.rcv_file_list);
            idle();
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_item_file_list)).getText().toString())) {
                    rv.getChildAt(i).performClick();
                    break;
                }
            }
            idle();
        }
        sel.findViewById(R.id.btn_select_confirm).performClick();
        assertTrue(sel.isFinishing());
        // receiveResult hands the selector's result code and intent to main, as the system would
        // after the selector finishes.
        shadowOf(main).receiveResult(started.intent, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        idle();
        assertPlays(main, unit3);
        assertEquals(Arrays.asList(unit3.getPath(), unit2.getPath()),
                ReflectionHelpers.getField(FileListInfo.getInstance(app), "mFiles"));
    }

    // The library screens from the title bar and the menu list what the first scan found; a tap plays.
    @Test
    public void libraryScreensOpenFromMainAndATapPlays() throws Exception {
        MainActivity main = startWithLastFile();
        String root = Environment.getExternalStorageDirectory().getPath();
        // The first tap copies the sample and its .lrc into the storage root, then starts a scan.
        // The scan's thread is joined, then the looper is idled, so the list is complete before
        // ContentFileActivity opens.
        main.findViewById(R.id.btn_file_list).performClick();
        // first use: the sample is copied out before the scan (the device knows its duration)
        File sample = new File(root, "NCE_Lesson_1.mp3");
        assertTrue(new File(root, "NCE_Lesson_1.lrc").exists());
        AppHost.offerMedia(sample);
        idle();
        ((Thread) ReflectionHelpers.getField(main.mBinderScan, "thread")).join();
        idle();
        ContentFileActivity content = startNext(ContentFileActivity.class);
        RecyclerView list = page(content, 0);
        // The content list is expected to hold the base file, both lessons and the copied sample,
        // in that order.
        assertEquals(Arrays.asList(media.getPath(), unit2.getPath(), unit3.getPath(), sample.getPath()), files(list));
        tapPlays(main, content, list, unit2);

        main.findViewById(R.id.btn_file_list).performLongClick();
        DetailFileActivity detail = startNext(DetailFileActivity.class);
        list = detail.findViewById(R.id.list_detail_view);
        // sorted by the number in the title; a title without one comes last
        assertEquals(Arrays.asList(unit2.getPath(), unit3.getPath(), media.getPath()), files(list));
        tapPlays(main, detail, list, unit3);

        // Recent files are expected newest-first: unit3 was played last, unit2 before it, and the
        // base file at start.
        tap(main, R.id.btn_recent_file);
        menu(0, false);
        RecentFileActivity recent = startNext(RecentFileActivity.class);
        list = page(recent, 0);
        assertEquals(Arrays.asList(unit3.getPath(), unit2.getPath(), media.getPath()), files(list));
        tapPlays(main, recent, list, media);

        // An album holding only unit2. Its row's more button opens a popup, whose row 0 is
        // expected to play it and close the album screen.
        DataSerialize.getInstance().createAlbum("lessons");
        DataSerialize.getInstance().attachAlbum("lessons", new ArrayList<>(List.of(unit2.getPath())));
        tap(main, R.id.btn_recent_file);
        menu(1, false);
        AlbumListActivity albums = startNext(AlbumListActivity.class);
        list = albums.findViewById(R.id.rv_album_list);
        row(list, 0).findViewById(R.id.btn_item_more).performClick();
        idle();
        menu(0, false);
        assertTrue(albums.isFinishing());
        assertPlays(main, unit2);

        // Menu row 3 opens About, and its time-data entry opens the day statistics screen.
        tap(main, R.id.btn_recent_file);
        menu(3, false);
        AboutMeActivity about = startNext(AboutMeActivity.class);
        tap(about, R.id.about_me_time_data);
        startNext(DayTimeStatActivity.class);
    }

    // Settings from the main menu; speed and repeat count show in MainActivity, also after a restart.
    @Test
    public void settingsChangeShowsInMainAndStaysAfterRestart() throws Exception {
        MainActivity main = startWithLastFile();
        openGate(main);
        tap(main, R.id.btn_recent_file);
        // Menu row 2 opens Settings. The bundle's expire value of 0 follows the openGate call
        // above.
        menu(2, false);
        SettingActivity set = startNext(SettingActivity.class);
        Bundle bundle = set.getIntent().getBundleExtra("setting_bundle");
        assertEquals(0, bundle.getInt("intent_extra_expire"));
        // One speed-up tap shows x1.1. The repeat bar's listener is called around setProgress the
        // way a drag would call it.
        tap(set, R.id.btn_speedUp);
        assertEquals("x1.1", ((TextView) set.findViewById(R.id.tv_speedinfo)).getText().toString());
        SeekBar bar = set.findViewById(R.id.seekBarRepNum);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(20);
        l.onStopTrackingTouch(bar);
        idle();
        assertShown(main);

        // the process ends and starts again
        lastController.pause().stop().destroy();
        setUp();
        assertShown(startWithLastFile());
    }

    void assertShown(MainActivity main) throws Exception {
        tap(main, R.id.btn_play);
        TextView speed = main.findViewById(R.id.textSpeedInfo);
        TextView repeat = main.findViewById(R.id.textRepeatInfo);
        // the info shows from the player's third tick on (300 ms)
        for (int i = 0; i < 20 && !speed.getText().toString().endsWith("1.1"); i++) {
            play(100);
        }
        assertTrue(speed.getText().toString(), speed.getText().toString().endsWith("1.1"));
        assertTrue(repeat.getText().toString(), repeat.getText().toString().endsWith("/ 20"));
    }
}
