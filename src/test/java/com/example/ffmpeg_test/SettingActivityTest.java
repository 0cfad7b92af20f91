/*
 * Drives SettingActivity under Robolectric the way the main screen does. Each test opens it with a
 * settings bundle and acts on its buttons, seek bars, check boxes and title. It then checks three
 * outputs: the broadcast the activity sent, found by action in the shadow application's record;
 * the text the activity shows; and the value stored through the DataSerialize singleton. The
 * singleton is cleared before each test and again before every read-back, so a stored value is
 * checked as re-read from storage rather than as cached in memory. Re-opening the activity checks
 * that a stored value is shown again.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.ffmpeg_test.Util.DataSerialize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // Clearing the static instance keeps a DataSerialize cached by an earlier test in the same
        // run from leaking into this one.
        DataSerialize.ins = null;
        app = RuntimeEnvironment.getApplication();
    }

    // As MainActivity's menu opens it: the bundle with speed, pitch and the trial flag.
    private SettingActivity open(int expire) {
        Bundle bundle = new Bundle();
        bundle.putFloat("setting_speed", 1.0f);
        bundle.putFloat("setting_pitch", 1.0f);
        bundle.putInt("intent_extra_expire", expire);
        Intent intent = new Intent(app, SettingActivity.class).putExtra("setting_bundle", bundle);
        // setup() runs create, start and resume, so the views and listeners are ready once the
        // activity is returned; expire 0 is the normal case and 1 is the trial case tested at the
        // end.
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    // A drag on the bar, let go at progress.
    private static void drag(SettingActivity a, int id, int progress) {
        SeekBar bar = a.findViewById(id);
        // SeekBar has no public getter for its listener, so it is taken from the shadow; wrapping
        // setProgress in the start and stop tracking calls gives the activity the same callback
        // order as a finger drag.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onStopTrackingTouch(bar);
    }

    private Intent sent(String action) {
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        // Walks the recorded broadcasts from newest to oldest so the latest intent with the action
        // wins; null means none was sent, which the trial test relies on.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (action.equals(all.get(i).getAction())) {
                return all.get(i);
            }
        }
        return null;
    }

    // Read back from play_cfg.txt, as after a restart.
    private static String saved(String key) {
        DataSerialize.ins = null;
        return DataSerialize.getInstance().getConfigVal(key);
    }

    private static String text(SettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void speedAndPitchAskMainAndShowItsAnswer() {
        SettingActivity a = open(0);
        assertEquals("x1.0", text(a, R.id.tv_speedinfo));
        a.findViewById(R.id.btn_speedUp).performClick();
        // The default 9 in getIntExtra makes a missing extra fail the check instead of matching a
        // constant; the speed and pitch controls send a direction code, and the label changes only
        // when the answer below comes back.
        assertEquals(SettingActivity.SpeedOriUp, sent("setting_data_change_speed").getIntExtra("setting_speed", 9));
        a.findViewById(R.id.tv_speedinfo).performClick();
        assertEquals(SettingActivity.SpeedOriReset, sent("setting_data_change_speed").getIntExtra("setting_speed", 9));
        a.findViewById(R.id.btn_pitchDown).performClick();
        assertEquals(SettingActivity.SpeedOriDown, sent("setting_data_change_pitch").getIntExtra("setting_pitch", 9));

        // MainActivity's SettingReceiver answers with the value it set
        app.sendBroadcast(new Intent("setting_data_has_changed_speed").putExtra("setting_speed", 1.1f));
        app.sendBroadcast(new Intent("setting_data_has_changed_pitch").putExtra("setting_pitch", 0.9f));
        // Broadcasts reach their receivers through the main looper, so it is idled before the
        // labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x1.1", text(a, R.id.tv_speedinfo));
        assertEquals("x0.9", text(a, R.id.tv_pitchinfo));
    }

    @Test
    public void repeatCountGoesToMainAndToTheFileWhenApplied() {
        DataSerialize.getInstance().saveLastPlayInfo("last_file", new File(app.getFilesDir(), "lesson.mp3").getPath());
        SettingActivity a = open(0);
        // The label reads progress/max: 50 of a 50 maximum before anything is changed.
        assertEquals("50/50", text(a, R.id.tv_repeat_num));
        drag(a, R.id.seekBarRepNum, 20);
        assertEquals(20, sent("setting_data_change_repeat_cnt").getIntExtra("extra_play_segment_cnt", 0));
        assertEquals("20", saved("last_repeat_cnt_setting"));
        // A click on the label raises the maximum, stored as 100, which the reopened screen later
        // shows as 80/100.
        a.findViewById(R.id.tv_repeat_num).performClick();
        assertEquals("100", saved("last_repeat_cnt_max"));

        // With apply-repeat checked, the drag to 80 still reaches the main screen but
        // last_repeat_cnt_setting keeps 20; the reopened screen nevertheless shows 80 with the box
        // checked.
        a.findViewById(R.id.check_apply_repeat).performClick();
        drag(a, R.id.seekBarRepNum, 80);
        assertEquals(80, sent("setting_data_change_repeat_cnt").getIntExtra("extra_play_segment_cnt", 0));
        assertEquals("20", saved("last_repeat_cnt_setting"));

        a = open(0);
        assertEquals(80, ((SeekBar) a.findViewById(R.id.seekBarRepNum)).getProgress());
        assertEquals("80/100", text(a, R.id.tv_repeat_num));
        assertTrue(((CheckBox) a.findViewById(R.id.check_apply_repeat)).isChecked());
        // A long click puts both count and maximum back to 50, broadcast and stored alike.
        a.findViewById(R.id.tv_repeat_num).performLongClick();
        assertEquals(50, sent("setting_data_change_repeat_cnt").getIntExtra("extra_play_segment_cnt", 0));
        assertEquals("50", saved("last_repeat_cnt_setting"));
        assertEquals("50", saved("last_repeat_cnt_max"));
    }

    @Test
    public void repeatSequentGoesToMainAndConfig() {
        SettingActivity a = open(0);
        assertEquals("1", text(a, R.id.tv_repeat_sequent));
        drag(a, R.id.seekBarRepeatSequent, 3);
        assertEquals(3, sent("setting_data_change_repeat_sequent").getIntExtra("setting_mark_repeat_sequent", 0));
        assertEquals("3", saved("seg_repeat_sequent"));
        // A fresh activity shows the stored 3, so the bar's value survives reopening.
        assertEquals("3", text(open(0), R.id.tv_repeat_sequent));
    }

    @Test
    public void seekStepInMsAndSeekBackToA() {
        SettingActivity a = open(0);
        assertEquals("5 s", text(a, R.id.tv_seek_step));
        drag(a, R.id.seekBarSeekStep, 8);
        // The bar counts seconds while the broadcast and stored values are milliseconds: progress
        // 8 gives 8000.
        assertEquals(8000, sent("setting_data_change_seek_step").getIntExtra("setting_seek_step", 0));
        assertEquals("8000", saved("last_seek_step"));
        CheckBox back = a.findViewById(R.id.check_seek_bf_seg);
        // Seeking back is on by default; one click turns it off and stores 0.
        assertTrue(back.isChecked());
        back.performClick();
        assertEquals("0", saved("last_check_seek_back"));
    }

    @Test
    public void sleepSpanInMs() {
        SettingActivity a = open(0);
        assertEquals("0 s", text(a, R.id.tv_sleep_span));
        drag(a, R.id.seekBarSleepSpan, 2);
        // As with the seek step, progress 2 becomes 2000 ms.
        assertEquals(2000, sent("setting_data_change_sleep_span").getIntExtra("setting_sleep_span", 0));
        assertEquals("2000", saved("last_sleep_span"));
    }

    @Test
    public void markMultiplierAndAlbumRepeat() {
        SettingActivity a = open(0);
        assertEquals("1.0", text(a, R.id.tv_mark_much));
        drag(a, R.id.seekBarMarkMuch, 15);
        // The label shows progress divided by ten with one decimal, so 15 shows as 1.5, while the
        // broadcast and stored values keep the raw 15.
        assertEquals("1.5", text(a, R.id.tv_mark_much));
        assertEquals(15, sent("setting_data_change_mark_seg_much").getIntExtra("setting_mark_seg_much", 0));
        assertEquals("15", saved("mark_seg_repeat_much"));

        assertEquals("1", text(a, R.id.tv_album_repeat_much));
        drag(a, R.id.seekBarAlbumRepeatCnt, 3);
        // Only storage is checked for the album count, and the reopened screen shows it.
        assertEquals("3", saved("album_repeat_cnt"));
        assertEquals("3", text(open(0), R.id.tv_album_repeat_much));
    }

    @Test
    public void volumeKeysAndScreenOn() {
        SettingActivity a = open(0);
        a.findViewById(R.id.check_vol_as_cmd).performClick();
        assertEquals("1", saved("vol_as_cmd"));
        a.findViewById(R.id.check_keep_screen_on).performClick();
        assertEquals("1", saved("screen_on"));
        // Keeping the screen on is both stored and applied at once through the window flag.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        a = open(0);
        assertTrue(((CheckBox) a.findViewById(R.id.check_vol_as_cmd)).isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.check_keep_screen_on)).isChecked());
    }

    @Test
    public void threeLongPressesOnTitleShowOffsetsAndServer() {
        SettingActivity a = open(0);
        TextView title = a.findViewById(R.id.abc_common_title);
        assertEquals("设置", title.getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_menu_more).getVisibility());
        title.performLongClick();
        title.performLongClick();
        // Two long presses leave the hidden panel gone; the third shows both hidden panels.
        assertEquals(View.GONE, a.findViewById(R.id.setting_panel_some_hide).getVisibility());
        title.performLongClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.setting_panel_some_hide).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.setting_panel_some_hide2).getVisibility());

        drag(a, R.id.seekBarPlayOffsetA, 120);
        // The offset bars store values that differ from their progress: 120 stores 150 and 30
        // stores 50.
        assertEquals("150", saved("bf_a"));
        drag(a, R.id.seekBarPlayOffsetB, 30);
        assertEquals("50", saved("af_b"));
        a.findViewById(R.id.tv_net_url_1).performClick();
        // Each address label stores its type as 0 or 1 and updates the shown choice.
        assertEquals("0", saved("last_net_url_type"));
        assertEquals("已选内网", text(a, R.id.tv_net_url_show));
        a.findViewById(R.id.tv_net_url_2).performClick();
        assertEquals("1", saved("last_net_url_type"));
        assertEquals("已选外网", text(a, R.id.tv_net_url_show));
    }

    @Test
    public void trialFlagLocksRepeatAndSpeed() {
        assertEquals(View.INVISIBLE, open(0).findViewById(R.id.tv_setting_tip).getVisibility());
        SettingActivity a = open(1);
        // The trial flag shows the tip, disables the repeat and sleep controls, and turns speed
        // and pitch clicks into a toast with no broadcast.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_setting_tip).getVisibility());
        int[] locked = {R.id.tv_repeat_num, R.id.seekBarRepNum, R.id.check_apply_repeat,
                R.id.seekBarRepeatSequent, R.id.seekBarSleepSpan};
        for (int id : locked) {
            assertFalse(a.findViewById(id).isEnabled());
        }
        a.findViewById(R.id.btn_speedUp).performClick();
        a.findViewById(R.id.btn_pitchUp).performClick();
        assertNull(sent("setting_data_change_speed"));
        assertNull(sent("setting_data_change_pitch"));
        assertEquals("体验功能结束 请联系客服", ShadowToast.getTextOfLatestToast());
    }
}
