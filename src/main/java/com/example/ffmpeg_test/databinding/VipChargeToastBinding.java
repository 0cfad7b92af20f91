/*
 * Binds the views of the vip_charge_toast layout: a ConstraintLayout root holding four TextViews
 * and an EditText for a month count. inflate builds the view tree and hands its root to bind. bind
 * looks up every child by id and calls the private constructor only once all five are found, so a
 * returned binding never has a null field. Callers use the widgets through the public final fields
 * and must add getRoot() to a container themselves unless inflate attached it.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class VipChargeToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ToastContent;

  @NonNull
  public final TextView ToastContentSub;

  @NonNull
  public final EditText editVipMonth;

  @NonNull
  public final TextView toastOk;

  @NonNull
  public final TextView toastQuit;

  private VipChargeToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ToastContent, @NonNull TextView ToastContentSub,
      @NonNull EditText editVipMonth, @NonNull TextView toastOk, @NonNull TextView toastQuit) {
    this.rootView = rootView;
    this.ToastContent = ToastContent;
    this.ToastContentSub = ToastContentSub;
    this.editVipMonth = editVipMonth;
    this.toastOk = toastOk;
    this.toastQuit = toastQuit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipChargeToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation gets no layout params from a container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipChargeToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the parent supply layout params while attaching stays under
    // attachToParent. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.vip_charge_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipChargeToastBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the missing one.
    int id;
    // The ids are checked in a fixed order, so if several views are missing, the error names only
    // the first one in this sequence.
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

      id = R.id.edit_vip_month;
      EditText editVipMonth = ViewBindings.findChildViewById(rootView, id);
      if (editVipMonth == null) {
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

      // The cast requires the layout's root element to be a ConstraintLayout; any other root fails
      // here with ClassCastException.
      return new VipChargeToastBinding((ConstraintLayout) rootView, ToastContent, ToastContentSub,
          editVipMonth, toastOk, toastQuit);
    }
    // getResourceName turns the saved int id back into its package:id/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
