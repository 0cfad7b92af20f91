/*
 * Binds the album_list_view_item layout into one object with typed fields for three TextViews, a
 * Button and an ImageView under a LinearLayout root. inflate creates the tree, and bind resolves
 * the five ids in a fixed order. bind then builds the binding through the private constructor, or
 * throws for the first id that is absent. The three-argument inflate lets a caller size the root
 * for a parent without attaching it, so a parent that adds its own children can do so itself.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class AlbumListViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumContent;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final TextView albumTime;

  @NonNull
  public final Button btnAlbumPlay;

  @NonNull
  public final ImageView btnItemMore;

  /**
   * The first three view parameters are all TextView, so swapping them would still compile; bind
   * passes them in the same order the fields are declared.
   */
  private AlbumListViewItemBinding(@NonNull LinearLayout rootView, @NonNull TextView albumContent,
      @NonNull TextView albumName, @NonNull TextView albumTime, @NonNull Button btnAlbumPlay,
      @NonNull ImageView btnItemMore) {
    this.rootView = rootView;
    this.albumContent = albumContent;
    this.albumName = albumName;
    this.albumTime = albumTime;
    this.btnAlbumPlay = btnAlbumPlay;
    this.btnItemMore = btnItemMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach gives the root layout params sized
    // for that parent without adding it. Only attachToParent true adds it, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.album_list_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumListViewItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // For a root missing album_time and btn_item_more, the first two lookups pass, id becomes
    // R.id.album_time, and the exception names it.
    missingId: {
      id = R.id.album_content;
      TextView albumContent = ViewBindings.findChildViewById(rootView, id);
      if (albumContent == null) {
        break missingId;
      }

      id = R.id.album_name;
      TextView albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.album_time;
      TextView albumTime = ViewBindings.findChildViewById(rootView, id);
      if (albumTime == null) {
        break missingId;
      }

      id = R.id.btn_album_play;
      Button btnAlbumPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbumPlay == null) {
        break missingId;
      }

      id = R.id.btn_item_more;
      ImageView btnItemMore = ViewBindings.findChildViewById(rootView, id);
      if (btnItemMore == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // have passed.
      return new AlbumListViewItemBinding((LinearLayout) rootView, albumContent, albumName,
          albumTime, btnAlbumPlay, btnItemMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
