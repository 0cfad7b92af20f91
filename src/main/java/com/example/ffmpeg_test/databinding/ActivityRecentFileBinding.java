/*
 * Binds the activity_recent_file layout, a LinearLayout root holding an ActionBarEx, a TabLayout
 * and a ViewPager, into one object with a typed field for each. Both inflate overloads end in
 * bind. bind looks up the three views by id, in order, and either builds the binding through the
 * private constructor or throws, naming the first id it could not find.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.ffmpeg_test.R;
import com.google.android.material.tabs.TabLayout;

import per.goweii.actionbarex.ActionBarEx;

public final class ActivityRecentFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarEx fileContentAbc;

  @NonNull
  public final TabLayout tlFileList;

  @NonNull
  public final ViewPager vpFileList;

  /**
   * Private, so only bind creates an instance, and only after every lookup has passed; the
   * arguments are stored unchanged.
   */
  private ActivityRecentFileBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarEx fileContentAbc, @NonNull TabLayout tlFileList,
      @NonNull ViewPager vpFileList) {
    this.rootView = rootView;
    this.fileContentAbc = fileContentAbc;
    this.tlFileList = tlFileList;
    this.vpFileList = vpFileList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout params derived from parent.
    // The conditional add below then attaches it, and that needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recent_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecentFileBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // If only vpFileList is missing, the first two lookups pass, id is left as R.id.vpFileList,
    // and the exception names that id.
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

      // A root that is not a LinearLayout fails this cast with ClassCastException, after all three
      // lookups have succeeded.
      return new ActivityRecentFileBinding((LinearLayout) rootView, fileContentAbc, tlFileList,
          vpFileList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
