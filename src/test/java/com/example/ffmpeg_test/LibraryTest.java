/*
 * Robolectric tests of the library screen, ContentFileActivity, with its tabs read as pages (0
 * files, 1 folders, 2 albums, 3 artists). They cover a first scan that finishes after the screen
 * opens, recreation, the scan popup and its repeat guard, grouping and filters, and the folder
 * detail screen. Menu entries are chosen by MenuPos ordinal, and playback is checked through the
 * last FileListAction broadcast.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.PopWindow.ContentFileMenuPopWindow.MenuPos;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.MediaFileInfoHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends LibraryTestBase {

    /**
     * Each call builds a new activity through setup with a bare intent.
     */
    ContentFileActivity open() {
        return Robolectric.buildActivity(ContentFileActivity.class, new Intent(app, ContentFileActivity.class)).setup().get();
    }

    /**
     * Picks the popup entry at the enum's ordinal, so MenuPos order must match the order of the
     * popup's entries.
     */
    void menu(ContentFileActivity a, MenuPos pos) {
        a.findViewById(R.id.btn_menu_more).performClick();
        menu(pos.ordinal(), false);
    }

    // The library opens while the first scan runs; its result fills the list; a tap plays.
    @Test
    public void firstScanFillsTheLibraryAndATapPlays() throws Exception {
        ContentFileActivity a = open();
        // The scan runs after the screen is built, so the list must refresh from its result.
        scanWithService();
        RecyclerView files = page(a, 0);
        assertEquals(Arrays.asList(mp3, mp4), files(files));
        // Tapping row 0 sends mp3's path and closes the library.
        row(files, 0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(mp3, AppHost.lastBroadcast(app, "FileListAction").getStringExtra("file_path"));
        assertTrue(a.isFinishing());
    }

    // A rotation recreates the screen; the tabs come back with their own lists.
    @Test
    public void recreatedScreenKeepsEachTabsList() throws Exception {
        scanWithService();
        ActivityController<ContentFileActivity> c = Robolectric.buildActivity(ContentFileActivity.class, new Intent(app, ContentFileActivity.class)).setup();
        c.recreate();
        assertEquals(Arrays.asList(mp3, mp4), files(page(c.get(), 0)));
        // Folders are compared as sets because their order is not asserted.
        assertEquals(new HashSet<>(Arrays.asList(root, root + "/Video")), new HashSet<>(files(page(c.get(), 1))));
    }

    @Test
    public void rescanKeepsMediaWithADurationSkipsHiddenFoldersAndIsGuarded() throws Exception {
        ContentFileActivity a = open();
        menu(a, MenuPos.ScanFile);
        View pop = a.scanFilePopWindow.getContentView();
        pop.findViewById(R.id.btn_do_scan).performClick();
        ((Thread) ReflectionHelpers.getField(a.scanFilePopWindow, "scanThread")).join();
        ShadowLooper.idleMainLooper();

        // Two files are reported, matching the two kept media files.
        assertTrue(((TextView) pop.findViewById(R.id.tv_scan_file)).getText().toString().startsWith("扫描完成，共扫描出2个"));
        MediaFileInfoHelp.MediaFileInfo info = MediaFileInfoHelp.getContentFile(true).get(mp3);
        assertEquals(new ArrayList<>(Arrays.asList(mp3, mp4)), new ArrayList<>(MediaFileInfoHelp.getContentFile(true).keySet()));
        assertEquals(Integer.parseInt(DURATION), info.getDuration());
        assertEquals("NCE_Lesson_1", info.getTitle());
        assertEquals(Arrays.asList(mp3, mp4), files(page(a, 0)));

        // A second scan right away is refused with the three-minute toast.
        pop.findViewById(R.id.btn_do_scan).performClick();
        assertEquals("距上次扫描不足三分钟,请勿频繁扫描", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsGroupByFolderAlbumArtistAndFilesFilterBySearchAndType() throws Exception {
        scanWithService();
        ContentFileActivity a = open();
        assertEquals(new HashSet<>(Arrays.asList(root, root + "/Video")), new HashSet<>(files(page(a, 1))));
        RecyclerView albums = page(a, 2);
        assertEquals(Arrays.asList(ALBUM), files(albums));
        // The album row counts both scanned files.
        assertEquals("总文件: 2", ((TextView) row(albums, 0).findViewById(R.id.tv_media_file_list_desc)).getText().toString());
        assertEquals(Arrays.asList(ARTIST), files(page(a, 3)));

        RecyclerView files = page(a, 0);
        menu(a, MenuPos.Search);
        ((EditText) a.findViewById(R.id.edit_search_view)).setText("lesson_10");
        a.findViewById(R.id.btn_search_view).performClick();
        assertEquals(Arrays.asList(mp4), files(files));
        a.findViewById(R.id.btn_search_view_quit).performClick();
        // Quitting search restores both files.
        assertEquals(2, files(files).size());

        menu(a, MenuPos.OnlyAudio);
        assertEquals(Arrays.asList(mp3), files(files));
        menu(a, MenuPos.OnlyVideo);
        assertEquals(Arrays.asList(mp4), files(files));
    }

    // A folder opens its detail list; long press collects; a tap plays and closes.
    @Test
    public void folderOpensDetailListWhereLongPressCollectsAndTapPlays() throws Exception {
        scanWithService();
        ContentFileActivity a = open();
        RecyclerView folders = page(a, 1);
        // The Video folder is found by path, and the tap starts DetailFileActivity.
        row(folders, files(folders).indexOf(root + "/Video")).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailFileActivity.class.getName(), detail.getComponent().getClassName());

        DetailFileActivity d = Robolectric.buildActivity(DetailFileActivity.class, detail).setup().get();
        // The detail title is the folder's last path segment.
        assertEquals("Video", ((TextView) d.findViewById(R.id.abc_common_title)).getText().toString());
        RecyclerView list = d.findViewById(R.id.list_detail_view);
        assertEquals(Arrays.asList(mp4), files(list));

        row(list, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(mp4), DataSerialize.getInstance().getLikeFile());

        // A tap plays mp4 and closes the detail screen.
        row(list, 0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(mp4, AppHost.lastBroadcast(app, "FileListAction").getStringExtra("file_path"));
        assertTrue(d.isFinishing());
    }
}
