/*
 * Gives typed access to the search panel, its input field and buttons, and the RecyclerView of the
 * fragment_audio layout, under a FrameLayout root. Callers get an instance either from inflate,
 * which inflates and optionally attaches the tree, or from bind on an existing tree. Both paths
 * end in bind, which checks five ids in a fixed order and throws on the first one that has no
 * matching view.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSearchView;

  @NonNull
  public final Button btnSearchViewQuit;

  @NonNull
  public final EditText editSearchView;

  @NonNull
  public final RecyclerView listFileView;

  @NonNull
  public final LinearLayout panelSearchView;

  /**
   * Private, so instances come only from inflate or bind, which pass views they have already
   * checked for null.
   */
  private FragmentAudioBinding(@NonNull FrameLayout rootView, @NonNull Button btnSearchView,
      @NonNull Button btnSearchViewQuit, @NonNull EditText editSearchView,
      @NonNull RecyclerView listFileView, @NonNull LinearLayout panelSearchView) {
    this.rootView = rootView;
    this.btnSearchView = btnSearchView;
    this.btnSearchViewQuit = btnSearchViewQuit;
    this.editSearchView = editSearchView;
    this.listFileView = listFileView;
    this.panelSearchView = panelSearchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied to the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only serves as a source of layout params here. Attachment happens below, so root
    // stays the inflated FrameLayout instead of the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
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

      id = R.id.list_file_view;
      RecyclerView listFileView = ViewBindings.findChildViewById(rootView, id);
      // A missing view stops the search at once. For example, a layout lacking both list_file_view
      // and panel_search_view is reported only for list_file_view.
      if (listFileView == null) {
        break missingId;
      }

      id = R.id.panel_search_view;
      LinearLayout panelSearchView = ViewBindings.findChildViewById(rootView, id);
      if (panelSearchView == null) {
        break missingId;
      }

      return new FragmentAudioBinding((FrameLayout) rootView, btnSearchView, btnSearchViewQuit,
          editSearchView, listFileView, panelSearchView);
    }
    // getResourceName yields the full package:type/entry form, so the message ends in
    // ":id/list_file_view" for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
