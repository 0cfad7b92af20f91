/*
 * Checks the recent/liked file screen and the daily study-time screen against data put straight
 * into DataSerialize: recent and liked lists, per-file play times, per-day totals and marked
 * segments. Data is seeded first and the activity or service is built afterwards with Robolectric,
 * so each screen reads the seeded state at creation. Assertions read the screens' views, the
 * stored lists, and the broadcasts or next activity the app sends.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CalendarView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Service.PlayerService;
import com.example.ffmpeg_test.Util.DataSerialize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecentAndDayStatTest extends LibraryTestBase {

    // Recent (newest first, whole plays on the bar) and liked tabs; long press removes; a tap plays.
    @Test
    public void recentAndLikedTabsListPlayedFilesAndATapPlays() throws Exception {
        scanWithService();
        DataSerialize d = DataSerialize.getInstance();
        d.saveRecentFile(mp3);
        d.saveRecentFile(mp4);
        d.saveRecentFile(root + "/gone.mp3");
        d.saveLikeFile(mp3);
        DataSerialize.TimePair played = new DataSerialize.TimePair();
        played.totalTimeSum = 24; // seconds: two whole plays of the 11.6 s sample
        d.mPlayInfo.put(mp3, played);

        RecentFileActivity a = Robolectric.buildActivity(RecentFileActivity.class, new Intent(app, RecentFileActivity.class)).setup().get();
        RecyclerView recent = page(a, 0);
        // Newest first: mp4 was saved last. gone.mp3 is in the stored list but is not shown.
        assertEquals(Arrays.asList(mp4, mp3), files(recent));
        // Row 1 is mp3; 24 s over the 11.6 s sample gives 2 whole plays.
        assertEquals(2, ((ProgressBar) row(recent, 1).findViewById(R.id.recent_process)).getProgress());
        RecyclerView liked = page(a, 1);
        assertEquals(Arrays.asList(mp3), files(liked));

        row(recent, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(mp3), files(recent));
        // Only mp4 leaves the stored list; gone.mp3 stays stored although it was never shown.
        assertEquals(Arrays.asList(mp3, root + "/gone.mp3"), d.getRecentFile());

        row(liked, 0).performClick();
        ShadowLooper.idleMainLooper();
        // A tap broadcasts the file path to the player and closes the screen.
        assertEquals(mp3, AppHost.lastBroadcast(app, "FileListAction").getStringExtra("file_path"));
        assertTrue(a.isFinishing());
    }

    // A rotation recreates the screen; the tabs come back with their own lists.
    @Test
    public void recreatedScreenKeepsEachTabsList() throws Exception {
        scanWithService();
        DataSerialize.getInstance().saveRecentFile(mp4);
        DataSerialize.getInstance().saveLikeFile(mp3);
        ActivityController<RecentFileActivity> c = Robolectric.buildActivity(RecentFileActivity.class, new Intent(app, RecentFileActivity.class)).setup();
        // recreate destroys the activity and builds a new one, so the lists must come back after
        // it.
        c.recreate();
        assertEquals(Arrays.asList(mp4), files(page(c.get(), 0)));
        assertEquals(Arrays.asList(mp3), files(page(c.get(), 1)));
    }

    // A file last played before today starts today at zero, also when another file played today first.
    @Test
    public void aFileLastPlayedBeforeTodayStartsTodayAtZero() throws Exception {
        scanWithService();
        // Another file played today first, so a day entry for today already exists.
        playedOn(DataSerialize.getTodayStartTimestamp(), 60);
        DataSerialize d = DataSerialize.getInstance();
        DataSerialize.TimePair old = new DataSerialize.TimePair();
        // mp3 carries 600 s as today's total, but from an earlier day. Starting and stopping a
        // session today must reset that count while the running total stays.
        old.todayTimeSum = 600;
        old.totalTimeSum = 600;
        d.mPlayInfo.put(mp3, old);
        d.saveRecentFile(mp3);
        Intent intent = new Intent(app, PlayerService.class).putExtra("file_path", mp3);
        PlayerService.PlayerStatisticInfo stat = (PlayerService.PlayerStatisticInfo)
                Robolectric.buildService(PlayerService.class, intent).create().get().onBind(intent);
        stat.startCal(mp3);
        stat.stop();

        RecentFileActivity a = Robolectric.buildActivity(RecentFileActivity.class, new Intent(app, RecentFileActivity.class)).setup().get();
        String desc = ((TextView) row(page(a, 0), 0).findViewById(R.id.tv_media_file_list_desc)).getText().toString();
        // 600 s in total shows as 00:10:00, and today's count shows zero.
        assertTrue(desc, desc.contains("今日播放: 00:00:00") && desc.contains("累计播放: 00:10:00"));
    }

    // Unmarking a file's last segment in a new session keeps the other marked files on disk.
    @Test
    public void unmarkingAFileKeepsTheOtherMarkedFiles() {
        DataSerialize.getInstance().addMarkSeg(mp3, 0, 1000, 0);
        DataSerialize.getInstance().addMarkSeg(mp4, 0, 1000, 0);
        // Dropping the instance makes the next getInstance load the marks from disk, as a new
        // session does.
        DataSerialize.ins = null;
        DataSerialize.getInstance().removeMarkSeg(mp3, 0, 1000, 0);
        // Removing mp3's only mark leaves mp4 as the only file with marks.
        assertEquals(Arrays.asList(mp4), DataSerialize.getInstance().getSavedMarkSegFiles());
    }

    // A file opened from another app becomes the last file and MainActivity starts on it.
    @Test
    public void fileOpenedFromAnotherAppStartsThePlayer() {
        // An ACTION_VIEW intent carrying the file's URI and audio type, as another app sends it.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(mp3)), "audio/mpeg");
        RecentFileActivity a = Robolectric.buildActivity(RecentFileActivity.class, view).setup().get();
        assertEquals(mp3, DataSerialize.getInstance().getLastPlayInfo("last_file"));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /**
     * Stores seconds as that day's total, keyed by the day's start in epoch seconds.
     */
    static void playedOn(int day, int seconds) {
        DataSerialize.TimePair p = new DataSerialize.TimePair();
        p.todayTimeSum = seconds;
        DataSerialize.getInstance().mPlayTimeByDay.put(day, p);
    }

    // Today's total against the goal, a day picked on the calendar, the goal rounded to 5 min.
    @Test
    public void dayStatShowsTodayAPickedDayAndKeepsTheGoal() throws Exception {
        // 1800 s is 00:30:00. With the goal at its default of 60 min, the bar's maximum is 3600 s.
        playedOn(DataSerialize.getTodayStartTimestamp(), 1800);
        // the day keys are UTC+8 midnights, whatever the device's zone
        playedOn((int) LocalDate.of(2026, 3, 2).atStartOfDay(ZoneOffset.ofHours(8)).toEpochSecond(), 600);
        DataSerialize.getInstance().savePlayTimeByDay();

        DayTimeStatActivity a = Robolectric.buildActivity(DayTimeStatActivity.class, new Intent(app, DayTimeStatActivity.class)).setup().get();
        TextView info = a.findViewById(R.id.dayTimeInfo);
        ProgressBar goal = a.findViewById(R.id.day_time_process);
        SeekBar goalBar = a.findViewById(R.id.seekBarGoalTime);
        assertEquals("该日总共学习时长: 00:30:00", info.getText().toString());
        assertEquals(3600, goal.getMax());
        assertEquals(1800, goal.getProgress());

        CalendarView calendar = a.findViewById(R.id.calendarView);
        CalendarView.OnDateChangeListener pick = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // The month is 0-based, so 2026, 2, 2 selects March 2, the day stored with 600 s, shown as
        // 00:10:00.
        pick.onSelectedDayChange(calendar, 2026, 2, 2);
        assertEquals("该日总共学习时长: 00:10:00", info.getText().toString());

        goalBar.setProgress(23);
        shadowOf(goalBar).getOnSeekBarChangeListener().onStopTrackingTouch(goalBar);
        // Releasing at 23 snaps the goal to 25, the nearest multiple of 5 min. The bar's maximum
        // becomes 25 x 60 = 1500 s, and the picked day's 600 s stays as the progress.
        assertEquals(25, goalBar.getProgress());
        assertEquals(1500, goal.getMax());
        assertEquals(600, goal.getProgress());
        assertEquals(25, DataSerialize.getInstance().getLastPlayInfoInt("last_day_goal_time", 60));

        pick.onSelectedDayChange(calendar, 2026, 2, 3);
        // March 3 has no stored total.
        assertEquals("该日无学习时长", info.getText().toString());
        goalBar.setProgress(30);
        // setProgress without the release callback changes only the bar; the day's progress stays
        // at 0.
        assertEquals(0, goal.getProgress());
    }
}
