/*
 * Holds typed references to the views of the settings_activity layout so callers can use them
 * without repeated id lookups. Callers get an instance from an inflate overload, which inflates
 * R.layout.settings_activity and passes the root to bind, or from bind on a root that is already
 * inflated. bind looks up each required child by id in a fixed order and builds the binding only
 * when all 39 are found. Otherwise it throws, naming the first id it could not find. Every field
 * is final and set once in the private constructor, so a binding always refers to views of a
 * single inflated tree.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;
import com.example.ffmpeg_test.Util.SeekBarWithText;

import per.goweii.actionbarex.ActionBarEx;

/**
 * Implements ViewBinding, whose only method here is getRoot; everything else is static factories
 * plus the view fields they fill.
 */
public final class SettingsActivityBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot, which narrows its
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is the child that bind found under the matching R.id name, for example
   * btnPitchDown from R.id.btn_pitchDown; bind has already checked that none is null before the
   * constructor runs.
   */
  @NonNull
  public final ImageButton btnPitchDown;

  @NonNull
  public final ImageButton btnPitchUp;

  @NonNull
  public final ImageButton btnSpeedDown;

  @NonNull
  public final ImageButton btnSpeedUp;

  /**
   * The four CheckBox fields come from ids that bind checks right after the four image buttons, so
   * a missing check box is reported only if all four buttons were found.
   */
  @NonNull
  public final CheckBox checkApplyRepeat;

  @NonNull
  public final CheckBox checkKeepScreenOn;

  @NonNull
  public final CheckBox checkSeekBfSeg;

  @NonNull
  public final CheckBox checkVolAsCmd;

  /**
   * SeekBarWithText is the app's own view class from com.example.ffmpeg_test.Util; bind accepts
   * whatever view is registered under each of these eight ids, provided it can be assigned to this
   * type.
   */
  @NonNull
  public final SeekBarWithText seekBarAlbumRepeatCnt;

  @NonNull
  public final SeekBarWithText seekBarMarkMuch;

  @NonNull
  public final SeekBarWithText seekBarPlayOffsetA;

  @NonNull
  public final SeekBarWithText seekBarPlayOffsetB;

  @NonNull
  public final SeekBarWithText seekBarRepNum;

  @NonNull
  public final SeekBarWithText seekBarRepeatSequent;

  @NonNull
  public final SeekBarWithText seekBarSeekStep;

  @NonNull
  public final SeekBarWithText seekBarSleepSpan;

  /**
   * The ActionBarEx view comes from the per.goweii.actionbarex library and is required like every
   * other child; if it is absent, no binding is built.
   */
  @NonNull
  public final ActionBarEx settingContentAbc;

  /**
   * Ten ConstraintLayout panels are held separately from rootView, which is also a
   * ConstraintLayout but is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout settingPanelAlbum;

  @NonNull
  public final ConstraintLayout settingPanelMarkCnt;

  @NonNull
  public final ConstraintLayout settingPanelPause;

  @NonNull
  public final ConstraintLayout settingPanelRepeat;

  @NonNull
  public final ConstraintLayout settingPanelSeek;

  @NonNull
  public final ConstraintLayout settingPanelSequent;

  @NonNull
  public final ConstraintLayout settingPanelSomeCheck;

  @NonNull
  public final ConstraintLayout settingPanelSomeHide;

  @NonNull
  public final ConstraintLayout settingPanelSomeHide2;

  @NonNull
  public final ConstraintLayout settingPanelSpeed;

  /**
   * Twelve TextView fields; bind checks their ids last, so any missing button, check box, seek bar
   * or panel is reported before a missing text view.
   */
  @NonNull
  public final TextView tvAlbumRepeatMuch;

  @NonNull
  public final TextView tvMarkMuch;

  @NonNull
  public final TextView tvNetUrl1;

  @NonNull
  public final TextView tvNetUrl2;

  @NonNull
  public final TextView tvNetUrlShow;

  @NonNull
  public final TextView tvPitchinfo;

  @NonNull
  public final TextView tvRepeatNum;

  @NonNull
  public final TextView tvRepeatSequent;

  @NonNull
  public final TextView tvSeekStep;

  @NonNull
  public final TextView tvSettingTip;

  @NonNull
  public final TextView tvSleepSpan;

  @NonNull
  public final TextView tvSpeedinfo;

  /**
   * Private, so instances come only from bind, which rejects null views first; the constructor
   * only stores references and makes no checks of its own.
   */
  private SettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnPitchDown, @NonNull ImageButton btnPitchUp,
      @NonNull ImageButton btnSpeedDown, @NonNull ImageButton btnSpeedUp,
      @NonNull CheckBox checkApplyRepeat, @NonNull CheckBox checkKeepScreenOn,
      @NonNull CheckBox checkSeekBfSeg, @NonNull CheckBox checkVolAsCmd,
      @NonNull SeekBarWithText seekBarAlbumRepeatCnt, @NonNull SeekBarWithText seekBarMarkMuch,
      @NonNull SeekBarWithText seekBarPlayOffsetA, @NonNull SeekBarWithText seekBarPlayOffsetB,
      @NonNull SeekBarWithText seekBarRepNum, @NonNull SeekBarWithText seekBarRepeatSequent,
      @NonNull SeekBarWithText seekBarSeekStep, @NonNull SeekBarWithText seekBarSleepSpan,
      @NonNull ActionBarEx settingContentAbc, @NonNull ConstraintLayout settingPanelAlbum,
      @NonNull ConstraintLayout settingPanelMarkCnt, @NonNull ConstraintLayout settingPanelPause,
      @NonNull ConstraintLayout settingPanelRepeat, @NonNull ConstraintLayout settingPanelSeek,
      @NonNull ConstraintLayout settingPanelSequent,
      @NonNull ConstraintLayout settingPanelSomeCheck,
      @NonNull ConstraintLayout settingPanelSomeHide, @NonNull ConstraintLayout settingPanelSomeHide2,
      @NonNull ConstraintLayout settingPanelSpeed, @NonNull TextView tvAlbumRepeatMuch,
      @NonNull TextView tvMarkMuch, @NonNull TextView tvNetUrl1, @NonNull TextView tvNetUrl2,
      @NonNull TextView tvNetUrlShow, @NonNull TextView tvPitchinfo, @NonNull TextView tvRepeatNum,
      @NonNull TextView tvRepeatSequent, @NonNull TextView tvSeekStep, @NonNull TextView tvSettingTip,
      @NonNull TextView tvSleepSpan, @NonNull TextView tvSpeedinfo) {
    // Plain assignments with no copying or wrapping, so each field is the very view object found
    // in the inflated tree.
    this.rootView = rootView;
    this.btnPitchDown = btnPitchDown;
    this.btnPitchUp = btnPitchUp;
    this.btnSpeedDown = btnSpeedDown;
    this.btnSpeedUp = btnSpeedUp;
    this.checkApplyRepeat = checkApplyRepeat;
    this.checkKeepScreenOn = checkKeepScreenOn;
    this.checkSeekBfSeg = checkSeekBfSeg;
    this.checkVolAsCmd = checkVolAsCmd;
    this.seekBarAlbumRepeatCnt = seekBarAlbumRepeatCnt;
    this.seekBarMarkMuch = seekBarMarkMuch;
    this.seekBarPlayOffsetA = seekBarPlayOffsetA;
    this.seekBarPlayOffsetB = seekBarPlayOffsetB;
    this.seekBarRepNum = seekBarRepNum;
    this.seekBarRepeatSequent = seekBarRepeatSequent;
    this.seekBarSeekStep = seekBarSeekStep;
    this.seekBarSleepSpan = seekBarSleepSpan;
    this.settingContentAbc = settingContentAbc;
    this.settingPanelAlbum = settingPanelAlbum;
    this.settingPanelMarkCnt = settingPanelMarkCnt;
    this.settingPanelPause = settingPanelPause;
    this.settingPanelRepeat = settingPanelRepeat;
    this.settingPanelSeek = settingPanelSeek;
    this.settingPanelSequent = settingPanelSequent;
    this.settingPanelSomeCheck = settingPanelSomeCheck;
    this.settingPanelSomeHide = settingPanelSomeHide;
    this.settingPanelSomeHide2 = settingPanelSomeHide2;
    this.settingPanelSpeed = settingPanelSpeed;
    this.tvAlbumRepeatMuch = tvAlbumRepeatMuch;
    this.tvMarkMuch = tvMarkMuch;
    this.tvNetUrl1 = tvNetUrl1;
    this.tvNetUrl2 = tvNetUrl2;
    this.tvNetUrlShow = tvNetUrlShow;
    this.tvPitchinfo = tvPitchinfo;
    this.tvRepeatNum = tvRepeatNum;
    this.tvRepeatSequent = tvRepeatSequent;
    this.tvSeekStep = tvSeekStep;
    this.tvSettingTip = tvSettingTip;
    this.tvSleepSpan = tvSleepSpan;
    this.tvSpeedinfo = tvSpeedinfo;
  }

  /**
   * Returns the view passed to bind. For bindings made by inflate, this is the newly inflated
   * layout root, never the parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached; the caller must attach it, for example with setContentView(getRoot()).
   */
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater, then attaches the root by hand if asked. Giving parent
   * still lets the inflater build layout params for the root. Passing false makes inflate return
   * the layout root rather than parent, and bind needs that root.
   */
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Either way bind gets the layout root, so both overloads produce the same field set.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all the required ids, including a root inflated elsewhere.
   * rootView must be a ConstraintLayout, or the cast at the final constructor call throws
   * ClassCastException even after every lookup has succeeded.
   */
  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    // The labeled block lets a single throw after it serve every lookup. For example, if
    // R.id.check_seek_bf_seg is absent, the six lookups before it succeed, id is set to that id,
    // the check finds null, and the break jumps straight to the throw with that id.
    missingId: {
      // id is assigned before each lookup, so it is correct whenever a break happens. Reordering
      // these pairs changes which id is reported when several views are missing, but not which
      // layouts are accepted.
      id = R.id.btn_pitchDown;
      ImageButton btnPitchDown = ViewBindings.findChildViewById(rootView, id);
      if (btnPitchDown == null) {
        break missingId;
      }

      id = R.id.btn_pitchUp;
      ImageButton btnPitchUp = ViewBindings.findChildViewById(rootView, id);
      if (btnPitchUp == null) {
        break missingId;
      }

      id = R.id.btn_speedDown;
      ImageButton btnSpeedDown = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeedDown == null) {
        break missingId;
      }

      id = R.id.btn_speedUp;
      ImageButton btnSpeedUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeedUp == null) {
        break missingId;
      }

      id = R.id.check_apply_repeat;
      CheckBox checkApplyRepeat = ViewBindings.findChildViewById(rootView, id);
      if (checkApplyRepeat == null) {
        break missingId;
      }

      id = R.id.check_keep_screen_on;
      CheckBox checkKeepScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (checkKeepScreenOn == null) {
        break missingId;
      }

      id = R.id.check_seek_bf_seg;
      CheckBox checkSeekBfSeg = ViewBindings.findChildViewById(rootView, id);
      if (checkSeekBfSeg == null) {
        break missingId;
      }

      id = R.id.check_vol_as_cmd;
      CheckBox checkVolAsCmd = ViewBindings.findChildViewById(rootView, id);
      if (checkVolAsCmd == null) {
        break missingId;
      }

      // findChildViewById returns a generic type that this assignment narrows, so a view of
      // another class under one of these ids fails here with ClassCastException instead of
      // reaching the missing-view path.
      id = R.id.seekBarAlbumRepeatCnt;
      SeekBarWithText seekBarAlbumRepeatCnt = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAlbumRepeatCnt == null) {
        break missingId;
      }

      id = R.id.seekBarMarkMuch;
      SeekBarWithText seekBarMarkMuch = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMarkMuch == null) {
        break missingId;
      }

      id = R.id.seekBarPlayOffsetA;
      SeekBarWithText seekBarPlayOffsetA = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPlayOffsetA == null) {
        break missingId;
      }

      id = R.id.seekBarPlayOffsetB;
      SeekBarWithText seekBarPlayOffsetB = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPlayOffsetB == null) {
        break missingId;
      }

      id = R.id.seekBarRepNum;
      SeekBarWithText seekBarRepNum = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRepNum == null) {
        break missingId;
      }

      id = R.id.seekBarRepeatSequent;
      SeekBarWithText seekBarRepeatSequent = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRepeatSequent == null) {
        break missingId;
      }

      id = R.id.seekBarSeekStep;
      SeekBarWithText seekBarSeekStep = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSeekStep == null) {
        break missingId;
      }

      id = R.id.seekBarSleepSpan;
      SeekBarWithText seekBarSleepSpan = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSleepSpan == null) {
        break missingId;
      }

      // Same find-then-check step for the action bar; a null here sets no field and leaves id at
      // R.id.setting_content_abc for the error message.
      id = R.id.setting_content_abc;
      ActionBarEx settingContentAbc = ViewBindings.findChildViewById(rootView, id);
      if (settingContentAbc == null) {
        break missingId;
      }

      // The panel lookups follow the same pattern. Each panel only has to exist somewhere under
      // rootView, at any depth, not as a direct child of it.
      id = R.id.setting_panel_album;
      ConstraintLayout settingPanelAlbum = ViewBindings.findChildViewById(rootView, id);
      if (settingPanelAlbum == null) {
        break missingId;
      }

      id = R.id.setting_panel_mark_cnt;
      ConstraintLayout settingPanelMarkCnt = ViewBindings.findChildViewById(rootView, id);
      if (settingPanelMarkCnt == null) {
        break missingId;
      }

      id = R.id.setting_panel_pause;
      ConstraintLayout settingPanelPause = ViewBindings.findChildViewById(rootView, id);
      if (settingPanelPause == null) {
        break missingId;
      }

      id = R.id.setting_panel_repeat;
      ConstraintLayout settingPanelRepeat = ViewBindings.findChildViewById(rootView, id);
      if (settingPanelRepeat == null) {
        break missingId;
      }

      id = R.id.setting_panel_seek;
      ConstraintLayout settingPanelSeek = ViewBindings.findChildViewById(rootView, id);
      if (settingPanelSeek == null) {
        break missingId;
      }

      id = R.id.setting_panel_sequent;
      ConstraintLayout settingPanelSequent = ViewBindings.findChildViewById(rootView, id);
      if (settingPanelSequent == null) {
        break missingId;
      }

      id = R.id.setting_panel_some_check;
      ConstraintLayout settingPanelSomeCheck = ViewBindings.findChildViewById(rootView, id);
      if (settingPanelSomeCheck == null) {
        break missingId;
      }

      id = R.id.setting_panel_some_hide;
      ConstraintLayout settingPanelSomeHide = ViewBindings.findChildViewById(rootView, id);
      if (settingPanelSomeHide == null) {
        break missingId;
      }

      id = R.id.setting_panel_some_hide2;
      ConstraintLayout settingPanelSomeHide2 = ViewBindings.findChildViewById(rootView, id);
      if (settingPanelSomeHide2 == null) {
        break missingId;
      }

      id = R.id.setting_panel_speed;
      ConstraintLayout settingPanelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (settingPanelSpeed == null) {
        break missingId;
      }

      // The text view lookups come last. By this point 27 views have been found, so a failure here
      // can only name one of the twelve text view ids.
      id = R.id.tv_album_repeat_much;
      TextView tvAlbumRepeatMuch = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumRepeatMuch == null) {
        break missingId;
      }

      id = R.id.tv_mark_much;
      TextView tvMarkMuch = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkMuch == null) {
        break missingId;
      }

      id = R.id.tv_net_url_1;
      TextView tvNetUrl1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNetUrl1 == null) {
        break missingId;
      }

      id = R.id.tv_net_url_2;
      TextView tvNetUrl2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNetUrl2 == null) {
        break missingId;
      }

      id = R.id.tv_net_url_show;
      TextView tvNetUrlShow = ViewBindings.findChildViewById(rootView, id);
      if (tvNetUrlShow == null) {
        break missingId;
      }

      id = R.id.tv_pitchinfo;
      TextView tvPitchinfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPitchinfo == null) {
        break missingId;
      }

      id = R.id.tv_repeat_num;
      TextView tvRepeatNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatNum == null) {
        break missingId;
      }

      id = R.id.tv_repeat_sequent;
      TextView tvRepeatSequent = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatSequent == null) {
        break missingId;
      }

      id = R.id.tv_seek_step;
      TextView tvSeekStep = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekStep == null) {
        break missingId;
      }

      id = R.id.tv_setting_tip;
      TextView tvSettingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTip == null) {
        break missingId;
      }

      id = R.id.tv_sleep_span;
      TextView tvSleepSpan = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepSpan == null) {
        break missingId;
      }

      id = R.id.tv_speedinfo;
      TextView tvSpeedinfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedinfo == null) {
        break missingId;
      }

      // Reached only when all 39 lookups returned non-null. The root cast is the last step that
      // can still fail.
      return new SettingsActivityBinding((ConstraintLayout) rootView, btnPitchDown, btnPitchUp,
          btnSpeedDown, btnSpeedUp, checkApplyRepeat, checkKeepScreenOn, checkSeekBfSeg,
          checkVolAsCmd, seekBarAlbumRepeatCnt, seekBarMarkMuch, seekBarPlayOffsetA,
          seekBarPlayOffsetB, seekBarRepNum, seekBarRepeatSequent, seekBarSeekStep, seekBarSleepSpan,
          settingContentAbc, settingPanelAlbum, settingPanelMarkCnt, settingPanelPause,
          settingPanelRepeat, settingPanelSeek, settingPanelSequent, settingPanelSomeCheck,
          settingPanelSomeHide, settingPanelSomeHide2, settingPanelSpeed, tvAlbumRepeatMuch,
          tvMarkMuch, tvNetUrl1, tvNetUrl2, tvNetUrlShow, tvPitchinfo, tvRepeatNum,
          tvRepeatSequent, tvSeekStep, tvSettingTip, tvSleepSpan, tvSpeedinfo);
    }
    // Reached only through a break. getResourceName turns the numeric id left in id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException; the resource name in its message is what
    // identifies the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
