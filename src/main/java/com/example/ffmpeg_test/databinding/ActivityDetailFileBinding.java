/*
 * Binds the views of the activity_detail_file layout into one object. inflate builds the view tree
 * from that layout and hands its root to bind, which looks up six child views by id and passes
 * them, with the root cast to LinearLayout, to the private constructor. The constructor is reached
 * only after every lookup succeeds, so each public field of a built instance refers to a found
 * view. A missing id instead ends in a NullPointerException that names it.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

import per.goweii.actionbarex.ActionBarEx;

public final class ActivityDetailFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearchView;

  @NonNull
  public final Button btnSearchViewQuit;

  @NonNull
  public final EditText editSearchView;

  @NonNull
  public final ActionBarEx fileDetailAbc;

  @NonNull
  public final RecyclerView listDetailView;

  @NonNull
  public final LinearLayout panelSearchView;

  /**
   * Private, so bind is the only way to build an instance; it only stores the references it is
   * given.
   */
  private ActivityDetailFileBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearchView,
      @NonNull Button btnSearchViewQuit, @NonNull EditText editSearchView,
      @NonNull ActionBarEx fileDetailAbc, @NonNull RecyclerView listDetailView,
      @NonNull LinearLayout panelSearchView) {
    this.rootView = rootView;
    this.btnSearchView = btnSearchView;
    this.btnSearchViewQuit = btnSearchViewQuit;
    this.editSearchView = editSearchView;
    this.fileDetailAbc = fileDetailAbc;
    this.listDetailView = listDetailView;
    this.panelSearchView = panelSearchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached anywhere and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root rather than the
    // parent and uses the parent only to build the root's layout params; attaching is done by the
    // step below.
    View root = inflater.inflate(R.layout.activity_detail_file, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btn_search_view;
      Button btnSearchView = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchView == null) {
        break missingId;
      }

      id = R.id.btn_search_view_quit;
      Button btnSearchViewQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchViewQuit == null) {
        break missingId;
      }

      id = R.id.edit_search_view;
      EditText editSearchView = ViewBindings.findChildViewById(rootView, id);
      if (editSearchView == null) {
        break missingId;
      }

      id = R.id.file_detail_abc;
      ActionBarEx fileDetailAbc = ViewBindings.findChildViewById(rootView, id);
      if (fileDetailAbc == null) {
        break missingId;
      }

      id = R.id.list_detail_view;
      RecyclerView listDetailView = ViewBindings.findChildViewById(rootView, id);
      if (listDetailView == null) {
        break missingId;
      }

      id = R.id.panel_search_view;
      LinearLayout panelSearchView = ViewBindings.findChildViewById(rootView, id);
      if (panelSearchView == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityDetailFileBinding((LinearLayout) rootView, btnSearchView,
          btnSearchViewQuit, editSearchView, fileDetailAbc, listDetailView, panelSearchView);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
