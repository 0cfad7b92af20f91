/*
 * Wraps the activity_content_file layout, whose ConstraintLayout root contains an ActionBarEx bar,
 * a TabLayout and a ViewPager, in an object exposing each as a final field. Both inflate overloads
 * end in bind, which checks the three ids in order. bind either constructs the binding or throws a
 * NullPointerException carrying the resource name of the first id not found.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.ffmpeg_test.R;
import com.google.android.material.tabs.TabLayout;

import per.goweii.actionbarex.ActionBarEx;

public final class ActivityContentFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarEx fileContentAbc;

  /**
   * The field types fix what the layout must declare: a view with id tlFileList that is not a
   * TabLayout makes bind fail with a ClassCastException, not the missing-view message.
   */
  @NonNull
  public final TabLayout tlFileList;

  @NonNull
  public final ViewPager vpFileList;

  private ActivityContentFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarEx fileContentAbc, @NonNull TabLayout tlFileList,
      @NonNull ViewPager vpFileList) {
    this.rootView = rootView;
    this.fileContentAbc = fileContentAbc;
    this.tlFileList = tlFileList;
    this.vpFileList = vpFileList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root itself is returned, then attaches by hand only
    // when asked.
    View root = inflater.inflate(R.layout.activity_content_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.file_content_abc;
      ActionBarEx fileContentAbc = ViewBindings.findChildViewById(rootView, id);
      if (fileContentAbc == null) {
        break missingId;
      }

      id = R.id.tlFileList;
      TabLayout tlFileList = ViewBindings.findChildViewById(rootView, id);
      if (tlFileList == null) {
        break missingId;
      }

      id = R.id.vpFileList;
      ViewPager vpFileList = ViewBindings.findChildViewById(rootView, id);
      if (vpFileList == null) {
        break missingId;
      }

      return new ActivityContentFileBinding((ConstraintLayout) rootView, fileContentAbc, tlFileList,
          vpFileList);
    }
    // getResourceName gives the full package:type/name string, so a missing ViewPager would be
    // reported under its vpFileList entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
