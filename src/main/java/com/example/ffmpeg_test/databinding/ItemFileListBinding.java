/*
 * Holds the checkbox, two selection ImageViews and two TextViews of an item_file_list row under a
 * LinearLayout root. inflate produces the row's view tree and passes it to bind. bind fetches the
 * five children in the same order as the fields and builds the instance only when all of them are
 * present. The fields are final and set once, so a binding always refers to the views of a single
 * tree.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

/**
 * The constructor is private, so instances come only from the static factories. Each instance
 * holds nothing beyond the view references it was given.
 */
public final class ItemFileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxItemFileList;

  @NonNull
  public final ImageView ivItemFileSelectLeft;

  @NonNull
  public final ImageView ivItemFileSelectRight;

  @NonNull
  public final TextView tvItemFileList;

  @NonNull
  public final TextView tvItemFileListDesc;

  private ItemFileListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkboxItemFileList, @NonNull ImageView ivItemFileSelectLeft,
      @NonNull ImageView ivItemFileSelectRight, @NonNull TextView tvItemFileList,
      @NonNull TextView tvItemFileListDesc) {
    this.rootView = rootView;
    this.checkboxItemFileList = checkboxItemFileList;
    this.ivItemFileSelectLeft = ivItemFileSelectLeft;
    this.ivItemFileSelectRight = ivItemFileSelectRight;
    this.tvItemFileList = tvItemFileList;
    this.tvItemFileListDesc = tvItemFileListDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row: with no parent, the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file_list, parent, false);
    if (attachToParent) {
      // This call throws without a non-null parent, so true is valid only together with a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup leave through one shared error path instead of
    // repeating the throw after each check.
    missingId: {
      id = R.id.checkbox_item_file_list;
      AppCompatCheckBox checkboxItemFileList = ViewBindings.findChildViewById(rootView, id);
      if (checkboxItemFileList == null) {
        break missingId;
      }

      id = R.id.iv_item_file_select_left;
      ImageView ivItemFileSelectLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivItemFileSelectLeft == null) {
        break missingId;
      }

      id = R.id.iv_item_file_select_right;
      ImageView ivItemFileSelectRight = ViewBindings.findChildViewById(rootView, id);
      if (ivItemFileSelectRight == null) {
        break missingId;
      }

      id = R.id.tv_item_file_list;
      TextView tvItemFileList = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFileList == null) {
        break missingId;
      }

      id = R.id.tv_item_file_list_desc;
      TextView tvItemFileListDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFileListDesc == null) {
        break missingId;
      }

      // Reaching this line means all five lookups succeeded. The cast to LinearLayout still fails
      // if the layout's top view is of another type.
      return new ItemFileListBinding((LinearLayout) rootView, checkboxItemFileList,
          ivItemFileSelectLeft, ivItemFileSelectRight, tvItemFileList, tvItemFileListDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
