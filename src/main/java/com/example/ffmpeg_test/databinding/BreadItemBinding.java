/*
 * Binds the bread_item layout into one object holding its LinearLayout root, a Button and an
 * ImageButton. inflate builds the tree, and bind finds both views by id, then constructs the
 * binding or throws with the first id that is missing.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class BreadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBread;

  @NonNull
  public final ImageButton imbBread;

  private BreadItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnBread,
      @NonNull ImageButton imbBread) {
    this.rootView = rootView;
    this.btnBread = btnBread;
    this.imbBread = imbBread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params. The add below is what attaches the root, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bread_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreadItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // Lookup order is btn_bread, then imb_bread; if both are missing, only btn_bread is reported.
    missingId: {
      id = R.id.btn_bread;
      Button btnBread = ViewBindings.findChildViewById(rootView, id);
      if (btnBread == null) {
        break missingId;
      }

      id = R.id.imb_bread;
      ImageButton imbBread = ViewBindings.findChildViewById(rootView, id);
      if (imbBread == null) {
        break missingId;
      }

      // Any root that is not a LinearLayout throws ClassCastException here, after both lookups.
      return new BreadItemBinding((LinearLayout) rootView, btnBread, imbBread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
