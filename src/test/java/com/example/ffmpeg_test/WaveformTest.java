/*
 * Tests the native decoder and WaveView's segmenting on synthetic sound. writeWav builds a stereo
 * PCM WAV with tone and silence at chosen times, and MyPlayer.sound turns a file into one level
 * byte per 20 ms. feed loads those levels into WaveView in the order the main screen uses. The
 * tests then check the A/B segment pairs found, the dots drawn, adding and undoing segments, empty
 * results for unreadable files, and the times reported while dragging.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.example.ffmpeg_test.Util.Constant;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaveformTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private WaveView waveView;

    @Before
    public void setUp() {
        // MyPlayer.sound is native, so the library must be loaded before it is called.
        System.loadLibrary("ffmpeg_test");
        waveView = new WaveView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
    }

    /** A 44.1 kHz stereo WAV of ms, a 440 Hz tone from each even edge (ms) to the next, silence between. */
    private File writeWav(String name, int ms, int... edges) throws IOException {
        int rate = 44100;
        // Frames are rate × ms / 1000: 3600 ms gives 158760 frames of 4 bytes each (two 16-bit
        // channels), after the 44-byte header.
        int frames = rate * ms / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8, that is 36 header bytes plus the data.
        b.put("RIFF".getBytes()).putInt(36 + frames * 4).put("WAVEfmt ".getBytes());
        // The fmt chunk holds 16 bytes: format 1 (PCM), 2 channels, the rate, a byte rate of rate
        // × 4, a block align of 4, and 16 bits per sample.
        b.putInt(16).putShort((short) 1).putShort((short) 2).putInt(rate).putInt(rate * 4)
                .putShort((short) 4).putShort((short) 16);
        b.put("data".getBytes()).putInt(frames * 4);
        for (int i = 0; i < frames; i++) {
            boolean tone = false;
            for (int e = 0; e < edges.length; e += 2) {
                // Edges are taken in pairs as half-open ranges in ms and turned into frames: 1000
                // ms is frame 44100.
                tone |= i >= rate * edges[e] / 1000 && i < rate * edges[e + 1] / 1000;
            }
            // An amplitude of 8000 keeps the tone well under the 16-bit limit; the same sample
            // goes to both channels.
            short s = tone ? (short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)) : 0;
            b.putShort(s).putShort(s);
        }
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b.array());
        }
        return f;
    }

    @Test
    public void soundGivesLevelsAndWaveViewFindsSegments() throws IOException {
        String path = writeWav("speech.wav", 3600, 0, 1000, 2000, 3000).getAbsolutePath();
        byte[] datas = new MyPlayer().sound(path);
        // Tone covers 0–1000 and 2000–3000 ms, so slots 0–49 and 100–149 should be loud.
        assertEquals(180, datas.length);    // 3.6 s in 20 ms steps
        for (int i = 0; i < 180; i++) {
            boolean tone = (i < 50 || (i >= 100 && i < 150));
            if (i % 50 != 0 && i % 50 != 49) {    // the slots at the edges may hold both
                // Loud slots must lie strictly between 60 and 80, and silent ones must be exactly
                // 0.
                assertTrue(i + ": " + datas[i], tone ? datas[i] > 60 && datas[i] < 80 : datas[i] == 0);
            }
        }

        feed(path, 3600);
        // Each pair's A and B must lie within 20 ms, one level slot, of the tone edges.
        assertEquals(2, waveView.getABSize());
        int[] edges = {0, 1000, 2000, 3000};
        for (int i = 0; i < 2; i++) {
            WaveView.ABPair pair = waveView.getABTime(i);
            assertTrue(pair.getATime() + "", Math.abs(pair.getATime() - edges[2 * i]) <= 20);
            assertTrue(pair.getBTime() + "", Math.abs(pair.getBTime() - edges[2 * i + 1]) <= 20);
        }
    }

    /** Decodes the file and feeds the view as MainActivity's decodeAudio does. */
    private void feed(String path, int duration) {
        // reSet comes first so nothing from an earlier file remains, and the duration is set
        // before parseSegmentDot runs.
        waveView.reSet();
        waveView.loadSavedData(path, Constant.SegBy.AutoSmart);
        waveView.setType(WaveView.TYPE_PLAYING);
        waveView.setData(new MyPlayer().sound(path));
        waveView.setDuration(duration);
        waveView.parseSegmentDot(Constant.SegBy.AutoSmart);
    }

    @Test
    public void longPhraseAndLoudTailAreCut() throws IOException {
        // 11 s without a pause: one whole-length segment, cut by 3 s windows up to its end
        feed(writeWav("hum.wav", 11000, 0, 11000).getAbsolutePath(), 11000);

        // a loud tail after the last pause becomes a segment with its dots
        feed(writeWav("tail.wav", 6000, 0, 1000, 2000, 3000, 3500, 6000).getAbsolutePath(), 6000);
        // Tones at 0–1000, 2000–3000 and 3500–6000 give three pairs, and the third is expected to
        // begin at 3080.
        assertEquals(3, waveView.getABSize());
        assertEquals(3080, waveView.getABTime(2).getATime());
        waveView.layout(0, 0, 1000, 100);     // 10 ms per px
        // At 10 ms per px with the current time at 3080, the play line sits at x 500; the Canvas
        // subclass records the x of each circle instead of drawing it.
        waveView.setCurrentTime(3080);
        List<Float> dots = new ArrayList<>();
        waveView.draw(new Canvas(Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float x, float y, float r, Paint paint) {
                dots.add(x);
            }
        });
        assertTrue(dots.toString(), dots.contains(500f));     // its begin dot, under the play line
    }

    @Test
    public void segmentAddedAfterTheLastKeepsTheOrderAndResetDropsTheUndo() throws IOException {
        feed(writeWav("speech.wav", 3600, 0, 1000, 2000, 3000).getAbsolutePath(), 3600);
        // A blank at 3300, after the last pair, is expected to take a new pair that lands last in
        // order, at index 2, with A at 2550.
        assertTrue(waveView.addSegInBlank(3300));
        assertEquals(3, waveView.getABSize());
        assertEquals(2550, waveView.getABTime(2).getATime());
        // after a reset there is no edit to undo
        waveView.resetDotFromWave(Constant.SegBy.AutoSmart);
        assertFalse(waveView.cancelLastSegCmd());
        assertEquals(2, waveView.getABSize());
    }

    @Test
    public void unreadableFileGivesNoLevels() throws IOException {
        File junk = tmp.newFile("junk.mp3");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write("not a media file".getBytes());
        }
        // Both a non-media file and a missing one give an empty array rather than an exception.
        assertEquals(0, new MyPlayer().sound(junk.getAbsolutePath()).length);
        assertEquals(0, new MyPlayer().sound(new File(tmp.getRoot(), "missing.mp3").getAbsolutePath()).length);
    }

    @Test
    public void dragReportsTimeUnderFinger() {
        final List<String> events = new ArrayList<>();
        waveView.setTouchEvent(new WaveView.TouchEvent() {
            @Override
            public void onTouchDown() {
                events.add("down");
            }

            @Override
            public void onTouchUp() {
                events.add("up");
            }

            @Override
            public void onProgress(long progress) {
                events.add("" + progress);
            }
        });
        waveView.layout(0, 0, 1000, 100);     // 10000 ms over 1000 px: 10 ms per px
        waveView.setType(WaveView.TYPE_PLAYING);
        waveView.setDuration(3600);
        waveView.setCurrentTime(1000);
        // Down at x 500, then moves to 400, -5000 and 5000, then an up at 5000. From 1000 ms, the
        // first move gives 2000, the far-left move passes the 3600 duration, and the far-right
        // move passes 0.
        float[] xs = {500, 400, -5000, 5000};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i <= xs.length; i++) {
            int action = i < xs.length ? actions[i] : MotionEvent.ACTION_UP;
            // The arguments are down time, event time, action, x, y and meta state.
            MotionEvent e = MotionEvent.obtain(0, i * 10, action, i < xs.length ? xs[i] : 5000, 50, 0);
            waveView.dispatchTouchEvent(e);
            e.recycle();
        }
        // Moving the wave left by 100 px brings 1000 ms later under the play line; ends clamp
        assertEquals(List.of("down", "2000", "3600", "0", "up"), events);
        // The last clamped value, 0, stays as the current time after the finger lifts.
        assertEquals(0, waveView.getCurrentTime());
    }
}
