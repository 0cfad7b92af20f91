/*
 * Gives typed access to the five required child views of the activity_album_list layout: an
 * ActionBarEx bar, a Button, an EditText, a ConstraintLayout and a RecyclerView. Inflation goes
 * through inflate to bind, which finds each view by id in a fixed order and stops at the first one
 * not found, throwing a NullPointerException that names it. Otherwise bind hands all five to the
 * private constructor along with the root cast to ConstraintLayout.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

import per.goweii.actionbarex.ActionBarEx;

public final class ActivityAlbumListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarEx albumListAbc;

  @NonNull
  public final Button btnNewAlbum;

  @NonNull
  public final EditText editAlbumName;

  @NonNull
  public final ConstraintLayout panelNewAlbum;

  @NonNull
  public final RecyclerView rvAlbumList;

  /**
   * Argument order must follow the call at the end of bind. The view types differ, so most swaps
   * would fail to compile, but panelNewAlbum and the root share the type ConstraintLayout and
   * could be exchanged silently.
   */
  private ActivityAlbumListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarEx albumListAbc, @NonNull Button btnNewAlbum,
      @NonNull EditText editAlbumName, @NonNull ConstraintLayout panelNewAlbum,
      @NonNull RecyclerView rvAlbumList) {
    this.rootView = rootView;
    this.albumListAbc = albumListAbc;
    this.btnNewAlbum = btnNewAlbum;
    this.editAlbumName = editAlbumName;
    this.panelNewAlbum = panelNewAlbum;
    this.rvAlbumList = rvAlbumList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_album_list, parent, false);
    // With attachToParent true, parent must be non-null or addView throws; the inflater itself
    // never attaches, so the returned binding's root is always the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.album_list_abc;
      ActionBarEx albumListAbc = ViewBindings.findChildViewById(rootView, id);
      if (albumListAbc == null) {
        break missingId;
      }

      id = R.id.btn_new_album;
      Button btnNewAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnNewAlbum == null) {
        break missingId;
      }

      id = R.id.edit_album_name;
      EditText editAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (editAlbumName == null) {
        break missingId;
      }

      id = R.id.panel_new_album;
      ConstraintLayout panelNewAlbum = ViewBindings.findChildViewById(rootView, id);
      if (panelNewAlbum == null) {
        break missingId;
      }

      id = R.id.rv_album_list;
      RecyclerView rvAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumList == null) {
        break missingId;
      }

      // The root cast is tested at run time: a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view message.
      return new ActivityAlbumListBinding((ConstraintLayout) rootView, albumListAbc, btnNewAlbum,
          editAlbumName, panelNewAlbum, rvAlbumList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
