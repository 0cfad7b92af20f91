/*
 * Robolectric tests of the album screens, driven through taps on popup menu entries picked by
 * position. They check that the adapters and the DataSerialize singleton agree. The flows covered
 * are creating, opening, playing and deleting albums from the list; adding library rows to an
 * album; and playing, looping, sorting and removing on the detail screen. The last test sorts
 * without any scan. Album contents are paths, and loop marks are keyed by index into the album.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.DataSerialize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends LibraryTestBase {

    /**
     * Reads a row's child view as text; the id must name a TextView inside that row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // Create an album from the menu, open it, play it, delete it (long press).
    @Test
    public void albumListCreatesOpensPlaysAndDeletes() throws Exception {
        // The same intent relaunches the list at the end, so it must still show the deleted album
        // as gone.
        Intent intent = new Intent(app, AlbumListActivity.class).putExtra("PlayFileContainerMode", Constant.PlayContainerMode.FromAlbum).putExtra("AlbumName", "Lesson");
        AlbumListActivity a = Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get();
        RecyclerView albums = a.findViewById(R.id.rv_album_list);
        assertEquals(0, albums.getAdapter().getItemCount());

        a.findViewById(R.id.btn_menu_more).performClick();
        // Entry 0 of the top menu only reveals the new-album panel; the album exists once
        // btn_new_album is clicked.
        menu(0, false);
        assertEquals(View.VISIBLE, a.findViewById(R.id.panel_new_album).getVisibility());
        ((EditText) a.findViewById(R.id.edit_album_name)).setText("Lesson");
        a.findViewById(R.id.btn_new_album).performClick();
        assertEquals(1, albums.getAdapter().getItemCount());
        assertEquals("Lesson", text(row(albums, 0), R.id.album_name));
        // The launch intent names Lesson in FromAlbum mode, and this row carries the 播放中 suffix.
        assertTrue(text(row(albums, 0), R.id.album_content).endsWith("播放中"));

        // An empty album only toasts; once one path is attached, the same tap starts
        // AlbumDetailActivity with the name.
        row(albums, 0).performClick();
        assertEquals("合集为空,快去添加吧", ShadowToast.getTextOfLatestToast());
        DataSerialize.getInstance().attachAlbum("Lesson", mp3);
        row(albums, 0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Lesson", detail.getStringExtra("AlbumName"));

        // Row entry 0 plays from album index 0 by broadcasting FileListAction and finishing the
        // list.
        row(albums, 0).findViewById(R.id.btn_item_more).performClick();
        menu(0, false);
        Intent play = AppHost.lastBroadcast(app, "FileListAction");
        assertEquals("Lesson", play.getStringExtra("play_album"));
        assertEquals(0, play.getIntExtra("play_album_index", -1));
        assertTrue(a.isFinishing());

        row(albums, 0).findViewById(R.id.btn_item_more).performClick();
        // Entry 2 deletes only when its dialog is confirmed; false leaves one row, true clears the
        // adapter and DataSerialize.
        menu(2, false);
        assertEquals(1, albums.getAdapter().getItemCount());
        row(albums, 0).findViewById(R.id.btn_item_more).performClick();
        menu(2, true);
        assertEquals(0, albums.getAdapter().getItemCount());
        assertNull(DataSerialize.getInstance().getAlbumDetail("Lesson"));
        DataSerialize.ins = null; // the app starts again: the last album stays deleted
        // Rebuilding after dropping the singleton must still show no rows.
        a = Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get();
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_album_list)).getAdapter().getItemCount());
    }

    // A row's menu in the library adds its file, or all files of a folder, to the chosen album.
    @Test
    public void libraryRowsAttachToTheChosenAlbum() throws Exception {
        scanWithService();
        DataSerialize d = DataSerialize.getInstance();
        // Lesson is created after Old, so it is the newest and sits at position 0 of the album
        // chooser.
        d.createAlbum("Old");
        d.createAlbum("Lesson");
        ContentFileActivity a = Robolectric.buildActivity(ContentFileActivity.class, new Intent(app, ContentFileActivity.class)).setup().get();

        RecyclerView folders = page(a, 1);
        // Folder order is not fixed, so the Video row is found by its path.
        row(folders, files(folders).indexOf(root + "/Video")).findViewById(R.id.btn_item_more).performClick();
        // The first menu call picks the add-to-album entry, the second picks the album at chooser
        // position 0.
        menu(0, false);
        menu(0, false); // newest album first
        RecyclerView files = page(a, 0);
        // Row 0 is mp3 and row 1 is mp4; two passes add each file again.
        for (int i = 0; i < 2; i++) {
            row(files, 1).findViewById(R.id.btn_item_more).performClick();
            menu(0, false);
            menu(0, false);
            row(files, 0).findViewById(R.id.btn_item_more).performClick();
            menu(0, false);
            menu(0, false);
        }
        // The folder added mp4, then row 0 appended mp3; repeated adds neither duplicate nor move
        // a path.
        assertEquals(Arrays.asList(mp4, mp3), d.getAlbumDetail("Lesson"));
        // Old staying empty proves every pick landed on Lesson.
        assertEquals(Collections.emptyList(), d.getAlbumDetail("Old"));
    }

    // Rows skip files the scan lacks, yet play and the loop use the index into the album;
    // reset, sort (kept in the album, files the scan lacks at the end) and remove; the loop follows its file.
    @Test
    public void albumDetailPlaysAndLoopsByAlbumIndexSortsAndRemoves() throws Exception {
        scanWithService();
        DataSerialize d = DataSerialize.getInstance();
        d.createAlbum("Lesson");
        // Album indices are 0 for mp4, 1 for gone.mp3 (absent from the scan) and 2 for mp3.
        d.attachAlbum("Lesson", new ArrayList<>(Arrays.asList(mp4, root + "/gone.mp3", mp3)));
        Intent intent = new Intent(app, AlbumDetailActivity.class).putExtra("AlbumName", "Lesson");

        AlbumDetailActivity played = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        RecyclerView rv = played.findViewById(R.id.rv_album_detail);
        assertEquals(Arrays.asList(mp4, mp3), files(rv));
        // Row 1 shows mp3, which is album index 2, so the broadcast carries 2 rather than the row
        // position 1.
        row(rv, 1).performClick();
        ShadowLooper.idleMainLooper();
        Intent play = AppHost.lastBroadcast(app, "FileListAction");
        assertEquals("Lesson", play.getStringExtra("play_album"));
        assertEquals(2, play.getIntExtra("play_album_index", -1));

        // A fresh instance on the same intent carries the menu checks.
        AlbumDetailActivity a = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        rv = a.findViewById(R.id.rv_album_detail);
        View more = a.findViewById(R.id.btn_menu_more);
        more.performClick();
        menu(0, false);
        row(rv, 1).findViewById(R.id.check_multi_sel).performClick();
        more.performClick();
        // Entry 1 loops the checked rows; row 1 (mp3) is stored under its album index, 2.
        menu(1, false);
        assertEquals(Collections.singleton(2), d.getAlbumRepeatArr("Lesson").keySet());
        assertTrue(text(row(rv, 1), R.id.tv_media_file_property).contains("本次循环"));
        more.performClick();
        // Entry 2 with confirmation clears all loop marks, so the album has no repeat map.
        menu(2, true);
        assertNull(d.getAlbumRepeatArr("Lesson"));
        d.repeatAlbumPos("Lesson", new ArrayList<>(Arrays.asList(0))); // mp4 loops

        more.performClick();
        menu(3, false); // by duration: equal, order kept
        more.performClick();
        menu(3, false); // by the number in the name
        // NCE_Lesson_1 (mp3) sorts before Lesson_10 (mp4); gone.mp3 has no scan data and goes
        // last.
        assertEquals(Arrays.asList(mp3, mp4, root + "/gone.mp3"), d.getAlbumDetail("Lesson"));
        assertEquals(Arrays.asList(mp3, mp4), files(rv));
        // The loop mark on mp4 moves with it from index 0 to 1.
        assertEquals(Collections.singleton(1), d.getAlbumRepeatArr("Lesson").keySet());

        row(rv, 0).findViewById(R.id.btn_item_more).performClick();
        // Removing row 0 (mp3) shifts mp4 to index 0, and its loop key follows.
        menu(1, true);
        assertEquals(Arrays.asList(mp4, root + "/gone.mp3"), d.getAlbumDetail("Lesson"));
        assertEquals(Arrays.asList(mp4), files(rv));
        assertEquals(Collections.singleton(0), d.getAlbumRepeatArr("Lesson").keySet());
    }

    // Sorting an album before any scan leaves it as it is.
    @Test
    public void sortBeforeAnyScanKeepsTheAlbum() throws Exception {
        DataSerialize d = DataSerialize.getInstance();
        d.createAlbum("Lesson");
        d.attachAlbum("Lesson", new ArrayList<>(Arrays.asList(mp4, mp3)));
        Intent intent = new Intent(app, AlbumDetailActivity.class).putExtra("AlbumName", "Lesson");
        // No scan has run here, so sort entry 3 must leave mp4, mp3 unchanged.
        AlbumDetailActivity a = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        a.findViewById(R.id.btn_menu_more).performClick();
        menu(3, false);
        assertEquals(Arrays.asList(mp4, mp3), d.getAlbumDetail("Lesson"));
    }
}
