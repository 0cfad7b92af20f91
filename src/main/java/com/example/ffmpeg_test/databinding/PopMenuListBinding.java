/*
 * Inflates or wraps the pop_menu_list layout and holds its root LinearLayout plus an ImageButton
 * and a TextView, found under the same ids, menu_pic_desc and menu_text_desc, as the item-list
 * holder. Each inflate call inflates without attaching, optionally adds the root to the parent,
 * then hands it to bind. Bind returns a holder only when both children exist and throws otherwise.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class PopMenuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton menuPicDesc;

  @NonNull
  public final TextView menuTextDesc;

  private PopMenuListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton menuPicDesc,
      @NonNull TextView menuTextDesc) {
    this.rootView = rootView;
    this.menuPicDesc = menuPicDesc;
    this.menuTextDesc = menuTextDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind always gets this layout's root rather than
    // the parent; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMenuListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.menu_pic_desc;
      ImageButton menuPicDesc = ViewBindings.findChildViewById(rootView, id);
      if (menuPicDesc == null) {
        break missingId;
      }

      id = R.id.menu_text_desc;
      TextView menuTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (menuTextDesc == null) {
        break missingId;
      }

      // Both children were found; the root cast fails with ClassCastException if the layout root
      // is not a LinearLayout.
      return new PopMenuListBinding((LinearLayout) rootView, menuPicDesc, menuTextDesc);
    }
    // id still holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
