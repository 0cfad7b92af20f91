/*
 * Wraps the pop_select_sdcard layout, whose root is itself the RecyclerView, so the holder has no
 * child lookups. Inflate creates the layout detached, optionally adds it to the parent, then bind
 * casts the root and returns the holder.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.ffmpeg_test.R;

public final class PopSelectSdcardBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rcvPopSelectSdcard;

  private PopSelectSdcardBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rcvPopSelectSdcard) {
    this.rootView = rootView;
    this.rcvPopSelectSdcard = rcvPopSelectSdcard;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectSdcardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectSdcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_select_sdcard, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectSdcardBinding bind(@NonNull View rootView) {
    // With no lookups there is no missing-id path, so a null root is rejected directly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root itself, so rcvPopSelectSdcard and getRoot return the same object; a
    // root of another type throws ClassCastException.
    RecyclerView rcvPopSelectSdcard = (RecyclerView) rootView;

    return new PopSelectSdcardBinding((RecyclerView) rootView, rcvPopSelectSdcard);
  }
}
