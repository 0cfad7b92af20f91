/*
 * Binds the wave_settting layout: a ConstraintLayout root carrying four Buttons for showing the
 * changed or initial wave and for zooming in or out. inflate builds the tree and hands its root to
 * bind. bind finds each button by id and constructs the binding only when every one is present, so
 * fields are never null. No click listeners are set here; callers attach them through the public
 * fields.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class WaveSetttingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShowChangeWave;

  @NonNull
  public final Button btnShowInitWave;

  @NonNull
  public final Button btnZoomIn;

  @NonNull
  public final Button btnZoomOut;

  private WaveSetttingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnShowChangeWave, @NonNull Button btnShowInitWave,
      @NonNull Button btnZoomIn, @NonNull Button btnZoomOut) {
    this.rootView = rootView;
    this.btnShowChangeWave = btnShowChangeWave;
    this.btnShowInitWave = btnShowInitWave;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaveSetttingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaveSetttingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; attaching is left to the check below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wave_settting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaveSetttingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the missing one.
    int id;
    // Buttons are checked in this order, so the first missing one in the sequence is the one
    // reported.
    missingId: {
      id = R.id.btn_show_change_wave;
      Button btnShowChangeWave = ViewBindings.findChildViewById(rootView, id);
      if (btnShowChangeWave == null) {
        break missingId;
      }

      id = R.id.btn_show_init_wave;
      Button btnShowInitWave = ViewBindings.findChildViewById(rootView, id);
      if (btnShowInitWave == null) {
        break missingId;
      }

      id = R.id.btn_zoom_in;
      Button btnZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomIn == null) {
        break missingId;
      }

      id = R.id.btn_zoom_out;
      Button btnZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomOut == null) {
        break missingId;
      }

      // Requires the inflated root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new WaveSetttingBinding((ConstraintLayout) rootView, btnShowChangeWave, btnShowInitWave,
          btnZoomIn, btnZoomOut);
    }
    // Turns the int id back into its resource name for a readable NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
