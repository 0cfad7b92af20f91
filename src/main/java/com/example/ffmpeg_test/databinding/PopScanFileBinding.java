/*
 * Inflates or wraps the pop_scan_file layout and exposes a button, two text views and the frame.
 * The frame is not looked up: it is the root view itself, so scanFrame and getRoot return the same
 * object. Inflating goes through bind, which checks btn_do_scan, then tv_scan_file, then
 * tv_scan_last, and throws for the first one absent.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class PopScanFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDoScan;

  @NonNull
  public final ConstraintLayout scanFrame;

  @NonNull
  public final TextView tvScanFile;

  @NonNull
  public final TextView tvScanLast;

  private PopScanFileBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDoScan,
      @NonNull ConstraintLayout scanFrame, @NonNull TextView tvScanFile,
      @NonNull TextView tvScanLast) {
    this.rootView = rootView;
    this.btnDoScan = btnDoScan;
    this.scanFrame = scanFrame;
    this.tvScanFile = tvScanFile;
    this.tvScanLast = tvScanLast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopScanFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopScanFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_scan_file, parent, false);
    // Adding by hand keeps root pointing at the inflated layout, which bind must receive; true
    // with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopScanFileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_do_scan;
      Button btnDoScan = ViewBindings.findChildViewById(rootView, id);
      if (btnDoScan == null) {
        break missingId;
      }

      // Taken from the root by a cast, so it can never be reported missing, but a root that is not
      // a ConstraintLayout throws ClassCastException here.
      ConstraintLayout scanFrame = (ConstraintLayout) rootView;

      // Reached only after the button was found; had it been absent, id would still name
      // btn_do_scan.
      id = R.id.tv_scan_file;
      TextView tvScanFile = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFile == null) {
        break missingId;
      }

      id = R.id.tv_scan_last;
      TextView tvScanLast = ViewBindings.findChildViewById(rootView, id);
      if (tvScanLast == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as scanFrame.
      return new PopScanFileBinding((ConstraintLayout) rootView, btnDoScan, scanFrame, tvScanFile,
          tvScanLast);
    }
    // For example, if only tv_scan_last is absent, id was last set to it and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
