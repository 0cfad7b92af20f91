/*
 * Binds the toast_main layout, whose LinearLayout root holds one required TextView found by id.
 * The root is exposed twice, through getRoot and through the toastMainid field. bind throws,
 * naming R.id.ToastContent, if that child is missing.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class ToastMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ToastContent;

  /**
   * Refers to the same object as rootView; bind sets it from the root without a lookup.
   */
  @NonNull
  public final LinearLayout toastMainid;

  private ToastMainBinding(@NonNull LinearLayout rootView, @NonNull TextView ToastContent,
      @NonNull LinearLayout toastMainid) {
    this.rootView = rootView;
    this.ToastContent = ToastContent;
    this.toastMainid = toastMainid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    missingId: {
      id = R.id.ToastContent;
      TextView ToastContent = ViewBindings.findChildViewById(rootView, id);
      if (ToastContent == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root itself, so it can never be missing. The
      // cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout toastMainid = (LinearLayout) rootView;

      return new ToastMainBinding((LinearLayout) rootView, ToastContent, toastMainid);
    }
    // Only R.id.ToastContent can lead here, because it is the single lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
