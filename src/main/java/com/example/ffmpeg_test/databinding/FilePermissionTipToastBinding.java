/*
 * Binds the three TextViews of the file_permission_tip_toast layout to fields, under a
 * ConstraintLayout root. inflate builds the tree and optionally adds it to a parent. bind then
 * resolves ToastContent, toast_ok and toast_quit in that order. If all three are found it returns
 * an instance; the first absent id ends the search with an exception.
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

public final class FilePermissionTipToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ToastContent;

  @NonNull
  public final TextView toastOk;

  @NonNull
  public final TextView toastQuit;

  private FilePermissionTipToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ToastContent, @NonNull TextView toastOk, @NonNull TextView toastQuit) {
    this.rootView = rootView;
    this.ToastContent = ToastContent;
    this.toastOk = toastOk;
    this.toastQuit = toastQuit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilePermissionTipToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilePermissionTipToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_permission_tip_toast, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilePermissionTipToastBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so leaving the block by break carries the id that
    // was not found to the lines after it.
    missingId: {
      id = R.id.ToastContent;
      TextView ToastContent = ViewBindings.findChildViewById(rootView, id);
      if (ToastContent == null) {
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

      // The cast assumes the layout's top view is a ConstraintLayout; any other type fails here
      // with a ClassCastException.
      return new FilePermissionTipToastBinding((ConstraintLayout) rootView, ToastContent, toastOk,
          toastQuit);
    }
    // getResourceName turns that id into its package:type/entry name, so the message names the
    // missing view, for example toast_quit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
