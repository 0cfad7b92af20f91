/*
 * Binds the activity_select_file layout into one object with typed fields for its action bar, two
 * RecyclerViews, an ImageView and the root LinearLayout. inflate builds the tree and calls bind,
 * which resolves the views by id, stops at the first one missing, and passes the rest to the
 * private constructor. The coordinatorLayout field is filled from the root view itself, not found
 * as a separate child, so it and getRoot return the same object.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public final class ActivitySelectFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarCommon abc;

  @NonNull
  public final RecyclerView breadcrumbsView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout coordinatorLayout;

  @NonNull
  public final ImageView imbSelectSdcard;

  @NonNull
  public final RecyclerView rcvFileList;

  private ActivitySelectFileBinding(@NonNull LinearLayout rootView, @NonNull ActionBarCommon abc,
      @NonNull RecyclerView breadcrumbsView, @NonNull LinearLayout coordinatorLayout,
      @NonNull ImageView imbSelectSdcard, @NonNull RecyclerView rcvFileList) {
    this.rootView = rootView;
    this.abc = abc;
    this.breadcrumbsView = breadcrumbsView;
    this.coordinatorLayout = coordinatorLayout;
    this.imbSelectSdcard = imbSelectSdcard;
    this.rcvFileList = rcvFileList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing here; the explicit add below does, and it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFileBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.abc;
      ActionBarCommon abc = ViewBindings.findChildViewById(rootView, id);
      if (abc == null) {
        break missingId;
      }

      id = R.id.breadcrumbs_view;
      RecyclerView breadcrumbsView = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbsView == null) {
        break missingId;
      }

      // Taken straight from the root instead of through findChildViewById. This cast runs before
      // the last two lookups, so a root that is not a LinearLayout throws ClassCastException even
      // if imb_select_sdcard or rcv_file_list is also missing.
      LinearLayout coordinatorLayout = (LinearLayout) rootView;

      id = R.id.imb_select_sdcard;
      ImageView imbSelectSdcard = ViewBindings.findChildViewById(rootView, id);
      if (imbSelectSdcard == null) {
        break missingId;
      }

      id = R.id.rcv_file_list;
      RecyclerView rcvFileList = ViewBindings.findChildViewById(rootView, id);
      if (rcvFileList == null) {
        break missingId;
      }

      return new ActivitySelectFileBinding((LinearLayout) rootView, abc, breadcrumbsView,
          coordinatorLayout, imbSelectSdcard, rcvFileList);
    }
    // If breadcrumbs_view is missing, id still holds R.id.breadcrumbs_view when the block exits,
    // and the coordinatorLayout cast is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
