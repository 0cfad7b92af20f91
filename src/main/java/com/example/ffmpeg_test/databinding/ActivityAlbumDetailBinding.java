/*
 * Binds the activity_album_detail layout, whose ConstraintLayout root holds an ActionBarEx bar and
 * a RecyclerView, into one immutable object. The inflate overloads build the tree and delegate to
 * bind, which looks up both children by id and throws a NullPointerException naming the first one
 * absent. getRoot exposes the root.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

import per.goweii.actionbarex.ActionBarEx;

public final class ActivityAlbumDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarEx albumDetailAbc;

  @NonNull
  public final RecyclerView rvAlbumDetail;

  private ActivityAlbumDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarEx albumDetailAbc, @NonNull RecyclerView rvAlbumDetail) {
    this.rootView = rootView;
    this.albumDetailAbc = albumDetailAbc;
    this.rvAlbumDetail = rvAlbumDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned; parent, when given, only
    // supplies layout parameters, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If album_detail_abc is missing the block exits before rv_album_detail is looked up, so the
    // message names album_detail_abc even when both are absent.
    missingId: {
      id = R.id.album_detail_abc;
      ActionBarEx albumDetailAbc = ViewBindings.findChildViewById(rootView, id);
      if (albumDetailAbc == null) {
        break missingId;
      }

      id = R.id.rv_album_detail;
      RecyclerView rvAlbumDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumDetail == null) {
        break missingId;
      }

      return new ActivityAlbumDetailBinding((ConstraintLayout) rootView, albumDetailAbc,
          rvAlbumDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
