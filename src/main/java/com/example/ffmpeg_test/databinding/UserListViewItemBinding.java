/*
 * Binds the user_list_view_item layout: a LinearLayout root with an ImageView and a TextView that
 * bind finds by id. Each inflate overload passes the new root to bind. A missing child makes bind
 * throw with that child's resource name, and a root that is not a LinearLayout fails on the cast.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class UserListViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnItemMore;

  @NonNull
  public final TextView itemContent;

  private UserListViewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnItemMore,
      @NonNull TextView itemContent) {
    this.rootView = rootView;
    this.btnItemMore = btnItemMore;
    this.itemContent = itemContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the item root gets no container layout params; the three-argument overload
   * supplies them through parent while still passing false to the inflater.
   */
  @NonNull
  public static UserListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the binding for the item root, not parent; parent must be non-null when attachToParent
   * is true.
   */
  @NonNull
  public static UserListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_list_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListViewItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    // btn_item_more is checked first, so if both children are absent the message names it rather
    // than item_content.
    missingId: {
      id = R.id.btn_item_more;
      ImageView btnItemMore = ViewBindings.findChildViewById(rootView, id);
      if (btnItemMore == null) {
        break missingId;
      }

      id = R.id.item_content;
      TextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      // Reached only when both lookups succeed.
      return new UserListViewItemBinding((LinearLayout) rootView, btnItemMore, itemContent);
    }
    // Names the id of the single lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
