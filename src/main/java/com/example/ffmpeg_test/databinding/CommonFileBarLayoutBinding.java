/*
 * Binds the common_file_bar_layout layout into one object holding its RelativeLayout root, a
 * TextView and an ImageView. inflate builds the tree, and bind finds both views by id. bind then
 * constructs the binding, or throws a NullPointerException naming the first id not found.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class CommonFileBarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView abcCommonTitle;

  @NonNull
  public final ImageView btnMenuMore;

  private CommonFileBarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView abcCommonTitle, @NonNull ImageView btnMenuMore) {
    this.rootView = rootView;
    this.abcCommonTitle = abcCommonTitle;
    this.btnMenuMore = btnMenuMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFileBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFileBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Sized for parent but not attached by the inflater. The add below attaches it, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_file_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFileBarLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // If abc_common_title is missing, the block breaks before btn_menu_more is searched, so the
    // message names abc_common_title even if both are absent.
    missingId: {
      id = R.id.abc_common_title;
      TextView abcCommonTitle = ViewBindings.findChildViewById(rootView, id);
      if (abcCommonTitle == null) {
        break missingId;
      }

      id = R.id.btn_menu_more;
      ImageView btnMenuMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuMore == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here.
      return new CommonFileBarLayoutBinding((RelativeLayout) rootView, abcCommonTitle, btnMenuMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
