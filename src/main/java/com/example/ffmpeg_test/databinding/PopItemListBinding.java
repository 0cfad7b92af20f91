/*
 * Inflates or wraps the pop_item_list layout and keeps typed references to its root LinearLayout,
 * an ImageButton and a TextView. Both inflate overloads end in bind, which looks up each child by
 * id and builds the holder only when both are found; otherwise it throws with the absent id's
 * name. The fields are final, so one holder stays tied to the views it was built from.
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

public final class PopItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton menuPicDesc;

  @NonNull
  public final TextView menuTextDesc;

  private PopItemListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton menuPicDesc,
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
  public static PopItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params and bind receives
    // the layout's own root; attaching is then done by hand, and true with a null parent throws
    // NullPointerException here.
    View root = inflater.inflate(R.layout.pop_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopItemListBinding bind(@NonNull View rootView) {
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

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new PopItemListBinding((LinearLayout) rootView, menuPicDesc, menuTextDesc);
    }
    // Converts the numeric id of the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
