/*
 * Drives LyricModeActivity with intents shaped like the ones the main screen sends. Each test
 * writes an .lrc file next to a media path in a temporary folder and starts the screen with a
 * segment index. It then checks the rows, which row is highlighted, the broadcasts the screen
 * reacts to and the ones it sends. The media file itself is never written; only its path is
 * passed. setUp clears the DataSerialize singleton and saves a 9000 ms file_duration before any
 * screen starts.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.DataSerialize;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LyricModeActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Application app;

    @Before
    public void setUp() {
        // Clearing the singleton makes the next getInstance build a fresh one, so the saved
        // duration is not mixed with values from other tests.
        DataSerialize.ins = null;
        app = RuntimeEnvironment.getApplication();
        DataSerialize.getInstance().saveLastPlayInfo("file_duration", "9000");
    }

    // as MainActivity's btn_lyric_expand starts it
    ActivityController<LyricModeActivity> start(String mediaPath, int segmentIndex) {
        // setup() takes the activity through create, start and resume; idling afterwards runs work
        // it posted to the main looper.
        Intent intent = new Intent(app, LyricModeActivity.class);
        intent.putExtra("file_path", mediaPath);
        intent.putExtra("extra_play_segment_index", segmentIndex);
        ActivityController<LyricModeActivity> c = Robolectric.buildActivity(LyricModeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Only rows laid out by setup have a view holder.
     */
    View row(LyricModeActivity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.rv_lyric_content);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * A visible lyric_panel_mask marks the current segment's row.
     */
    boolean highlighted(LyricModeActivity a, int pos) {
        return row(a, pos).findViewById(R.id.lyric_panel_mask).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsLinesFollowsPlaybackAndSeeksOnLongPress() throws Exception {
        File media = new File(tmp.getRoot(), "song.mp3");
        // Three timed lines at 1.0 s, 3.5 s and 6.0 s, in the same folder and with the same base
        // name as song.mp3.
        Files.write(new File(tmp.getRoot(), "song.lrc").toPath(),
                "[00:01.00]first line\n[00:03.50]second line\n[00:06.00]third line\n".getBytes("utf-8"));
        LyricModeActivity a = start(media.getPath(), 1).get();

        TextView title = a.findViewById(R.id.abc_common_title);
        assertEquals("字幕模式: song.mp3", title.getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv_lyric_content);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Row 1 is expected to read "2.  00:03.5-00:05.5": a 1-based index, its own start of 3.5 s
        // and an end of 5.5 s, which is before the next line's 6.0 s.
        assertEquals("2.  00:03.5-00:05.5", ((TextView) row(a, 1).findViewById(R.id.lyric_content_index)).getText().toString());
        assertEquals("second line", ((TextView) row(a, 1).findViewById(R.id.lyric_content_txt)).getText().toString());
        // Segment index 1 from the intent is highlighted on start.
        assertTrue(highlighted(a, 1) && !highlighted(a, 0));

        // the player's segment index and repeat count reach the screen, sent as MainActivity sends them
        app.sendBroadcast(new Intent("play_segment_index").putExtra("extra_play_segment_index", 0));
        // sendBroadcast queues both intents; the idle below delivers them. The repeat text "2 / 3"
        // is expected back unchanged.
        app.sendBroadcast(new Intent("play_segment_repeat_cnt").putExtra("extra_play_segment_cnt", "2 / 3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(highlighted(a, 0) && !highlighted(a, 1));
        assertEquals("2 / 3", ((TextView) a.findViewById(R.id.tv_lyric_seg_repeat_cnt)).getText().toString());

        // long press on a line asks the player to seek to that segment
        row(a, 2).performLongClick();
        // The long press must broadcast seek_segment_index with index 2, limited to the app's own
        // package.
        Intent seek = AppHost.lastBroadcast(app, "seek_segment_index");
        assertEquals(2, seek.getIntExtra("extra_play_segment_index", -1));
        assertEquals(app.getPackageName(), seek.getPackage());

        // The prev and next buttons are expected to broadcast PlayCtrolPrev and PlayCtrolNext,
        // each limited to the app's package.
        a.findViewById(R.id.btn_prev_seg).performClick();
        assertEquals(app.getPackageName(), AppHost.lastBroadcast(app, "PlayCtrolPrev").getPackage());
        a.findViewById(R.id.btn_next_seg).performClick();
        assertEquals(app.getPackageName(), AppHost.lastBroadcast(app, "PlayCtrolNext").getPackage());
    }

    @Test
    public void withoutLyricItClosesWithAToast() {
        // No none.lrc exists, so the screen is expected to finish at once and show a toast.
        LyricModeActivity a = start(new File(tmp.getRoot(), "none.mp3").getPath(), 0).get();
        assertTrue(a.isFinishing());
        assertEquals("没有找到字幕", ShadowToast.getTextOfLatestToast());
    }
}
