/*
 * Wraps an item_select_sdcard layout whose root is itself the only bound view, a TextView. bind
 * does no child lookup; it checks rootView for null and casts it. As a result, getRoot and
 * tvItemSelectSdcard return the same object.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.ffmpeg_test.R;

public final class ItemSelectSdcardBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvItemSelectSdcard;

  private ItemSelectSdcardBinding(@NonNull TextView rootView,
      @NonNull TextView tvItemSelectSdcard) {
    this.rootView = rootView;
    this.tvItemSelectSdcard = tvItemSelectSdcard;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectSdcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectSdcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_sdcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectSdcardBinding bind(@NonNull View rootView) {
    // This explicit check turns a null argument into a NullPointerException named "rootView"
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the bound view is the root itself. A root that is not a
    // TextView fails at this cast with a ClassCastException.
    TextView tvItemSelectSdcard = (TextView) rootView;

    return new ItemSelectSdcardBinding((TextView) rootView, tvItemSelectSdcard);
  }
}
