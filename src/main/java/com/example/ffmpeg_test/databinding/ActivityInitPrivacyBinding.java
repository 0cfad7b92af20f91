/*
 * Wraps the ConstraintLayout root of the activity_init_privacy layout and looks up no child views:
 * inflate builds the tree and hands its root to bind, which checks it for null and casts it.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.ffmpeg_test.R;

public final class ActivityInitPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityInitPrivacyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent; attaching, if
    // asked, happens next and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_init_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitPrivacyBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView, before the
    // cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityInitPrivacyBinding((ConstraintLayout) rootView);
  }
}
