/*
 * Inflates or wraps the privacy_tip_toast layout and exposes seven text views under a
 * ConstraintLayout root. Inflate creates the view without attaching through the inflater,
 * optionally adds it to the parent, and passes the root to bind. Bind looks up ToastContent,
 * ToastContentPrivacy, ToastContentProtocol, ToastContentSub, ToastContentSub2, toast_ok and
 * toast_quit in that order and builds the holder only if all seven exist.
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

public final class PrivacyTipToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names keep the capitalised ids of the layout, while toastOk and toastQuit are converted
   * from underscore ids.
   */
  @NonNull
  public final TextView ToastContent;

  @NonNull
  public final TextView ToastContentPrivacy;

  @NonNull
  public final TextView ToastContentProtocol;

  @NonNull
  public final TextView ToastContentSub;

  @NonNull
  public final TextView ToastContentSub2;

  @NonNull
  public final TextView toastOk;

  @NonNull
  public final TextView toastQuit;

  private PrivacyTipToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ToastContent, @NonNull TextView ToastContentPrivacy,
      @NonNull TextView ToastContentProtocol, @NonNull TextView ToastContentSub,
      @NonNull TextView ToastContentSub2, @NonNull TextView toastOk,
      @NonNull TextView toastQuit) {
    this.rootView = rootView;
    this.ToastContent = ToastContent;
    this.ToastContentPrivacy = ToastContentPrivacy;
    this.ToastContentProtocol = ToastContentProtocol;
    this.ToastContentSub = ToastContentSub;
    this.ToastContentSub2 = ToastContentSub2;
    this.toastOk = toastOk;
    this.toastQuit = toastQuit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyTipToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyTipToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as this layout's view, which bind needs; attaching
    // then happens by hand, and true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.privacy_tip_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyTipToastBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in a fixed order, so the reported id is the earliest absent one: if both
      // ToastContentSub and toast_quit are absent, only ToastContentSub is named.
      id = R.id.ToastContent;
      TextView ToastContent = ViewBindings.findChildViewById(rootView, id);
      if (ToastContent == null) {
        break missingId;
      }

      id = R.id.ToastContentPrivacy;
      TextView ToastContentPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ToastContentPrivacy == null) {
        break missingId;
      }

      id = R.id.ToastContentProtocol;
      TextView ToastContentProtocol = ViewBindings.findChildViewById(rootView, id);
      if (ToastContentProtocol == null) {
        break missingId;
      }

      id = R.id.ToastContentSub;
      TextView ToastContentSub = ViewBindings.findChildViewById(rootView, id);
      if (ToastContentSub == null) {
        break missingId;
      }

      id = R.id.ToastContentSub2;
      TextView ToastContentSub2 = ViewBindings.findChildViewById(rootView, id);
      if (ToastContentSub2 == null) {
        break missingId;
      }

      // The two text views bound to ids toast_ok and toast_quit are the last checked, so they are
      // reached only when all five content views exist.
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

      // All seven views were found; the root cast throws ClassCastException if the layout root is
      // not a ConstraintLayout.
      return new PrivacyTipToastBinding((ConstraintLayout) rootView, ToastContent,
          ToastContentPrivacy, ToastContentProtocol, ToastContentSub, ToastContentSub2, toastOk,
          toastQuit);
    }
    // Resolves the id of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
