/*
 * Tests LyricView under Robolectric with native graphics, so drawing yields real pixels. Lyric
 * files in LRC or SRT form are written to a temporary folder in a chosen charset and loaded with
 * setLyricFile and a duration. The tests check the parsed lines with their start and end times in
 * milliseconds, the line found for a given time, and the colours drawn.
 */
package com.example.ffmpeg_test.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LyricViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Context ctx;
    LyricView view;

    @Before
    public void setUp() {
        DataSerialize.ins = null;
        ctx = RuntimeEnvironment.getApplication();
        // MainActivity saves the duration before it loads the lyric
        DataSerialize.getInstance().saveLastPlayInfo("file_duration", "9000");
        // Clears any lyric charset stored earlier, so that only the charset test below chooses
        // one.
        DataSerialize.getInstance().saveLastPlayInfo("last_lyric_charset", "");
        view = new LyricView(ctx, null);
    }

    File write(String name, String text, String charset) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), text.getBytes(Charset.forName(charset)));
        return f;
    }

    @Test
    public void lrcLinesAndLineByTime() throws Exception {
        File lrc = write("song.lrc", "[ti:Song]\n[00:01.00]first line\n[00:03.50]second line\n[00:06.00]third line\n", "utf-8");
        view.setLyricFile(lrc.getPath(), 9000);

        ArrayList<LyricUtil.LineInfo> lines = view.getLines();
        assertEquals(3, lines.size());
        // the same lines LyricUtil gives for the media file beside it
        LyricUtil.LyricInfo info = LyricUtil.setLyric(new File(tmp.getRoot(), "song.mp3").getPath(), ctx);
        for (int i = 0; i < 3; i++) {
            assertEquals(info.songLines.get(i).content, lines.get(i).content);
            assertEquals(info.songLines.get(i).start, lines.get(i).start);
            assertEquals(info.songLines.get(i).end, lines.get(i).end);
        }
        assertEquals(3500, lines.get(1).start);
        // A line ends 500 ms before the next one starts: the second runs from 3500 to 5500 because
        // the third begins at 6000, and the last line ends at the duration, 9000.
        assertEquals(5500, lines.get(1).end);
        assertEquals(9000, lines.get(2).end);

        assertEquals("first line", view.getCurContentByTime(1000));
        assertEquals("second line", view.getCurContentByTime(4000));
        // before the first line and in the 500 ms gap before the next one: nothing
        assertEquals("", view.getCurContentByTime(500));
        // 5800 falls in the gap between 5500 and 6000.
        assertEquals("", view.getCurContentByTime(5800));
    }

    @Test
    public void srtLinesAndLineByTime() throws Exception {
        File srt = write("clip.srt", "1\n00:00:01,200 --> 00:00:02,800\nHello\nthere\n\n2\n00:01:02,000 --> 00:01:04,500\nBye\n", "utf-8");
        view.setLyricFile(srt.getPath(), 70000);

        ArrayList<LyricUtil.LineInfo> lines = view.getLines();
        assertEquals(2, lines.size());
        // The text lines of one SRT cue are joined with a newline, and times come from
        // hh:mm:ss,mmm, so 00:01:02,000 gives 62000; the end is the cue's own end, not the next
        // cue's start.
        assertEquals("Hello\nthere", lines.get(0).content);
        assertEquals(1200, lines.get(0).start);
        assertEquals(2800, lines.get(0).end);
        assertEquals(62000, lines.get(1).start);
        assertEquals("Hello\nthere", view.getCurContentByTime(2000));
        assertEquals("Bye", view.getCurContentByTime(64500));
        // 3000 lies after the first cue's end at 2800 and before the second cue's start.
        assertEquals("", view.getCurContentByTime(3000));
    }

    @Test
    public void charsetFromLastLyricCharset() throws Exception {
        File lrc = write("cn.lrc", "[00:01.00]你好世界\n", "gbk");
        // The GBK bytes decode to the expected text only when the stored charset is used.
        DataSerialize.getInstance().saveLastPlayInfo("last_lyric_charset", "gbk");
        view.setLyricFile(lrc.getPath(), 9000);
        assertEquals("你好世界", view.getCurContentByTime(2000));
    }

    @Test
    public void nullPathClearsAndShowsHint() throws Exception {
        File lrc = write("song.lrc", "[00:01.00]first line\n[00:03.50]second line\n", "utf-8");
        view.setLyricFile(lrc.getPath(), 9000);
        view.setLyricFile(null, 9000);
        // A null path drops the lines, and lookups then give null rather than an empty string.
        assertNull(view.getLines());
        assertNull(view.getCurContentByTime(1000));

        // no lyric: the hint in grey, no highlighted line
        assertTrue(hasColor(draw(), Color.GRAY));
        view.setLyricFile(lrc.getPath(), 9000);
        assertFalse(hasColor(draw(), Color.GRAY));
    }

    @Test
    public void currentTimeHighlightsItsLineInTheMiddle() throws Exception {
        File lrc = write("song.lrc", "[00:01.00]first line\n[00:03.50]second line\n[00:06.00]third line\n", "utf-8");
        view.setLyricFile(lrc.getPath(), 9000);
        int highlight = Color.parseColor("#ffffc000");
        assertFalse(hasColor(draw(), highlight));
        view.setCurrentTimeMillis(4000);
        Bitmap bmp = draw();
        // the highlighted line sits on the middle, plain lines above and below it
        assertTrue(hasColor(Bitmap.createBitmap(bmp, 0, 85, 400, 30), highlight));
        assertFalse(hasColor(Bitmap.createBitmap(bmp, 0, 0, 400, 80), highlight));
        assertTrue(hasColor(Bitmap.createBitmap(bmp, 0, 0, 400, 80), Color.WHITE));
    }

    Bitmap draw() {
        // layout fixes the 400 by 200 bounds that the pixel strips rely on.
        view.measure(400, 200);
        view.layout(0, 0, 400, 200);
        Bitmap bmp = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        return bmp;
    }

    static boolean hasColor(Bitmap bmp, int color) {
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                // An exact ARGB match is needed, and the first match ends the scan.
                if (bmp.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }
}
