/*
 * Binds the views of the activity_main layout to typed final fields, so callers reach each widget
 * without their own findViewById calls and casts. Both inflate methods build the layout through a
 * LayoutInflater and hand its root to bind. bind looks up each required id below that root, checks
 * that it is present and passes every view to the private constructor in one call. The root itself
 * must be a ConstraintLayout, and it serves as both getRoot's result and the container field. If
 * any id is absent, bind stops at the first missing one and throws rather than returning a partly
 * filled binding.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;
import com.example.ffmpeg_test.Util.LyricView;
import com.example.ffmpeg_test.Util.SeekBarWithText;
import com.example.ffmpeg_test.WaveView;

import per.goweii.actionbarex.ActionBarEx;

/**
 * Each public field is final and assigned once in the constructor, so a binding is a fixed set of
 * references into one inflated hierarchy. It stays valid for as long as the caller keeps using
 * that hierarchy.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind passes the same object in as container, so
   * both point at one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout areaAutoPlay;

  @NonNull
  public final ConstraintLayout areaAutoPlay2;

  @NonNull
  public final LinearLayout areaCommonPlay;

  /**
   * Declared as plain View, so bind accepts any view class carrying this id, unlike the narrower
   * typed fields.
   */
  @NonNull
  public final View backgroundView;

  /**
   * Button fields such as this one require the layout to declare a Button (or subclass) under the
   * matching id. Any other class fails in bind with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final Button btnA;

  @NonNull
  public final Button btnALeft;

  @NonNull
  public final Button btnARight;

  @NonNull
  public final Button btnAddDot;

  @NonNull
  public final Button btnB;

  @NonNull
  public final Button btnBLeft;

  @NonNull
  public final Button btnBRight;

  @NonNull
  public final Button btnBlinkPlay;

  @NonNull
  public final Button btnInsertDot;

  @NonNull
  public final Button btnLeftShift;

  @NonNull
  public final ImageButton btnLyricExpand;

  @NonNull
  public final Button btnMarkSeg;

  @NonNull
  public final Button btnMergeDot;

  @NonNull
  public final Button btnNextSeg;

  @NonNull
  public final Button btnPartMore;

  /**
   * The ImageButton fields are a separate type from the Button fields. Swapping one for the other
   * in the layout makes bind fail on the cast.
   */
  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final Button btnPrevSeg;

  @NonNull
  public final Button btnRemoveDot;

  @NonNull
  public final Button btnResetAb;

  @NonNull
  public final Button btnRightShift;

  @NonNull
  public final ImageButton btnSeekBack;

  @NonNull
  public final ImageButton btnSeekForward;

  @NonNull
  public final Button btnSegALeft;

  @NonNull
  public final Button btnSegARight;

  @NonNull
  public final Button btnSegBLeft;

  @NonNull
  public final Button btnSegBRight;

  @NonNull
  public final Button btnSegMore;

  @NonNull
  public final ImageButton btnSettingWave;

  @NonNull
  public final ImageButton btnVideoSetting;

  /**
   * Never looked up by id. bind fills it with the root cast to ConstraintLayout, so it always
   * equals getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView ctrMaskViewSegInfo;

  @NonNull
  public final TextView ctrMaskViewToast;

  @NonNull
  public final TextView lyricMaskView;

  @NonNull
  public final TextView lyricStripView;

  /**
   * Typed with ActionBarEx from the per.goweii library, so the layout must use that class for
   * main_abc.
   */
  @NonNull
  public final ActionBarEx mainAbc;

  @NonNull
  public final ConstraintLayout panelControl;

  @NonNull
  public final ConstraintLayout panelControlVideo;

  @NonNull
  public final ConstraintLayout panelFileInfo;

  @NonNull
  public final ConstraintLayout panelLyricContent;

  @NonNull
  public final ConstraintLayout panelSeekBar;

  @NonNull
  public final TextView playInfo;

  @NonNull
  public final RecyclerView rvLyricContent;

  /**
   * Typed with the app's own SeekBarWithText, which the layout must declare for seekBar. A plain
   * SeekBar under that id fails the cast in bind.
   */
  @NonNull
  public final SeekBarWithText seekBar;

  @NonNull
  public final TextView segDurationInfo;

  @NonNull
  public final Switch switchLyricMode;

  @NonNull
  public final Switch switchPlayMark;

  @NonNull
  public final Switch switchPlayMode;

  /**
   * Typed with the app's LyricView, so the same cast rule applies here as for seekBar.
   */
  @NonNull
  public final LyricView textLyricView;

  @NonNull
  public final TextView textRepeatInfo;

  /**
   * Held as a Button despite its name. The view with id textSpeedInfo must therefore be a Button
   * or subclass.
   */
  @NonNull
  public final Button textSpeedInfo;

  @NonNull
  public final TextView textTimeStart;

  @NonNull
  public final TextView textTimeTotal;

  /**
   * A SurfaceView; this class only stores the reference and does not set up its surface or
   * callbacks.
   */
  @NonNull
  public final SurfaceView videoView;

  @NonNull
  public final ConstraintLayout videoViewFrame;

  /**
   * Last field and last lookup in bind. Lookups follow field order, so this is reported only after
   * every earlier view was found.
   */
  @NonNull
  public final WaveView waveView;

  /**
   * Private, so bind is the only way to build an instance. Every argument reaching it has already
   * passed bind's null check, which is what backs the NonNull annotations on the fields.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout areaAutoPlay, @NonNull ConstraintLayout areaAutoPlay2,
      @NonNull LinearLayout areaCommonPlay, @NonNull View backgroundView, @NonNull Button btnA,
      @NonNull Button btnALeft, @NonNull Button btnARight, @NonNull Button btnAddDot,
      @NonNull Button btnB, @NonNull Button btnBLeft, @NonNull Button btnBRight,
      @NonNull Button btnBlinkPlay, @NonNull Button btnInsertDot, @NonNull Button btnLeftShift,
      @NonNull ImageButton btnLyricExpand, @NonNull Button btnMarkSeg, @NonNull Button btnMergeDot,
      @NonNull Button btnNextSeg, @NonNull Button btnPartMore, @NonNull ImageButton btnPause,
      @NonNull ImageButton btnPlay, @NonNull Button btnPrevSeg, @NonNull Button btnRemoveDot,
      @NonNull Button btnResetAb, @NonNull Button btnRightShift, @NonNull ImageButton btnSeekBack,
      @NonNull ImageButton btnSeekForward, @NonNull Button btnSegALeft,
      @NonNull Button btnSegARight, @NonNull Button btnSegBLeft, @NonNull Button btnSegBRight,
      @NonNull Button btnSegMore, @NonNull ImageButton btnSettingWave,
      @NonNull ImageButton btnVideoSetting, @NonNull ConstraintLayout container,
      @NonNull TextView ctrMaskViewSegInfo, @NonNull TextView ctrMaskViewToast,
      @NonNull TextView lyricMaskView, @NonNull TextView lyricStripView,
      @NonNull ActionBarEx mainAbc, @NonNull ConstraintLayout panelControl,
      @NonNull ConstraintLayout panelControlVideo, @NonNull ConstraintLayout panelFileInfo,
      @NonNull ConstraintLayout panelLyricContent, @NonNull ConstraintLayout panelSeekBar,
      @NonNull TextView playInfo, @NonNull RecyclerView rvLyricContent,
      @NonNull SeekBarWithText seekBar, @NonNull TextView segDurationInfo,
      @NonNull Switch switchLyricMode, @NonNull Switch switchPlayMark,
      @NonNull Switch switchPlayMode, @NonNull LyricView textLyricView,
      @NonNull TextView textRepeatInfo, @NonNull Button textSpeedInfo,
      @NonNull TextView textTimeStart, @NonNull TextView textTimeTotal,
      @NonNull SurfaceView videoView, @NonNull ConstraintLayout videoViewFrame,
      @NonNull WaveView waveView) {
    // Plain reference copies. No view is configured or given listeners here, so that work belongs
    // to whoever holds the binding.
    this.rootView = rootView;
    this.areaAutoPlay = areaAutoPlay;
    this.areaAutoPlay2 = areaAutoPlay2;
    this.areaCommonPlay = areaCommonPlay;
    this.backgroundView = backgroundView;
    this.btnA = btnA;
    this.btnALeft = btnALeft;
    this.btnARight = btnARight;
    this.btnAddDot = btnAddDot;
    this.btnB = btnB;
    this.btnBLeft = btnBLeft;
    this.btnBRight = btnBRight;
    this.btnBlinkPlay = btnBlinkPlay;
    this.btnInsertDot = btnInsertDot;
    this.btnLeftShift = btnLeftShift;
    this.btnLyricExpand = btnLyricExpand;
    this.btnMarkSeg = btnMarkSeg;
    this.btnMergeDot = btnMergeDot;
    this.btnNextSeg = btnNextSeg;
    this.btnPartMore = btnPartMore;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.btnPrevSeg = btnPrevSeg;
    this.btnRemoveDot = btnRemoveDot;
    this.btnResetAb = btnResetAb;
    this.btnRightShift = btnRightShift;
    this.btnSeekBack = btnSeekBack;
    this.btnSeekForward = btnSeekForward;
    this.btnSegALeft = btnSegALeft;
    this.btnSegARight = btnSegARight;
    this.btnSegBLeft = btnSegBLeft;
    this.btnSegBRight = btnSegBRight;
    this.btnSegMore = btnSegMore;
    this.btnSettingWave = btnSettingWave;
    this.btnVideoSetting = btnVideoSetting;
    this.container = container;
    this.ctrMaskViewSegInfo = ctrMaskViewSegInfo;
    this.ctrMaskViewToast = ctrMaskViewToast;
    this.lyricMaskView = lyricMaskView;
    this.lyricStripView = lyricStripView;
    this.mainAbc = mainAbc;
    this.panelControl = panelControl;
    this.panelControlVideo = panelControlVideo;
    this.panelFileInfo = panelFileInfo;
    this.panelLyricContent = panelLyricContent;
    this.panelSeekBar = panelSeekBar;
    this.playInfo = playInfo;
    this.rvLyricContent = rvLyricContent;
    this.seekBar = seekBar;
    this.segDurationInfo = segDurationInfo;
    this.switchLyricMode = switchLyricMode;
    this.switchPlayMark = switchPlayMark;
    this.switchPlayMode = switchPlayMode;
    this.textLyricView = textLyricView;
    this.textRepeatInfo = textRepeatInfo;
    this.textSpeedInfo = textSpeedInfo;
    this.textTimeStart = textTimeStart;
    this.textTimeTotal = textTimeTotal;
    this.videoView = videoView;
    this.videoViewFrame = videoViewFrame;
    this.waveView = waveView;
  }

  /**
   * Implements ViewBinding's single method by returning the stored root. This is the view to place
   * in a window or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same instance as container, because bind passes the root for both arguments.
    return rootView;
  }

  /**
   * Convenience form with no parent. The root gets no layout params from a parent, and the caller
   * must attach it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. This keeps the null parent away from
    // the addView branch.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates into parent's context for layout params but attaches manually. The caller passes
   * attachToParent true to have the root added to parent, or false to add it later. If
   * attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params generated from
    // parent without adding it yet.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Adding happens before bind. If bind then throws for a missing view, the root has already
    // joined parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind only searches below root, so it gives the same result whether or not root was just
    // attached.
    return bind(root);
  }

  /**
   * Takes the root of an already inflated activity_main hierarchy. It returns a binding only when
   * all 59 looked-up ids are found with the expected types and the root is a ConstraintLayout.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Labeled block used as a single exit for failures. Each step stores its id before the lookup,
    // so after a break, id names the first view not found. For example, if btn_B is absent, id
    // holds R.id.btn_B, the remaining lookups are skipped, and control jumps to the error code
    // after the block.
    missingId: {
      id = R.id.areaAutoPlay;
      // findChildViewById is generic and returns the type of the variable it is assigned to. A
      // view found under this id but of another class fails here with ClassCastException, not with
      // the missing-view exception below.
      ConstraintLayout areaAutoPlay = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view below rootView has this id. The break keeps id pointing at it.
      if (areaAutoPlay == null) {
        break missingId;
      }

      id = R.id.areaAutoPlay2;
      ConstraintLayout areaAutoPlay2 = ViewBindings.findChildViewById(rootView, id);
      if (areaAutoPlay2 == null) {
        break missingId;
      }

      id = R.id.areaCommonPlay;
      LinearLayout areaCommonPlay = ViewBindings.findChildViewById(rootView, id);
      if (areaCommonPlay == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // Field names differ from resource ids: underscores are dropped and the next letter is
      // capitalised, so R.id.btn_A fills btnA and R.id.btn_ALeft fills btnALeft.
      id = R.id.btn_A;
      Button btnA = ViewBindings.findChildViewById(rootView, id);
      if (btnA == null) {
        break missingId;
      }

      id = R.id.btn_ALeft;
      Button btnALeft = ViewBindings.findChildViewById(rootView, id);
      if (btnALeft == null) {
        break missingId;
      }

      id = R.id.btn_ARight;
      Button btnARight = ViewBindings.findChildViewById(rootView, id);
      if (btnARight == null) {
        break missingId;
      }

      id = R.id.btn_addDot;
      Button btnAddDot = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDot == null) {
        break missingId;
      }

      id = R.id.btn_B;
      Button btnB = ViewBindings.findChildViewById(rootView, id);
      if (btnB == null) {
        break missingId;
      }

      id = R.id.btn_BLeft;
      Button btnBLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnBLeft == null) {
        break missingId;
      }

      id = R.id.btn_BRight;
      Button btnBRight = ViewBindings.findChildViewById(rootView, id);
      if (btnBRight == null) {
        break missingId;
      }

      // Multi-word ids follow the same mapping, for example R.id.btn_blink_play fills
      // btnBlinkPlay.
      id = R.id.btn_blink_play;
      Button btnBlinkPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnBlinkPlay == null) {
        break missingId;
      }

      id = R.id.btn_insertDot;
      Button btnInsertDot = ViewBindings.findChildViewById(rootView, id);
      if (btnInsertDot == null) {
        break missingId;
      }

      id = R.id.btn_left_shift;
      Button btnLeftShift = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftShift == null) {
        break missingId;
      }

      id = R.id.btn_lyric_expand;
      ImageButton btnLyricExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnLyricExpand == null) {
        break missingId;
      }

      id = R.id.btn_mark_seg;
      Button btnMarkSeg = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkSeg == null) {
        break missingId;
      }

      id = R.id.btn_mergeDot;
      Button btnMergeDot = ViewBindings.findChildViewById(rootView, id);
      if (btnMergeDot == null) {
        break missingId;
      }

      id = R.id.btn_next_seg;
      Button btnNextSeg = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSeg == null) {
        break missingId;
      }

      id = R.id.btn_part_more;
      Button btnPartMore = ViewBindings.findChildViewById(rootView, id);
      if (btnPartMore == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      ImageButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_prev_seg;
      Button btnPrevSeg = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevSeg == null) {
        break missingId;
      }

      id = R.id.btn_removeDot;
      Button btnRemoveDot = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveDot == null) {
        break missingId;
      }

      id = R.id.btn_reset_ab;
      Button btnResetAb = ViewBindings.findChildViewById(rootView, id);
      if (btnResetAb == null) {
        break missingId;
      }

      id = R.id.btn_right_shift;
      Button btnRightShift = ViewBindings.findChildViewById(rootView, id);
      if (btnRightShift == null) {
        break missingId;
      }

      id = R.id.btn_seekBack;
      ImageButton btnSeekBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSeekBack == null) {
        break missingId;
      }

      id = R.id.btn_seekForward;
      ImageButton btnSeekForward = ViewBindings.findChildViewById(rootView, id);
      if (btnSeekForward == null) {
        break missingId;
      }

      id = R.id.btn_seg_ALeft;
      Button btnSegALeft = ViewBindings.findChildViewById(rootView, id);
      if (btnSegALeft == null) {
        break missingId;
      }

      id = R.id.btn_seg_ARight;
      Button btnSegARight = ViewBindings.findChildViewById(rootView, id);
      if (btnSegARight == null) {
        break missingId;
      }

      id = R.id.btn_seg_BLeft;
      Button btnSegBLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnSegBLeft == null) {
        break missingId;
      }

      id = R.id.btn_seg_BRight;
      Button btnSegBRight = ViewBindings.findChildViewById(rootView, id);
      if (btnSegBRight == null) {
        break missingId;
      }

      id = R.id.btn_segMore;
      Button btnSegMore = ViewBindings.findChildViewById(rootView, id);
      if (btnSegMore == null) {
        break missingId;
      }

      id = R.id.btn_setting_wave;
      ImageButton btnSettingWave = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingWave == null) {
        break missingId;
      }

      id = R.id.btn_video_setting;
      ImageButton btnVideoSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoSetting == null) {
        break missingId;
      }

      // No lookup or null check for container. It is the root itself, cast directly, so a root
      // that is not a ConstraintLayout throws ClassCastException here, before the lookups that
      // follow.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ctrMaskViewSegInfo;
      TextView ctrMaskViewSegInfo = ViewBindings.findChildViewById(rootView, id);
      if (ctrMaskViewSegInfo == null) {
        break missingId;
      }

      id = R.id.ctrMaskViewToast;
      TextView ctrMaskViewToast = ViewBindings.findChildViewById(rootView, id);
      if (ctrMaskViewToast == null) {
        break missingId;
      }

      id = R.id.lyricMaskView;
      TextView lyricMaskView = ViewBindings.findChildViewById(rootView, id);
      if (lyricMaskView == null) {
        break missingId;
      }

      id = R.id.lyricStripView;
      TextView lyricStripView = ViewBindings.findChildViewById(rootView, id);
      if (lyricStripView == null) {
        break missingId;
      }

      // Ids with a lower-case prefix map the same way: R.id.main_abc becomes mainAbc.
      id = R.id.main_abc;
      ActionBarEx mainAbc = ViewBindings.findChildViewById(rootView, id);
      if (mainAbc == null) {
        break missingId;
      }

      id = R.id.panel_control;
      ConstraintLayout panelControl = ViewBindings.findChildViewById(rootView, id);
      if (panelControl == null) {
        break missingId;
      }

      id = R.id.panel_control_video;
      ConstraintLayout panelControlVideo = ViewBindings.findChildViewById(rootView, id);
      if (panelControlVideo == null) {
        break missingId;
      }

      id = R.id.panel_file_info;
      ConstraintLayout panelFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (panelFileInfo == null) {
        break missingId;
      }

      id = R.id.panel_lyric_content;
      ConstraintLayout panelLyricContent = ViewBindings.findChildViewById(rootView, id);
      if (panelLyricContent == null) {
        break missingId;
      }

      id = R.id.panel_seek_bar;
      ConstraintLayout panelSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (panelSeekBar == null) {
        break missingId;
      }

      id = R.id.playInfo;
      TextView playInfo = ViewBindings.findChildViewById(rootView, id);
      if (playInfo == null) {
        break missingId;
      }

      // Only the RecyclerView reference is captured. No adapter or layout manager is set here.
      id = R.id.rv_lyric_content;
      RecyclerView rvLyricContent = ViewBindings.findChildViewById(rootView, id);
      if (rvLyricContent == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBarWithText seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.segDurationInfo;
      TextView segDurationInfo = ViewBindings.findChildViewById(rootView, id);
      if (segDurationInfo == null) {
        break missingId;
      }

      id = R.id.switchLyricMode;
      Switch switchLyricMode = ViewBindings.findChildViewById(rootView, id);
      if (switchLyricMode == null) {
        break missingId;
      }

      id = R.id.switchPlayMark;
      Switch switchPlayMark = ViewBindings.findChildViewById(rootView, id);
      if (switchPlayMark == null) {
        break missingId;
      }

      id = R.id.switchPlayMode;
      Switch switchPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (switchPlayMode == null) {
        break missingId;
      }

      id = R.id.textLyricView;
      LyricView textLyricView = ViewBindings.findChildViewById(rootView, id);
      if (textLyricView == null) {
        break missingId;
      }

      id = R.id.textRepeatInfo;
      TextView textRepeatInfo = ViewBindings.findChildViewById(rootView, id);
      if (textRepeatInfo == null) {
        break missingId;
      }

      // The id textSpeedInfo already matches its field name, so no renaming applies. Only the
      // Button type is checked.
      id = R.id.textSpeedInfo;
      Button textSpeedInfo = ViewBindings.findChildViewById(rootView, id);
      if (textSpeedInfo == null) {
        break missingId;
      }

      id = R.id.textTimeStart;
      TextView textTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (textTimeStart == null) {
        break missingId;
      }

      id = R.id.textTimeTotal;
      TextView textTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTimeTotal == null) {
        break missingId;
      }

      id = R.id.videoView;
      SurfaceView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoViewFrame;
      ConstraintLayout videoViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoViewFrame == null) {
        break missingId;
      }

      // Final check inside the block. Passing it means every required view was found.
      id = R.id.waveView;
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null. The root is cast again
      // for the rootView parameter, which succeeds because the same cast already ran for
      // container.
      return new ActivityMainBinding((ConstraintLayout) rootView, areaAutoPlay, areaAutoPlay2,
          areaCommonPlay, backgroundView, btnA, btnALeft, btnARight, btnAddDot, btnB, btnBLeft,
          btnBRight, btnBlinkPlay, btnInsertDot, btnLeftShift, btnLyricExpand, btnMarkSeg,
          btnMergeDot, btnNextSeg, btnPartMore, btnPause, btnPlay, btnPrevSeg, btnRemoveDot,
          btnResetAb, btnRightShift, btnSeekBack, btnSeekForward, btnSegALeft, btnSegARight,
          btnSegBLeft, btnSegBRight, btnSegMore, btnSettingWave, btnVideoSetting, container,
          ctrMaskViewSegInfo, ctrMaskViewToast, lyricMaskView, lyricStripView, mainAbc, panelControl,
          panelControlVideo, panelFileInfo, panelLyricContent, panelSeekBar, playInfo,
          rvLyricContent, seekBar, segDurationInfo, switchLyricMode, switchPlayMark, switchPlayMode,
          textLyricView, textRepeatInfo, textSpeedInfo, textTimeStart, textTimeTotal, videoView,
          videoViewFrame, waveView);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into its full
    // resource name, so the message names the missing view by its layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view ends in this exception type, carrying the resource name of the first absent
    // id, and no binding object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
