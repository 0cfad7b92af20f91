/*
 * Binds the activity_lyric_mode layout into one object holding its ConstraintLayout root and five
 * child views: two buttons, an ActionBarEx, a RecyclerView and a TextView. inflate builds the tree
 * from the layout and passes the root to bind. bind looks each child up by id and reaches the
 * private constructor only after all five are found. A missing id ends in a NullPointerException
 * naming the first missing view in lookup order, so no built instance holds a null field.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

import per.goweii.actionbarex.ActionBarEx;

public final class ActivityLyricModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextSeg;

  @NonNull
  public final Button btnPrevSeg;

  @NonNull
  public final ActionBarEx lyricModeContentAbc;

  @NonNull
  public final RecyclerView rvLyricContent;

  @NonNull
  public final TextView tvLyricSegRepeatCnt;

  /**
   * Private, so instances come only from bind, after every view was found.
   */
  private ActivityLyricModeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNextSeg,
      @NonNull Button btnPrevSeg, @NonNull ActionBarEx lyricModeContentAbc,
      @NonNull RecyclerView rvLyricContent, @NonNull TextView tvLyricSegRepeatCnt) {
    this.rootView = rootView;
    this.btnNextSeg = btnNextSeg;
    this.btnPrevSeg = btnPrevSeg;
    this.lyricModeContentAbc = lyricModeContentAbc;
    this.rvLyricContent = rvLyricContent;
    this.tvLyricSegRepeatCnt = tvLyricSegRepeatCnt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLyricModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLyricModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so bind receives the layout root, not the parent; attaching, if
    // asked, happens in the next step and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_lyric_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLyricModeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // With btn_next_seg present but btn_prev_seg absent, the break leaves id at btn_prev_seg's id
    // and the lookups after it are skipped.
    missingId: {
      id = R.id.btn_next_seg;
      Button btnNextSeg = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSeg == null) {
        break missingId;
      }

      id = R.id.btn_prev_seg;
      Button btnPrevSeg = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevSeg == null) {
        break missingId;
      }

      id = R.id.lyric_mode_content_abc;
      ActionBarEx lyricModeContentAbc = ViewBindings.findChildViewById(rootView, id);
      if (lyricModeContentAbc == null) {
        break missingId;
      }

      id = R.id.rv_lyric_content;
      RecyclerView rvLyricContent = ViewBindings.findChildViewById(rootView, id);
      if (rvLyricContent == null) {
        break missingId;
      }

      id = R.id.tv_lyric_seg_repeat_cnt;
      TextView tvLyricSegRepeatCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvLyricSegRepeatCnt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityLyricModeBinding((ConstraintLayout) rootView, btnNextSeg, btnPrevSeg,
          lyricModeContentAbc, rvLyricContent, tvLyricSegRepeatCnt);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
