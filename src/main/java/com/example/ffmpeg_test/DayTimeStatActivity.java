/*
 * Shows the play time recorded for a day picked on a calendar, along with progress toward a daily
 * goal. onCreate loads the per-day map from DataSerialize once and shows today. Calendar picks are
 * converted to the same UTC+8 day-start key in seconds. The goal seek bar sets the progress bar
 * maximum in seconds and is stored as "last_day_goal_time". curShowDayTotalTime carries the shown
 * day's total, so the bar can be redrawn whenever the goal changes.
 */
package com.example.ffmpeg_test;

import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.DataSerialize;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

import per.goweii.actionbarex.ActionBarEx;

public class DayTimeStatActivity extends AppCompatActivity {
    TextView tvDayInfo;
    ProgressBar pbGoal;

    /**
     * Keys are day-start times in seconds at UTC+8 midnight, and each value is turned into a total
     * by DataSerialize.getTodayTotal.
     */
    HashMap<Integer, DataSerialize.TimePair> mDayTimeInfo;
    DataSerialize dataSerialize;
    int curShowDayTotalTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_time_stat);

        dataSerialize = DataSerialize.getInstance();

        // Views must exist before showData writes to tvDayInfo and pbGoal. Restoring the goal in
        // initView also sets the progress bar maximum before any day is shown.
        initView();

        mDayTimeInfo = dataSerialize.getPlayTimeByDay();
        int time = (int) (System.currentTimeMillis() / 1000);
        // This gives the seconds elapsed since midnight in UTC+8. For example, time = 3600 gives
        // (3600 + 28800) % 86400 = 32400, so dayStart = -28800, which is that day's UTC+8 midnight.
        // Day keys in mDayTimeInfo are looked up with this value.
        int sinceMidnight = (time + 8 * 3600) % 86400;
        int dayStart = time - sinceMidnight;

        showData(dayStart);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        dataSerialize = null;
    }

    private void initView() {
        ActionBarEx actionBar =
                findViewById(R.id.day_time_content_abc);

        TextView title = actionBar
                .getView(R.id.abc_common_title);
        title.setText("时长统计");
        title.setTextSize(18);
        View btnMore = findViewById(R.id.btn_menu_more);
        if (btnMore != null)
            btnMore.setVisibility(View.INVISIBLE);

        pbGoal = findViewById(R.id.day_time_process);
        // This maximum is replaced by the goal in seconds once the seek bar's progress is set.
        pbGoal.setMax(86400);

        tvDayInfo = findViewById(R.id.dayTimeInfo);
        CalendarView calendarView = findViewById(R.id.calendarView);

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                showDataByDate(year, month, dayOfMonth);
            }
        });

        // 学习目标时间设置
        final TextView tvGoal = findViewById(R.id.tvBarGoalTime);
        final SeekBar seekBarGoal = findViewById(R.id.seekBarGoalTime);
        seekBarGoal.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int curProgress = seekBar.getProgress();
                tvGoal.setText("设置每日学习目标时长: " + curProgress + " (分钟)");
                // The goal in minutes becomes a maximum in seconds, so a 60-minute goal gives
                // 3600. The shown day's total is then reapplied against the new maximum.
                pbGoal.setMax(curProgress * 60);
                pbGoal.setProgress(curShowDayTotalTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();

                // Rounds up to the next multiple of 5 when the drag ends: 62 becomes 65, while 60
                // is unchanged.
                int remainder = progress % 5;
                if (remainder != 0) {
                    progress += (5 - remainder);
                    seekBar.setProgress(progress);
                }
                tvGoal.setText("设置每日学习目标时长: " + progress + " (分钟)");
                pbGoal.setMax(progress * 60);
                pbGoal.setProgress(curShowDayTotalTime);

                dataSerialize.saveLastPlayInfo("last_day_goal_time", "" + progress);
            }
        });

        // Defaults to 60 minutes when nothing is stored. Setting the progress fires
        // onProgressChanged, which applies the goal to pbGoal.
        int goalTime = dataSerialize.getLastPlayInfoInt("last_day_goal_time", 60);
        seekBarGoal.setProgress(goalTime);
    }

    private void showDataByDate(int year, int month, int dayOfMonth) {
        // CalendarView months are zero-based, so month 0 is formatted as "01".
        String date = String.format("%4d-%02d-%02d", year, month + 1, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The date is parsed as that day's UTC+8 midnight in seconds, the key form used in onCreate.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            long dayTime = format.parse(date).getTime() / 1000;
            showData((int)dayTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void showData(int dayTime) {
        if (mDayTimeInfo == null || !mDayTimeInfo.containsKey(dayTime)) {
            tvDayInfo.setText("该日无学习时长");
            curShowDayTotalTime = 0;
            pbGoal.setProgress(0);

        } else {
            // The total is treated as seconds: it is scaled to milliseconds for timeToShowText and
            // compared directly with the seconds-based goal maximum.
            int nTotal = DataSerialize.getTodayTotal(mDayTimeInfo.get(dayTime));
            curShowDayTotalTime = nTotal;
            tvDayInfo.setText("该日总共学习时长: " + CommonUtil.timeToShowText(nTotal * 1000, 0));

            pbGoal.setProgress(nTotal);
        }
    }
}
