/*
 * Binds the six child views of the title_bar_layout layout: three ImageViews, one ImageButton and
 * two TextViews under a ConstraintLayout root. inflate inflates the layout and passes its root to
 * bind. bind looks up each child by id in field order and either builds the binding or throws,
 * naming the first id it did not find.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class TitleBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnFileList;

  @NonNull
  public final ImageView btnRecentFile;

  @NonNull
  public final ImageView btnSelFile;

  @NonNull
  public final ImageButton btnShowAlbum;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView textInfo;

  /**
   * Called only from bind, after every argument has been checked against null.
   */
  private TitleBarLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnFileList,
      @NonNull ImageView btnRecentFile, @NonNull ImageView btnSelFile,
      @NonNull ImageButton btnShowAlbum, @NonNull TextView mainTitle, @NonNull TextView textInfo) {
    this.rootView = rootView;
    this.btnFileList = btnFileList;
    this.btnRecentFile = btnRecentFile;
    this.btnSelFile = btnSelFile;
    this.btnShowAlbum = btnShowAlbum;
    this.mainTitle = mainTitle;
    this.textInfo = textInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false so the inflater returns the layout root rather than parent, and attaches it by
   * hand only when asked; parent must be non-null if attachToParent is true.
   */
  @NonNull
  public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    // With btn_file_list and btn_recent_file present but btn_sel_file missing, the third check
    // breaks out with id equal to R.id.btn_sel_file, and the throw below names that id.
    missingId: {
      id = R.id.btn_file_list;
      ImageView btnFileList = ViewBindings.findChildViewById(rootView, id);
      if (btnFileList == null) {
        break missingId;
      }

      id = R.id.btn_recent_file;
      ImageView btnRecentFile = ViewBindings.findChildViewById(rootView, id);
      if (btnRecentFile == null) {
        break missingId;
      }

      id = R.id.btn_sel_file;
      ImageView btnSelFile = ViewBindings.findChildViewById(rootView, id);
      if (btnSelFile == null) {
        break missingId;
      }

      id = R.id.btn_show_album;
      ImageButton btnShowAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAlbum == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      // Requires the layout's top view to be a ConstraintLayout; any other root fails on this
      // cast.
      return new TitleBarLayoutBinding((ConstraintLayout) rootView, btnFileList, btnRecentFile,
          btnSelFile, btnShowAlbum, mainTitle, textInfo);
    }
    // getResourceName turns the id of the failed lookup into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
