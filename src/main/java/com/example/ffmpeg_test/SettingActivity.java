/*
 * Builds a playback settings screen whose controls are seeded from two sources: the launching
 * intent's "setting_bundle" extra (speed, pitch and the expire value) and values persisted through
 * the DataSerialize singleton. Most seek bars and check boxes write their value back through
 * DataSerialize when the user changes them, and several also send a broadcast carrying the new
 * value. Speed and pitch work differently: their buttons only broadcast a direction code, and the
 * displayed values change when a "setting_data_has_changed_speed" or
 * "setting_data_has_changed_pitch" broadcast comes back to the receiver registered for the
 * activity's lifetime. When the expire value equals 1, some controls are disabled and the speed
 * and pitch buttons only show a tip.
 */
package com.example.ffmpeg_test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.SeekBarWithText;

import per.goweii.actionbarex.ActionBarEx;

/**
 * Each setter called from initView looks up its views, restores the stored value and attaches
 * listeners, so every setter depends on mDataSerialize and mExpired already being assigned.
 */
public class SettingActivity extends AppCompatActivity {

    public enum SpeedType {
        Speed,
        Pitch,
    }

    /**
     * Direction codes sent as int extras under "setting_speed" or "setting_pitch": -1 lowers the
     * value, 0 resets it and 1 raises it.
     */
    public static final int SpeedOriDown = -1;
    public static final int SpeedOriReset = 0;
    public static final int SpeedOriUp = 1;

    private Context mContext;
    private DataSerialize mDataSerialize = null;

    /**
     * initView must run before registerSettingData, so the text views exist before the receiver
     * can update them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity);

        initView();
        registerSettingData();
    }

    /**
     * Unregisters the receiver that onCreate registered, so the activity is not leaked after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegister();
    }

    /**
     * Counts long presses on the title. It is reset to 0 each time it reaches 3, so every third
     * long press toggles the hidden panels.
     */
    private int mHideClickCnt = 0;
    /**
     * Read once from the intent in initView. A value of 1 disables the repeat controls and blocks
     * the speed and pitch buttons, while any non-zero value shows the tip text.
     */
    private int mExpired = 0;

    private void initView() {
        final ActionBarEx actionBar = findViewById(R.id.setting_content_abc);
        //去掉右边的“…”
        View rightview = findViewById(R.id.btn_menu_more);
        // The null check lets layouts without the more-menu button pass. INVISIBLE still reserves
        // the button's space, while GONE would remove it.
        if (rightview != null) {
            rightview.setVisibility(View.INVISIBLE);
        }

        //给title设置监听事件
        TextView title = actionBar.getView(R.id.abc_common_title);
        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mHideClickCnt++;
                // Both panels are toggled together. If one starts VISIBLE and the other GONE, each
                // toggle swaps them and they never match.
                if (mHideClickCnt >= 3) {
                    mHideClickCnt = 0;
                    View v = findViewById(R.id.setting_panel_some_hide);
                    v.setVisibility(v.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    v = findViewById(R.id.setting_panel_some_hide2);
                    v.setVisibility(v.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                return false;
            }
        });
        title.setText("设置");
        title.setTextSize(18);

        // Both fields are assigned here, before the setters below, because every setter reads
        // mDataSerialize.
        mContext = this;
        mDataSerialize = DataSerialize.getInstance();

        // Precondition: the launching intent must carry the "setting_bundle" bundle extra, or this
        // line throws. A missing "intent_extra_expire" key reads as 0.
        mExpired = this.getIntent().getBundleExtra("setting_bundle").getInt("intent_extra_expire");
        TextView tip = findViewById(R.id.tv_setting_tip);
        if (tip != null) {
            tip.setVisibility(mExpired != 0 ? View.VISIBLE : View.INVISIBLE);
        }

        // The order matters: setRepeatData sets the repeat bar's progress and max before
        // setRepeatListener attaches its listener, so restoring them does not trigger a broadcast
        // or a save.
        setSpeed();
        setRepeatData();
        setRepeatListener();
        setRepeatSequent();
        setSeekStep();
        setCheckSeekBack();
        setSleepSpan();
        setMarkSegMuch();
        setAlbumRepeatMuch();
        setSomeCheck();
        setSomeHide();
    }

    /**
     * Shows the speed and pitch passed in by the launcher and wires the six speed and pitch
     * controls to one shared PlaySettingFunction, which tells them apart by view id.
     */
    public void setSpeed() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getBundleExtra("setting_bundle");
        // Bundle.getFloat returns 0 for a missing key, so an absent value displays as "x0.0".
        float speed = bundle.getFloat("setting_speed");
        float pitch = bundle.getFloat("setting_pitch");

        PlaySettingFunction playSettingFunction = new PlaySettingFunction();
        ImageButton imageButton = findViewById(R.id.btn_speedUp);
        imageButton.setOnClickListener(playSettingFunction);
        imageButton = findViewById(R.id.btn_speedDown);
        imageButton.setOnClickListener(playSettingFunction);
        TextView speedTextView = findViewById(R.id.tv_speedinfo);
        speedTextView.setOnClickListener(playSettingFunction);
        // Formats with one decimal, for example 1.25 shows as "x1.3" under the default locale's
        // rounding.
        speedTextView.setText(String.format("x%.1f", speed));

        imageButton = findViewById(R.id.btn_pitchUp);
        imageButton.setOnClickListener(playSettingFunction);
        imageButton = findViewById(R.id.btn_pitchDown);
        imageButton.setOnClickListener(playSettingFunction);
        TextView pitchTextView = findViewById(R.id.tv_pitchinfo);
        pitchTextView.setOnClickListener(playSettingFunction);
        pitchTextView.setText(String.format("x%.1f", pitch));
    }

    /**
     * Restores the repeat bar for the file named by the "last_file" play info. A per-file count
     * greater than 0 takes priority; otherwise the global "last_repeat_cnt_setting" is used, which
     * defaults to 50. Returns the progress after the stored max has been applied.
     */
    public int setRepeatData() {
        SeekBar seekBarRepNum = findViewById(R.id.seekBarRepNum);
        String playTag = mDataSerialize.getLastPlayInfo("last_file");
        DataSerialize.FileExtraSaveInfo fileExtraInfo = mDataSerialize.getFileExtraInfo(playTag);
        // A repeatCnt of 0 means no per-file count, which matches the 0 that the check box
        // listener stores when unchecked.
        if (fileExtraInfo != null && fileExtraInfo.repeatCnt > 0) {
            seekBarRepNum.setProgress(fileExtraInfo.repeatCnt);
        } else {
            // ProgressBar clamps progress to the max in effect at the time of the call. Here that
            // is still the layout's max, because the stored max is only applied below.
            seekBarRepNum.setProgress(mDataSerialize.getConfigValInt("last_repeat_cnt_setting", 50));
        }

        int currentValue = seekBarRepNum.getProgress();
        int maxValue = seekBarRepNum.getMax();
        //刷新一下value值
        TextView repeatTextView = findViewById(R.id.tv_repeat_num);
        int saveMax = mDataSerialize.getConfigValInt("last_repeat_cnt_max", 50);
        // Applying a smaller max also clamps the progress. For example, a progress of 80 with a
        // saved max of 50 becomes 50, which is what the label and the return value then show.
        seekBarRepNum.setMax(saveMax);
        repeatTextView.setText(String.format("%d/%d", seekBarRepNum.getProgress(), saveMax));

        //刷新check
        CheckBox checkBox = findViewById(R.id.check_apply_repeat);
        // The box is checked only when a per-file count exists. This runs before setRepeatListener
        // attaches its change listener, so it saves nothing.
        checkBox.setChecked(fileExtraInfo != null && fileExtraInfo.repeatCnt > 0);

        return seekBarRepNum.getProgress();
    }

    /**
     * Handles interaction with the repeat count. A tap on the label doubles the max, a long press
     * resets it to 50, and releasing the bar broadcasts and stores the count. The check box
     * chooses whether the count is stored for the current file or globally.
     */
    public void setRepeatListener() {
        TextView repeatTextView = findViewById(R.id.tv_repeat_num);
        final SeekBar sbr = findViewById(R.id.seekBarRepNum);
        final CheckBox checkBox = findViewById(R.id.check_apply_repeat);
        // When mExpired is 1, the controls are disabled and no listeners are attached at all.
        if (mExpired == 1) {
            repeatTextView.setEnabled(false);
            sbr.setEnabled(false);
            checkBox.setEnabled(false);
            return;
        }
        repeatTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The max doubles only while it is at most 1000. Starting from 50 it goes 100,
                // 200, 400, 800, 1600, and then further taps do nothing.
                if (sbr.getMax() <= 1000) {
                    sbr.setMax(sbr.getMax() * 2);
                    mDataSerialize.saveLastSettingInfo("last_repeat_cnt_max", sbr.getMax() + "");
                }
            }
        });
        repeatTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //reset
                sbr.setMax(50);
                // A long press returns true, so the press is consumed and does not also count as a
                // tap that would double the max. The reset broadcasts 50 and stores 50 as both the
                // global count and the max.
                Intent intent = new Intent();
                intent.setAction("setting_data_change_repeat_cnt");
                intent.putExtra("extra_play_segment_cnt", 50);
                sendBroadcast(intent);
                mDataSerialize.saveLastSettingInfo("last_repeat_cnt_setting", "50");
                mDataSerialize.saveLastSettingInfo("last_repeat_cnt_max", sbr.getMax() + "");
                return true;
            }
        });
        sbr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int currentValue, boolean fromTouchChange) {
                TextView repeatTextView = findViewById(R.id.tv_repeat_num);
                SeekBar seekBarRepNum = findViewById(R.id.seekBarRepNum);

                repeatTextView.setText(String.format("%d/%d", currentValue, seekBarRepNum.getMax()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The new count is broadcast whenever the thumb is released. Where it is stored
            // depends on the check box: with the box checked it is stored only for the current
            // file, otherwise it is stored as the global count together with the current max.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //send to audio core
                Intent intent = new Intent();
                intent.setAction("setting_data_change_repeat_cnt");
                intent.putExtra("extra_play_segment_cnt", seekBar.getProgress());
                sendBroadcast(intent);
                if (checkBox.isChecked()) {
                    String playTag = mDataSerialize.getLastPlayInfo("last_file");
                    // A new FileExtraSaveInfo is built from playTag alone and only its repeatCnt
                    // is set before it is saved.
                    DataSerialize.FileExtraSaveInfo fileExtraSaveInfo = new DataSerialize.FileExtraSaveInfo(playTag);
                    fileExtraSaveInfo.repeatCnt = sbr.getProgress();
                    mDataSerialize.saveFileExtraInfo(playTag, fileExtraSaveInfo);
                } else {
                    mDataSerialize.saveLastSettingInfo("last_repeat_cnt_setting", "" + seekBar.getProgress());
                    mDataSerialize.saveLastSettingInfo("last_repeat_cnt_max", seekBar.getMax() + "");
                }
            }
        });
        // Checking the box stores the bar's current count for this file. Unchecking stores 0,
        // which setRepeatData then treats as having no per-file count.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                String playTag = mDataSerialize.getLastPlayInfo("last_file");
                DataSerialize.FileExtraSaveInfo fileExtraSaveInfo = new DataSerialize.FileExtraSaveInfo(playTag);
                if (checked) {
                    fileExtraSaveInfo.repeatCnt = sbr.getProgress();
                } else {
                    fileExtraSaveInfo.repeatCnt = 0;
                }
                mDataSerialize.saveFileExtraInfo(playTag, fileExtraSaveInfo);
            }
        });
    }

    /**
     * Restores and tracks the segment repeat sequence count, stored under "seg_repeat_sequent"
     * with a default of 1.
     */
    public void setRepeatSequent() {
        SeekBar sbr = findViewById(R.id.seekBarRepeatSequent);
        // Unlike the repeat count, the bar is disabled when mExpired is 1, but the listener is
        // still attached.
        if (mExpired == 1) {
            sbr.setEnabled(false);
        }
        sbr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView repeatTextView = findViewById(R.id.tv_repeat_sequent);
                repeatTextView.setText(String.format("%d", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //send to audio
                Intent intent = new Intent();
                intent.setAction("setting_data_change_repeat_sequent");
                intent.putExtra("setting_mark_repeat_sequent", seekBar.getProgress());
                sendBroadcast(intent);

                mDataSerialize.saveLastSettingInfo("seg_repeat_sequent", "" + seekBar.getProgress());
            }
        });
        // The listener is attached first, so restoring the value updates the label through
        // onProgressChanged, but only when the stored value differs from the layout's starting
        // progress.
        sbr.setProgress(mDataSerialize.getConfigValInt("seg_repeat_sequent", 1));
    }

    /**
     * The bar works in whole seconds, while the broadcast and the stored value are in
     * milliseconds.
     */
    public void setSeekStep() {
        SeekBar sbr = findViewById(R.id.seekBarSeekStep);
        sbr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView seekStepTextView = findViewById(R.id.tv_seek_step);
                seekStepTextView.setText(String.format("%d s", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //send to audio
                Intent intent = new Intent();
                intent.setAction("setting_data_change_seek_step");
                // For example, a progress of 3 broadcasts and saves 3000.
                intent.putExtra("setting_seek_step", seekBar.getProgress() * 1000);
                sendBroadcast(intent);

                mDataSerialize.saveLastSettingInfo("last_seek_step", "" + seekBar.getProgress() * 1000);
            }
        });
        // Converts stored milliseconds back to seconds with integer division. The default 5000
        // becomes 5, and a stored 2500 would become 2.
        sbr.setProgress(mDataSerialize.getConfigValInt("last_seek_step", 5000)/1000);
    }

    public void setCheckSeekBack() {
        CheckBox checkBox = findViewById(R.id.check_seek_bf_seg);
        // The stored value defaults to 1, so the box starts checked. The state is restored before
        // the listener is attached, so nothing is written back.
        checkBox.setChecked(mDataSerialize.getConfigValInt("last_check_seek_back", 1) == 1);
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mDataSerialize.saveLastSettingInfo("last_check_seek_back", b ? "1" : "0");
            }
        });
    }

    /**
     * Same seconds-to-milliseconds scheme as the seek step, with a default of 0 and the bar
     * disabled when mExpired is 1.
     */
    public void setSleepSpan() {
        SeekBar sbr = findViewById(R.id.seekBarSleepSpan);
        if (mExpired == 1) {
            sbr.setEnabled(false);
        }
        sbr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView sleepSpanTextView = findViewById(R.id.tv_sleep_span);
                sleepSpanTextView.setText(String.format("%d s", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //send to audio
                Intent intent = new Intent();
                intent.setAction("setting_data_change_sleep_span");
                intent.putExtra("setting_sleep_span", seekBar.getProgress()*1000);
                sendBroadcast(intent);

                mDataSerialize.saveLastSettingInfo("last_sleep_span", "" + seekBar.getProgress()*1000);
            }
        });
        sbr.setProgress(mDataSerialize.getConfigValInt("last_sleep_span", 0)/1000);
    }

    /**
     * The progress is in tenths. The label shows progress divided by 10, so 15 shows as "1.5",
     * while the broadcast and the stored value use the raw progress.
     */
    public void setMarkSegMuch() {
        SeekBar sbr = findViewById(R.id.seekBarMarkMuch);
        sbr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView textView = findViewById(R.id.tv_mark_much);
                textView.setText(String.format("%.1f", seekBar.getProgress() * 1.0 / 10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //send to audio
                Intent intent = new Intent();
                intent.setAction("setting_data_change_mark_seg_much");
                intent.putExtra("setting_mark_seg_much", seekBar.getProgress());
                sendBroadcast(intent);

                mDataSerialize.saveLastSettingInfo("mark_seg_repeat_much", "" + seekBar.getProgress());
            }
        });
        // The label is set directly because setProgress fires onProgressChanged only when the
        // value changes. With the default 10 matching the layout's progress, the label would
        // otherwise not be updated.
        int progress = mDataSerialize.getConfigValInt("mark_seg_repeat_much", 10);
        TextView textView = findViewById(R.id.tv_mark_much);
        textView.setText(String.format("%.1f", progress * 1.0 / 10));
        sbr.setProgress(progress);
    }

    /**
     * Only persists the value under "album_repeat_cnt" and sends no broadcast. The label is set
     * directly for the same reason as in setMarkSegMuch.
     */
    public void setAlbumRepeatMuch() {
        SeekBar sbr = findViewById(R.id.seekBarAlbumRepeatCnt);
        sbr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView textView = findViewById(R.id.tv_album_repeat_much);
                textView.setText(seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDataSerialize.saveLastSettingInfo("album_repeat_cnt", "" + seekBar.getProgress());
            }
        });
        int progress = mDataSerialize.getConfigValInt("album_repeat_cnt", 1);
        TextView textView = findViewById(R.id.tv_album_repeat_much);
        textView.setText(progress + "");
        sbr.setProgress(progress);
    }

    /**
     * Both boxes store "1" or "0" and are restored before their listeners are attached, so
     * restoring them writes nothing back.
     */
    private void setSomeCheck() {
        int vol_as_cmd = mDataSerialize.getConfigValInt("vol_as_cmd", 0);
        final CheckBox checkBox = findViewById(R.id.check_vol_as_cmd);
        checkBox.setChecked(vol_as_cmd == 1);
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mDataSerialize.saveLastSettingInfo("vol_as_cmd", b ? "1" : "0");
            }
        });

        int keep_screen_on = mDataSerialize.getConfigValInt("screen_on", 0);
        final CheckBox checkBox2 = findViewById(R.id.check_keep_screen_on);
        checkBox2.setChecked(keep_screen_on == 1);
        checkBox2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mDataSerialize.saveLastSettingInfo("screen_on", b ? "1" : "0");
                // Checking the box adds the keep-screen-on flag to this activity's window. In both
                // states the value is persisted first.
                if (b) {
                    SettingActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    /**
     * Restores the two offset bars and the network URL selector, which sit inside the panels
     * toggled by the title long press.
     */
    private void setSomeHide() {
        final int change_index_offset_a = mDataSerialize.getConfigValInt("bf_a", 0);
        final SeekBarWithText sb_a = findViewById(R.id.seekBarPlayOffsetA);
        // The progress is set before the listener is attached, so a restored value is not snapped.
        sb_a.setProgress(change_index_offset_a);
        sb_a.drawValueText(0,"");
        sb_a.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // snap up to the next multiple of 50
                int a = seekBar.getProgress();
                // Snaps up to the next multiple of 50. For example, 120 gives an offset of 20, and
                // setProgress(150) calls this listener again with an offset of 0, which ends the
                // recursion. Progress near the top may be clamped by the bar's max.
                int offset = a % 50;
                if (offset != 0)
                    seekBar.setProgress(a + (50 - offset));
                sb_a.drawValueText(0, "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the snapped value is stored, because snapping happens inside
                // onProgressChanged before the thumb is released.
                mDataSerialize.saveLastSettingInfo("bf_a", seekBar.getProgress()+"");
            }
        });

        // Same snapping and storage scheme as "bf_a", under the "af_b" key.
        final int change_index_offset_b = mDataSerialize.getConfigValInt("af_b", 0);
        final SeekBarWithText sb_b = findViewById(R.id.seekBarPlayOffsetB);
        sb_b.setProgress(change_index_offset_b);
        sb_b.drawValueText(0,"");
        sb_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int b = seekBar.getProgress();
                int offset = b % 50;
                if (offset != 0)
                    seekBar.setProgress(b + (50 - offset));
                sb_b.drawValueText(0, "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDataSerialize.saveLastSettingInfo("af_b", seekBar.getProgress()+"");
            }
        });

        TextView change_url_type_1 = findViewById(R.id.tv_net_url_1);
        TextView change_url_type_2 = findViewById(R.id.tv_net_url_2);
        final TextView change_url_type_show = findViewById(R.id.tv_net_url_show);
        // The type defaults to 1. Only 0 shows the first label; any other stored value shows the
        // second.
        int type = mDataSerialize.getConfigValInt("last_net_url_type", 1);
        change_url_type_show.setText(type == 0 ? "已选内网" : "已选外网");
        change_url_type_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This selector is stored with writeConfig rather than saveLastSettingInfo, and
                // the label is updated immediately.
                mDataSerialize.writeConfig("last_net_url_type", "0");
                change_url_type_show.setText("已选内网");
            }
        });
        change_url_type_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDataSerialize.writeConfig("last_net_url_type", "1");
                change_url_type_show.setText("已选外网");
            }
        });

    }

    //Speed相关
    private void registerSettingData(){
        // Listens only for the two speed and pitch change notifications, so the labels reflect
        // values confirmed by the broadcast rather than the button presses themselves.
        IntentFilter filter = new IntentFilter();
        filter.addAction("setting_data_has_changed_speed");
        filter.addAction("setting_data_has_changed_pitch");
        mReceiverSettingChanged = new SettingChangedReceiver();
        registerReceiver(mReceiverSettingChanged, filter);
    }
    private void unRegister(){
        // The null check covers the case where registration never ran.
        if(mReceiverSettingChanged != null){
            unregisterReceiver(mReceiverSettingChanged);
        }
    }


    // 接收播放速度和音调变化的通知并更新UI
    SettingChangedReceiver mReceiverSettingChanged;
    /**
     * Declared as an inner class so onReceive can call the activity's findViewById. It runs on the
     * main thread, so updating the views here is allowed.
     */
    public class SettingChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("setting_data_has_changed_speed")) {
                // A missing extra reads as 0 and displays as "x0.0".
                float newSpeed = intent.getFloatExtra("setting_speed", 0);
                TextView speedtextview = findViewById(R.id.tv_speedinfo);
                speedtextview.setText(String.format("x%.1f", newSpeed));
            }else if(action.equals("setting_data_has_changed_pitch")) {
                float newPitch = intent.getFloatExtra("setting_pitch", 0);
                TextView pitchtextview = findViewById(R.id.tv_pitchinfo);
                pitchtextview.setText(String.format("x%.1f", newPitch));
            }
        }
    }
    /**
     * Shared by the six speed and pitch controls. Each click sends only a direction code; the
     * displayed value changes later, through SettingChangedReceiver.
     */
    private class PlaySettingFunction implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // When mExpired is 1, a tip is shown and no broadcast is sent.
            if (mExpired == 1) {
                CommonUtil.showExpireTip(mContext);
                return;
            }
            Intent intent = new Intent();
            int id = v.getId();
            if (id == R.id.btn_speedDown) {
                intent.setAction("setting_data_change_speed");
                intent.putExtra("setting_speed", SpeedOriDown);
            } else if (id == R.id.btn_speedUp) {
                intent.setAction("setting_data_change_speed");
                intent.putExtra("setting_speed", SpeedOriUp);
            } else if (id == R.id.tv_speedinfo) {
                intent.setAction("setting_data_change_speed");
                intent.putExtra("setting_speed", SpeedOriReset);
            } else if (id == R.id.btn_pitchDown) {
                intent.setAction("setting_data_change_pitch");
                intent.putExtra("setting_pitch", SpeedOriDown);
            } else if (id == R.id.btn_pitchUp) {
                intent.setAction("setting_data_change_pitch");
                intent.putExtra("setting_pitch", SpeedOriUp);
            } else if (id == R.id.tv_pitchinfo) {
                intent.setAction("setting_data_change_pitch");
                intent.putExtra("setting_pitch", SpeedOriReset);
            }
            // The extra is an int code (-1, 0 or 1), not a float value, even though the receiver
            // here reads the "setting_speed" extra of its own broadcasts as a float.
            sendBroadcast(intent);
        }
    }

}
