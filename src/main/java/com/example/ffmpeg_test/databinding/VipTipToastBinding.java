/*
 * Binds the views of the vip_tip_toast layout: a ConstraintLayout root with four TextViews, two
 * content lines plus ok and quit texts, and no input field. inflate creates the tree and passes
 * its root to bind. bind resolves each child id in turn and builds the binding only when all four
 * exist, otherwise it throws. getRoot() returns the root for the caller to show.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class VipTipToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ToastContent;

  @NonNull
  public final TextView ToastContentSub;

  @NonNull
  public final TextView toastOk;

  @NonNull
  public final TextView toastQuit;

  private VipTipToastBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ToastContent,
      @NonNull TextView ToastContentSub, @NonNull TextView toastOk, @NonNull TextView toastQuit) {
    this.rootView = rootView;
    this.ToastContent = ToastContent;
    this.ToastContentSub = ToastContentSub;
    this.toastOk = toastOk;
    this.toastQuit = toastQuit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipTipToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipTipToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never auto-attaches; attaching is done by hand
    // below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vip_tip_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipTipToastBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the missing one.
    int id;
    // Lookup order is fixed, so the error reports the first absent id in this order even if later
    // ones are also missing.
    missingId: {
      id = R.id.ToastContent;
      TextView ToastContent = ViewBindings.findChildViewById(rootView, id);
      if (ToastContent == null) {
        break missingId;
      }

      id = R.id.ToastContentSub;
      TextView ToastContentSub = ViewBindings.findChildViewById(rootView, id);
      if (ToastContentSub == null) {
        break missingId;
      }

      id = R.id.toast_ok;
      TextView toastOk = ViewBindings.findChildViewById(rootView, id);
      if (toastOk == null) {
        break missingId;
      }

      id = R.id.toast_quit;
      TextView toastQuit = ViewBindings.findChildViewById(rootView, id);
      if (toastQuit == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout or this cast throws ClassCastException.
      return new VipTipToastBinding((ConstraintLayout) rootView, ToastContent, ToastContentSub,
          toastOk, toastQuit);
    }
    // Maps the int id back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
