/*
 * Collects the six required child views of the activity_day_time_stat layout into an immutable
 * binding: a CalendarView, an ActionBarEx bar, two TextViews, a ProgressBar and a SeekBar. inflate
 * builds the tree and passes its root to bind, which fetches each view by id in order and throws a
 * NullPointerException naming the first missing one. Only when all six are found does the private
 * constructor run, so every public field is non-null.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

import per.goweii.actionbarex.ActionBarEx;

public final class ActivityDayTimeStatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ActionBarEx dayTimeContentAbc;

  @NonNull
  public final TextView dayTimeInfo;

  @NonNull
  public final ProgressBar dayTimeProcess;

  @NonNull
  public final SeekBar seekBarGoalTime;

  @NonNull
  public final TextView tvBarGoalTime;

  /**
   * Only bind calls this; dayTimeInfo and tvBarGoalTime are both TextView, so swapping them in the
   * argument list would compile and silently exchange the two views.
   */
  private ActivityDayTimeStatBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarView calendarView, @NonNull ActionBarEx dayTimeContentAbc,
      @NonNull TextView dayTimeInfo, @NonNull ProgressBar dayTimeProcess,
      @NonNull SeekBar seekBarGoalTime, @NonNull TextView tvBarGoalTime) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.dayTimeContentAbc = dayTimeContentAbc;
    this.dayTimeInfo = dayTimeInfo;
    this.dayTimeProcess = dayTimeProcess;
    this.seekBarGoalTime = seekBarGoalTime;
    this.tvBarGoalTime = tvBarGoalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDayTimeStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDayTimeStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_day_time_stat, parent, false);
    // When attachToParent is true the root is added as the parent's last child; a null parent at
    // that point throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDayTimeStatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // For example, a layout lacking both day_time_process and tvBarGoalTime fails at
    // day_time_process, the earlier of the two lookups, and the later one is never attempted.
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.day_time_content_abc;
      ActionBarEx dayTimeContentAbc = ViewBindings.findChildViewById(rootView, id);
      if (dayTimeContentAbc == null) {
        break missingId;
      }

      id = R.id.dayTimeInfo;
      TextView dayTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (dayTimeInfo == null) {
        break missingId;
      }

      id = R.id.day_time_process;
      ProgressBar dayTimeProcess = ViewBindings.findChildViewById(rootView, id);
      if (dayTimeProcess == null) {
        break missingId;
      }

      id = R.id.seekBarGoalTime;
      SeekBar seekBarGoalTime = ViewBindings.findChildViewById(rootView, id);
      if (seekBarGoalTime == null) {
        break missingId;
      }

      id = R.id.tvBarGoalTime;
      TextView tvBarGoalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBarGoalTime == null) {
        break missingId;
      }

      return new ActivityDayTimeStatBinding((ConstraintLayout) rootView, calendarView,
          dayTimeContentAbc, dayTimeInfo, dayTimeProcess, seekBarGoalTime, tvBarGoalTime);
    }
    // The name is resolved only on failure, so a successful bind does no resource-name work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
