/*
 * Holds ten controls and labels of the notification layout under a LinearLayout root: close, next,
 * play and previous ImageButtons; expand, mark_seg and remove Buttons; an album cover ImageView;
 * and singer and song-name TextViews. inflate builds the tree, optionally adds it to a parent, and
 * passes it to bind. bind resolves all ten ids in alphabetical order of their names, then either
 * returns a complete binding or throws naming the first id it could not find.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

/**
 * The ten final public fields are set once by the constructor, so a binding describes a single
 * inflated tree. Inflating again yields a new, independent binding.
 */
public final class NotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field types follow the layout: close, next, play and previous are ImageButtons, while expand,
   * mark_seg and remove are Buttons. A view of an unrelated class under one of these ids fails at
   * its assignment in bind.
   */
  @NonNull
  public final ImageButton btnNotificationClose;

  @NonNull
  public final Button btnNotificationExpand;

  @NonNull
  public final Button btnNotificationMarkSeg;

  @NonNull
  public final ImageButton btnNotificationNext;

  @NonNull
  public final ImageButton btnNotificationPlay;

  @NonNull
  public final ImageButton btnNotificationPrevious;

  @NonNull
  public final Button btnNotificationRemove;

  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final TextView tvNotificationSinger;

  @NonNull
  public final TextView tvNotificationSongName;

  /**
   * Parameter order matches both the field order and the order in which bind finds the views.
   * Swapping two arguments of the same type would still compile but would bind the wrong views.
   */
  private NotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnNotificationClose, @NonNull Button btnNotificationExpand,
      @NonNull Button btnNotificationMarkSeg, @NonNull ImageButton btnNotificationNext,
      @NonNull ImageButton btnNotificationPlay, @NonNull ImageButton btnNotificationPrevious,
      @NonNull Button btnNotificationRemove, @NonNull ImageView ivAlbumCover,
      @NonNull TextView tvNotificationSinger, @NonNull TextView tvNotificationSongName) {
    this.rootView = rootView;
    this.btnNotificationClose = btnNotificationClose;
    this.btnNotificationExpand = btnNotificationExpand;
    this.btnNotificationMarkSeg = btnNotificationMarkSeg;
    this.btnNotificationNext = btnNotificationNext;
    this.btnNotificationPlay = btnNotificationPlay;
    this.btnNotificationPrevious = btnNotificationPrevious;
    this.btnNotificationRemove = btnNotificationRemove;
    this.ivAlbumCover = ivAlbumCover;
    this.tvNotificationSinger = tvNotificationSinger;
    this.tvNotificationSongName = tvNotificationSongName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that root is the notification's own LinearLayout. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each of the ten steps stores its id in the shared variable before searching. For example,
    // when only btn_notification_play is absent, the four earlier lookups succeed, id is left at
    // btn_notification_play, and the later five are never tried.
    missingId: {
      id = R.id.btn_notification_close;
      ImageButton btnNotificationClose = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationClose == null) {
        break missingId;
      }

      id = R.id.btn_notification_expand;
      Button btnNotificationExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationExpand == null) {
        break missingId;
      }

      id = R.id.btn_notification_mark_seg;
      Button btnNotificationMarkSeg = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationMarkSeg == null) {
        break missingId;
      }

      id = R.id.btn_notification_next;
      ImageButton btnNotificationNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationNext == null) {
        break missingId;
      }

      id = R.id.btn_notification_play;
      ImageButton btnNotificationPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationPlay == null) {
        break missingId;
      }

      id = R.id.btn_notification_previous;
      ImageButton btnNotificationPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationPrevious == null) {
        break missingId;
      }

      id = R.id.btn_notification_remove;
      Button btnNotificationRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationRemove == null) {
        break missingId;
      }

      id = R.id.iv_album_cover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.tv_notification_singer;
      TextView tvNotificationSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationSinger == null) {
        break missingId;
      }

      id = R.id.tv_notification_song_name;
      TextView tvNotificationSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationSongName == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout is the last step that can fail. Past it, every field
      // holds a view that a null check has already passed.
      return new NotificationBinding((LinearLayout) rootView, btnNotificationClose,
          btnNotificationExpand, btnNotificationMarkSeg, btnNotificationNext, btnNotificationPlay,
          btnNotificationPrevious, btnNotificationRemove, ivAlbumCover, tvNotificationSinger,
          tvNotificationSongName);
    }
    // getResourceName turns the remaining id into its package:id/entry name, which is then thrown
    // inside a NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
