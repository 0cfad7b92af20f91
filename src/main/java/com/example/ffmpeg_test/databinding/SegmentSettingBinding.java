/*
 * Inflates or wraps the segment_setting layout and exposes the RecyclerView found under
 * more_seg_menu_view inside a ConstraintLayout root. Inflate creates the view without attaching
 * through the inflater, optionally adds it to the parent, then hands it to bind. Bind makes a
 * single lookup and either returns the holder or throws naming that id.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class SegmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView moreSegMenuView;

  private SegmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView moreSegMenuView) {
    this.rootView = rootView;
    this.moreSegMenuView = moreSegMenuView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so root stays the layout's own view for bind; true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.segment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentSettingBinding bind(@NonNull View rootView) {
    // The lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // There is only one lookup, so any failure here names more_seg_menu_view.
      id = R.id.more_seg_menu_view;
      RecyclerView moreSegMenuView = ViewBindings.findChildViewById(rootView, id);
      if (moreSegMenuView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SegmentSettingBinding((ConstraintLayout) rootView, moreSegMenuView);
    }
    // Turns the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
