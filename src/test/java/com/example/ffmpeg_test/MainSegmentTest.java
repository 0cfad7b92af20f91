/*
 * Drives the main player screen under Robolectric and checks how the wave view's A/B segment list
 * and repeat window respond to buttons, volume keys, notification buttons, menus and broadcasts.
 * Each test launches through startWithLastFile, or segmentMode, which also taps the play-mode
 * switch. segments() then copies the starting cuts so later edits can be compared against them,
 * and assertWindow checks where the window stands. Edits, marks, volume commands and lyric mode
 * come after openGate, which waits for the app's trial flag and reopens it by broadcast. Time
 * passes only through play and idle, so every action is followed by one of them before asserting.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.DataSerialize;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Segments, edits, marks, lyrics, wave and video settings, pause triggers on the main screen. */
public class MainSegmentTest extends MainTestBase {
    /**
     * Six timed lines holding the sentences of the base class's speech. Written beside the media,
     * they should cut six segments; the second starts at 1400 ms, from [00:01.40].
     */
    static final String LRC = "[00:00.00]Good morning.\n[00:01.40]How are you today?\n[00:03.05]I am fine, thank you.\n"
            + "[00:05.30]And you?\n[00:06.50]I am very well.\n[00:07.80]Let us read the lesson together.\n";

    /** An app thread of the test before may set the storage back to that test's folder: each takes its own. */
    @Before
    @Override
    public void setUp() throws Exception {
        // This must come before super.setUp, because the base class builds the media path from
        // Environment.getExternalStorageDirectory(); swapping the order would put the file in the
        // previous folder.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-cache"));
        super.setUp();
    }

    /** Starts with the last file and turns the mode switch to segment play. */
    MainActivity segmentMode() throws Exception {
        MainActivity main = startWithLastFile();
        tap(main, R.id.switchPlayMode);
        return main;
    }

    /**
     * Copies each pair's A and B times into its own int[]{a, b}, in the wave's index order. The
     * values then stay fixed while the test edits the wave.
     */
    static List<int[]> segments(WaveView wave) {
        List<int[]> list = new ArrayList<>();
        for (int i = 0; i < wave.getABSize(); i++) {
            WaveView.ABPair p = wave.getABTime(i);
            list.add(new int[]{p.getATime(), p.getBTime()});
        }
        return list;
    }

    /**
     * The window start is compared with a[0] and its end with b[1], so a window spanning several
     * segments is given by its first and last. For segments {a0, b0} and {a1, b1} it expects
     * "a0-b1". Joining both ends into one string lets a failure show them together.
     */
    static void assertWindow(MainActivity main, int[] a, int[] b) {
        WaveView wave = main.findViewById(R.id.waveView);
        assertEquals(a[0] + "-" + b[1], wave.getRepeatPosA() + "-" + wave.getRepeatPosB());
    }

    static void assertWindow(MainActivity main, int[] seg) {
        assertWindow(main, seg, seg);
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The user lets go of the seek bar at ms. */
    static void seekBar(MainActivity main, int ms) {
        // setProgress alone only moves the bar. The listener's stop-tracking callback is called by
        // hand, as a real release would call it, and idle then runs whatever the app posts.
        SeekBar bar = main.findViewById(R.id.seekBar);
        bar.setProgress(ms);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
    }

    /** Plays until the window starts at ms, at most limit ms; it never starts at skipped on the way. */
    static void playUntilA(WaveView wave, int ms, int skipped, int limit) throws InterruptedException {
        // Steps 100 ms at a time until A equals ms or limit runs out; a limit of 5000 allows at
        // most 50 steps. The loop does not fail on timeout, so callers assert the window
        // afterwards. After every step A must differ from skipped, which catches a window that
        // stops on the segment in between.
        for (int t = 0; t < limit && wave.getRepeatPosA() != ms; t += 100) {
            play(100);
            assertNotEquals(skipped, wave.getRepeatPosA());
        }
    }

    @Test
    public void prevNextAndVolumeKeysMoveBetweenSegments() throws Exception {
        // Written before launch so the app reads it at start; with it set, volume keys act as
        // segment commands while segments play.
        DataSerialize.getInstance().writeConfig("vol_as_cmd", "1");
        MainActivity main = segmentMode();
        WaveView wave = main.findViewById(R.id.waveView);
        List<int[]> seg = segments(wave);
        int n = seg.size();
        assertWindow(main, seg.get(0));
        tap(main, R.id.btn_next_seg);
        assertWindow(main, seg.get(1));
        // After moving, the player seeks to the new segment's start; 50 ms allows for timing.
        assertEquals(seg.get(1)[0], pos(), 50);
        // The info text is 1-based: one tap on next from segment 0 shows "2 / n".
        assertEquals("2 / " + n, text(main, R.id.ctrMaskViewSegInfo));
        tap(main, R.id.btn_prev_seg);
        // From segment 1 the first tap goes to 0 and the second wraps round to the last, n - 1.
        tap(main, R.id.btn_prev_seg);
        assertWindow(main, seg.get(n - 1));

        // volume down = next, up = previous, while segments play; the volume is set back
        openGate(main);
        tap(main, R.id.btn_play);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Volume is set to 5 first so the from value given to volumeKey matches the stream.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // 5 to 4 is a press of volume down, meaning next: from the last segment it wraps to
        // segment 0.
        volumeKey(audio, 5, 4);
        assertWindow(main, seg.get(0));
        // Volume is back at 5, so the app undid the key's change.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // 5 to 6 is volume up, meaning previous: from segment 0 it wraps to n - 1.
        volumeKey(audio, 5, 6);
        assertWindow(main, seg.get(n - 1));
    }

    /** A key press as the system reports it, then its report of the app setting the volume back. */
    void volumeKey(AudioManager audio, int from, int to) {
        // Sets the stream to the new volume, then checks two reports in order: the press (from to
        // to) and the app's reset (to back to from). A report is broadcast only if the stream
        // currently holds its new value. So the second report is sent only when the app, while
        // handling the first, has set the volume back.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, to, 0);
        for (int[] v : new int[][]{{from, to}, {to, from}}) {
            if (audio.getStreamVolume(AudioManager.STREAM_MUSIC) == v[1]) {
                app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                        .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC)
                        .putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", v[1])
                        .putExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", v[0]));
                idle();
            }
        }
    }

    @Test
    public void repeatCountAndSequentReachTheNextGroup() throws Exception {
        DataSerialize.getInstance().writeConfig("last_repeat_cnt_setting", "1");
        DataSerialize.getInstance().writeConfig("seg_repeat_sequent", "2");
        MainActivity main = segmentMode();
        WaveView wave = main.findViewById(R.id.waveView);
        List<int[]> seg = segments(wave);
        // two segments repeat as one window; played once, the window moves on by two
        assertWindow(main, seg.get(0), seg.get(1));
        tap(main, R.id.btn_play);
        // The window must jump from segment 0 straight to segment 2 and never start at segment 1.
        playUntilA(wave, seg.get(2)[0], seg.get(1)[0], 5000);
        assertWindow(main, seg.get(2), seg.get(3));
        // The position has reached the new window, within one 100 ms step.
        assertTrue(pos() >= seg.get(2)[0] - 100);
    }

    @Test
    public void segmentEdgesAndDotsAreEdited() throws Exception {
        MainActivity main = segmentMode();
        openGate(main);
        WaveView wave = main.findViewById(R.id.waveView);
        List<int[]> seg = segments(wave);
        int n = seg.size();
        tap(main, R.id.btn_next_seg);
        tap(main, R.id.btn_next_seg);
        // The window is on segment 2 after two taps on next; a and b are its original edges.
        int a = seg.get(2)[0], b = seg.get(2)[1];
        tap(main, R.id.btn_seg_ARight);
        tap(main, R.id.btn_seg_BLeft);
        // ARight and BLeft each move an edge inward by 150 ms.
        assertWindow(main, new int[]{a + 150, b - 150});
        tap(main, R.id.btn_seg_ALeft);
        tap(main, R.id.btn_seg_BRight);
        // ALeft and BRight move the edges back out by the same 150 ms, restoring the cut.
        assertWindow(main, seg.get(2));

        // The midpoint of segment 2; seekBar moves the position there before the dot buttons act
        // on it.
        int t = (a + b) / 2;
        seekBar(main, t);
        tap(main, R.id.btn_insertDot);
        // Inserting a dot at t splits segment 2, adding one segment and ending the current window
        // at t.
        assertEquals(n + 1, wave.getABSize());
        assertEquals(t, wave.getRepeatPosB());
        tap(main, R.id.btn_mergeDot);
        assertEquals(n, wave.getABSize());
        // Merging joins the halves again, so the window ends at b once more.
        assertEquals(b, wave.getRepeatPosB());
        main.findViewById(R.id.btn_removeDot).performLongClick();
        idle();
        // The long press deletes the current segment. The window moves to the one that followed
        // it, which was segment 3 in the snapshot.
        assertEquals(n - 1, wave.getABSize());
        assertWindow(main, seg.get(3));
        // a new segment in the blank the removed one left
        seekBar(main, t);
        tap(main, R.id.btn_addDot);
        assertEquals(n, wave.getABSize());
        // Adding a dot at t, inside the gap the removal left, makes a new segment 1500 ms wide
        // centred on t.
        assertWindow(main, new int[]{t - 750, t + 750});

        // the segment menu: no lyric to cut by; a long press resets the cuts from the wave
        tap(main, R.id.btn_segMore);
        // Row 2 cuts by lyric; with no lyric the app refuses and shows this toast.
        menu(R.id.more_seg_menu_view, 2, false);
        assertEquals("没有字幕 不能选择该项", ShadowToast.getTextOfLatestToast());
        tap(main, R.id.btn_segMore);
        menu(R.id.more_seg_menu_view, 3, true);
        // assertArrayEquals compares the int[] elements deeply, so every A and B must match the
        // starting cuts.
        assertArrayEquals(seg.toArray(), segments(wave).toArray());
    }

    @Test
    public void markedSegmentsPlayAlone() throws Exception {
        DataSerialize.getInstance().writeConfig("last_repeat_cnt_setting", "1");
        // With a repeat count of 1, this value gives each marked segment two plays (1 x 20 / 10),
        // as the repeat info below confirms.
        DataSerialize.getInstance().writeConfig("mark_seg_repeat_much", "20");
        MainActivity main = segmentMode();
        openGate(main);
        WaveView wave = main.findViewById(R.id.waveView);
        List<int[]> seg = segments(wave);
        tap(main, R.id.btn_next_seg);
        tap(main, R.id.btn_mark_seg);
        // The button shows the marked state with its count on a marked segment, and a different
        // label on unmarked ones.
        assertEquals("已收藏 1\n(长按取消)", text(main, R.id.btn_mark_seg));
        tap(main, R.id.btn_next_seg);
        assertEquals("收藏段 1", text(main, R.id.btn_mark_seg));
        tap(main, R.id.btn_next_seg);
        tap(main, R.id.btn_mark_seg);
        // Segments 1 and 3 are now saved as marks for this media path.
        assertEquals(2, DataSerialize.getInstance().getSavedMarkSeg(media.getPath()).size());

        // only the marks play, each twice (count 1 x 20 / 10), then the next mark: segment 2 is skipped
        tap(main, R.id.switchPlayMark);
        // Mark play starts on the first mark, segment 1.
        assertWindow(main, seg.get(1));
        tap(main, R.id.btn_play);
        play(400);
        assertTrue(text(main, R.id.textRepeatInfo).endsWith("/ 2"));
        // Playing goes from mark segment 1 to mark segment 3 without the window ever starting at
        // segment 2.
        playUntilA(wave, seg.get(3)[0], seg.get(2)[0], 6000);
        assertWindow(main, seg.get(3));

        // a long press unmarks the mark playing; the one left plays
        main.findViewById(R.id.btn_mark_seg).performLongClick();
        idle();
        assertEquals(1, DataSerialize.getInstance().getSavedMarkSeg(media.getPath()).size());
        assertWindow(main, seg.get(1));
    }

    @Test
    public void lyricBesideTheFileShowsItsLinesAndCutsTheSegments() throws Exception {
        // The lyric has the media's base name and sits in its folder. It is written before launch
        // so the app finds it when it restores the last file.
        Files.write(new File(media.getParent(), "lesson.lrc").toPath(), LRC.getBytes("utf-8"));
        MainActivity main = startWithLastFile();
        WaveView wave = main.findViewById(R.id.waveView);
        // One segment for each of the six lyric lines.
        assertEquals(6, wave.getABSize());
        assertEquals(1400, wave.getABTime(1).getATime());
        tap(main, R.id.btn_play);
        play(600);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyricStripView).getVisibility());
        // At 600 ms the position lies within the first line, which runs from 0 to 1400 ms.
        assertEquals("Good morning.", text(main, R.id.lyricStripView));

        openGate(main);
        tap(main, R.id.switchLyricMode);
        assertEquals(View.VISIBLE, main.findViewById(R.id.panel_lyric_content).getVisibility());
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.rv_lyric_content)).getAdapter().getItemCount());

        // cut by the sound instead, then by the lyric again
        tap(main, R.id.btn_segMore);
        // Row 1 cuts by the sound, so the second segment no longer starts at the lyric's 1400.
        menu(R.id.more_seg_menu_view, 1, false);
        assertNotEquals(1400, wave.getABTime(1).getATime());
        tap(main, R.id.btn_segMore);
        // Row 2 cuts by the lyric again, restoring six segments with the second at 1400.
        menu(R.id.more_seg_menu_view, 2, false);
        assertEquals(6, wave.getABSize());
        assertEquals(1400, wave.getABTime(1).getATime());
    }

    @Test
    public void zoomWaveKindAndVideoMenu() throws Exception {
        // Switches the media to the mp4 before launch, so the video controls are present.
        useVideo();
        MainActivity main = startWithLastFile();
        WaveView wave = main.findViewById(R.id.waveView);
        tap(main, R.id.btn_setting_wave);
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.btn_zoom_in).performClick();
        // Zooming in multiplies the base time per pixel by 1.2; the cast truncates to a long, as
        // the app's value must match exactly.
        assertEquals((long) (wave.getBasePxTime() * 1.2f), wave.getPxTime());
        pop.findViewById(R.id.btn_zoom_out).performClick();
        pop.findViewById(R.id.btn_zoom_out).performClick();
        // Two steps out from the zoomed-in scale end below the base scale.
        assertTrue(wave.getPxTime() < wave.getBasePxTime());

        // the processed wave draws other heights than the raw one
        pop.findViewById(R.id.btn_show_change_wave).performClick();
        List<Float> processed = drawnLines(wave);
        pop.findViewById(R.id.btn_show_init_wave).performClick();
        assertNotEquals(processed, drawnLines(wave));

        // video menu: show/hide video, cover, wave, full screen
        tap(main, R.id.btn_video_setting);
        // Row 0 of the main menu hides the video (INVISIBLE, keeping its space); row 2 hides the
        // wave entirely (GONE).
        menu(0, false);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.videoView).getVisibility());
        tap(main, R.id.btn_video_setting);
        menu(2, false);
        assertEquals(View.GONE, wave.getVisibility());
    }

    /** Heights of the lines the wave draws. */
    static List<Float> drawnLines(WaveView wave) {
        List<Float> lines = new ArrayList<>();
        // Draws into a 400 x 200 bitmap through a Canvas whose drawLine records only each line's
        // height, y2 - y1. Only lines reach the list; nothing is painted.
        wave.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
                lines.add(y2 - y1);
            }
        });
        return lines;
    }

    /**
     * Inflates the expanded layout of the first posted notification into new views. Each call
     * reflects the notification as posted at that moment.
     */
    View notification() {
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        return shown.bigContentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void notificationMovesMarksAndRemovesSegments() throws Exception {
        MainActivity main = segmentMode();
        openGate(main);
        WaveView wave = main.findViewById(R.id.waveView);
        List<int[]> seg = segments(wave);
        tap(main, R.id.btn_play);
        View big = notification();
        big.findViewById(R.id.btn_notification_next).performClick();
        idle();
        // The notification's next button moves the window from segment 0 to segment 1.
        assertWindow(main, seg.get(1));
        big.findViewById(R.id.btn_notification_mark_seg).performClick();
        idle();
        assertEquals(1, DataSerialize.getInstance().getSavedMarkSeg(media.getPath()).size());
        // Inflated again, because big was built before the mark and still shows the old colour.
        TextView mark = notification().findViewById(R.id.btn_notification_mark_seg);
        // Opaque red, as the expected colour for a marked segment.
        assertEquals(0xffff0000, mark.getCurrentTextColor());
        big.findViewById(R.id.btn_notification_previous).performClick();
        idle();
        // Previous moves the window back to segment 0.
        assertWindow(main, seg.get(0));
        big.findViewById(R.id.btn_notification_remove).performClick();
        idle();
        // Remove deletes segment 0; the window takes what was segment 1.
        assertEquals(seg.size() - 1, wave.getABSize());
        assertWindow(main, seg.get(1));
    }

    @Test
    public void bluetoothDisconnectAndIncomingCallPause() throws Exception {
        MainActivity main = startWithLastFile();
        tap(main, R.id.btn_play);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        // The intent carries no extras, so the differing outcomes depend on the headset state set
        // on the shadow adapter.
        Intent bt = new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        app.sendBroadcast(bt);
        idle();
        assertTrue(playing());
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_DISCONNECTED);
        app.sendBroadcast(bt);
        idle();
        assertFalse(playing());

        tap(main, R.id.btn_play);
        // A ringing phone state pauses the player, which was started again just before.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle();
        assertFalse(playing());
    }

    @Test
    public void removingTheLastSegmentGoesOnFromTheFirst() throws Exception {
        MainActivity main = segmentMode();
        openGate(main);
        WaveView wave = main.findViewById(R.id.waveView);
        List<int[]> seg = segments(wave);
        tap(main, R.id.btn_prev_seg);
        // Previous on the first segment wraps round to the last.
        assertWindow(main, seg.get(seg.size() - 1));
        main.findViewById(R.id.btn_removeDot).performLongClick();
        idle();
        assertEquals(seg.size() - 1, wave.getABSize());
        // Removing the last segment leaves the window on the first.
        assertWindow(main, seg.get(0));
    }

    @Test
    public void markPlayTakesAnEarlierLineBackwards() throws Exception {
        MainActivity main = segmentMode();
        openGate(main);
        List<int[]> seg = segments(main.findViewById(R.id.waveView));
        // Next, mark, next, next, mark: segments 1 and 3 are marked, and then mark play is
        // switched on.
        for (int id : new int[]{R.id.btn_next_seg, R.id.btn_mark_seg, R.id.btn_next_seg, R.id.btn_next_seg, R.id.btn_mark_seg, R.id.switchPlayMark}) {
            tap(main, id);
        }
        assertWindow(main, seg.get(1));
        // what a long press on the first line of the lyric screen sends, three segments back
        app.sendBroadcast(new Intent("seek_segment_index").putExtra("extra_play_segment_index", 0));
        idle();
        // The seek lands on the other mark, segment 3, rather than on plain segment 0.
        assertWindow(main, seg.get(3));
    }
}
