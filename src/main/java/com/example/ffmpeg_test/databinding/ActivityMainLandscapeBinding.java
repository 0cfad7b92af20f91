/*
 * Turns the activity_main_landscape layout into one object that holds a typed reference to each of
 * its views, so callers reach its buttons, text views, seek bar and SurfaceView through fields
 * instead of repeated id lookups. Both inflate overloads build the view tree and hand it to bind.
 * bind finds each required view by id and passes them all to the private constructor. bind can
 * also be called directly on a tree that was inflated elsewhere. Nothing changes after
 * construction. A missing view, or a root that is not a ConstraintLayout, makes bind throw instead
 * of returning a partial binding.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class ActivityMainLandscapeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot; bind has already cast it to
   * ConstraintLayout, so its type is known.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, and bind rejects any missing
   * view, so no field of a returned binding is null.
   */
  @NonNull
  public final Button btnLandscapeLyricCover;

  @NonNull
  public final Button btnLandscapeLyricSwitch;

  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final Button btnQuitLandscape;

  @NonNull
  public final Button btnSeekBack;

  @NonNull
  public final Button btnSeekForward;

  @NonNull
  public final TextView ctrMaskViewToast;

  @NonNull
  public final TextView landscapeFileName;

  @NonNull
  public final ConstraintLayout landscapePanelControl;

  @NonNull
  public final ConstraintLayout landscapePanelSeek;

  @NonNull
  public final TextView lyricMaskView;

  @NonNull
  public final TextView lyricStripView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textTimeStart;

  @NonNull
  public final TextView textTimeTotal;

  /**
   * Typed as SurfaceView, so callers get its surface API, such as getHolder, without casting.
   */
  @NonNull
  public final SurfaceView videoView;

  @NonNull
  public final ConstraintLayout videoViewFrame;

  /**
   * Private, so instances come only from bind, which has already checked every argument. Several
   * parameters share a type (six are TextView), so swapping two would still compile but wire views
   * to the wrong fields; the call in bind must keep this order.
   */
  private ActivityMainLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLandscapeLyricCover, @NonNull Button btnLandscapeLyricSwitch,
      @NonNull ImageButton btnPause, @NonNull ImageButton btnPlay, @NonNull Button btnQuitLandscape,
      @NonNull Button btnSeekBack, @NonNull Button btnSeekForward,
      @NonNull TextView ctrMaskViewToast, @NonNull TextView landscapeFileName,
      @NonNull ConstraintLayout landscapePanelControl,
      @NonNull ConstraintLayout landscapePanelSeek, @NonNull TextView lyricMaskView,
      @NonNull TextView lyricStripView, @NonNull SeekBar seekBar, @NonNull TextView textTimeStart,
      @NonNull TextView textTimeTotal, @NonNull SurfaceView videoView,
      @NonNull ConstraintLayout videoViewFrame) {
    this.rootView = rootView;
    this.btnLandscapeLyricCover = btnLandscapeLyricCover;
    this.btnLandscapeLyricSwitch = btnLandscapeLyricSwitch;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.btnQuitLandscape = btnQuitLandscape;
    this.btnSeekBack = btnSeekBack;
    this.btnSeekForward = btnSeekForward;
    this.ctrMaskViewToast = ctrMaskViewToast;
    this.landscapeFileName = landscapeFileName;
    this.landscapePanelControl = landscapePanelControl;
    this.landscapePanelSeek = landscapePanelSeek;
    this.lyricMaskView = lyricMaskView;
    this.lyricStripView = lyricStripView;
    this.seekBar = seekBar;
    this.textTimeStart = textTimeStart;
    this.textTimeTotal = textTimeTotal;
    this.videoView = videoView;
    this.videoViewFrame = videoViewFrame;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers get the layout
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the root gets no layout params from a parent
   * and sits outside any hierarchy until the caller adds it.
   */
  @NonNull
  public static ActivityMainLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent to the inflater but false for attaching, so the root gets layout params built
    // for parent while the add is left to the explicit step below; bind then sees the same tree
    // either way.
    View root = inflater.inflate(R.layout.activity_main_landscape, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree whose root is a ConstraintLayout holding every id below.
   */
  @NonNull
  public static ActivityMainLandscapeBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // The lookups run in this fixed order and stop at the first null, so only that view is
    // reported. If btn_play and seekBar are both absent, id ends as R.id.btn_play, the block
    // breaks before seekBar is searched, and the message names btn_play.
    missingId: {
      id = R.id.btn_landscape_lyric_cover;
      // findChildViewById searches the child subtrees of rootView for the id and returns null when
      // nothing matches, which is what sends control to the break.
      Button btnLandscapeLyricCover = ViewBindings.findChildViewById(rootView, id);
      if (btnLandscapeLyricCover == null) {
        break missingId;
      }

      id = R.id.btn_landscape_lyric_switch;
      Button btnLandscapeLyricSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnLandscapeLyricSwitch == null) {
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

      id = R.id.btn_quit_landscape;
      Button btnQuitLandscape = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitLandscape == null) {
        break missingId;
      }

      id = R.id.btn_seekBack;
      Button btnSeekBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSeekBack == null) {
        break missingId;
      }

      id = R.id.btn_seekForward;
      Button btnSeekForward = ViewBindings.findChildViewById(rootView, id);
      if (btnSeekForward == null) {
        break missingId;
      }

      id = R.id.ctrMaskViewToast;
      TextView ctrMaskViewToast = ViewBindings.findChildViewById(rootView, id);
      if (ctrMaskViewToast == null) {
        break missingId;
      }

      id = R.id.landscape_file_name;
      TextView landscapeFileName = ViewBindings.findChildViewById(rootView, id);
      if (landscapeFileName == null) {
        break missingId;
      }

      id = R.id.landscape_panel_control;
      ConstraintLayout landscapePanelControl = ViewBindings.findChildViewById(rootView, id);
      if (landscapePanelControl == null) {
        break missingId;
      }

      id = R.id.landscape_panel_seek;
      ConstraintLayout landscapePanelSeek = ViewBindings.findChildViewById(rootView, id);
      if (landscapePanelSeek == null) {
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

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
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

      // Reached only when all 18 lookups succeed. The root is cast only here, so a root of the
      // wrong type surfaces as ClassCastException after the lookups, not as the missing-view
      // error.
      return new ActivityMainLandscapeBinding((ConstraintLayout) rootView, btnLandscapeLyricCover,
          btnLandscapeLyricSwitch, btnPause, btnPlay, btnQuitLandscape, btnSeekBack, btnSeekForward,
          ctrMaskViewToast, landscapeFileName, landscapePanelControl, landscapePanelSeek,
          lyricMaskView, lyricStripView, seekBar, textTimeStart, textTimeTotal, videoView,
          videoViewFrame);
    }
    // Reached only through a break, so id holds the first id that failed. getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time, naming the view, rather than later as a null field in
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
