/*
 * Gives typed access to the index and text TextViews, a ConstraintLayout mask and a description
 * TextView of the lyric_content_view layout, under a LinearLayout root. inflate creates the tree
 * and bind resolves the four children. Any missing child aborts with an exception naming its id,
 * so a returned binding always has every field set.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class LyricContentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lyricContentIndex;

  @NonNull
  public final TextView lyricContentTxt;

  /**
   * Unlike the other children this field is a ConstraintLayout. The lookup result is assigned to
   * that type in bind, so a view of an unrelated class under lyric_panel_mask fails there at
   * runtime.
   */
  @NonNull
  public final ConstraintLayout lyricPanelMask;

  /**
   * Bound from tv_media_file_list_desc, the same id name MediaFileListItemBinding uses. Each
   * binding searches only below its own root, so the two do not clash.
   */
  @NonNull
  public final TextView tvMediaFileListDesc;

  private LyricContentViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lyricContentIndex, @NonNull TextView lyricContentTxt,
      @NonNull ConstraintLayout lyricPanelMask, @NonNull TextView tvMediaFileListDesc) {
    this.rootView = rootView;
    this.lyricContentIndex = lyricContentIndex;
    this.lyricContentTxt = lyricContentTxt;
    this.lyricPanelMask = lyricPanelMask;
    this.tvMediaFileListDesc = tvMediaFileListDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyricContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyricContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached first keeps root pointing at the LinearLayout. When attaching is
    // requested, root is then added to parent, and a null parent would throw.
    View root = inflater.inflate(R.layout.lyric_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyricContentViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, so for a tree missing both lyric_content_txt and
    // tv_media_file_list_desc the message names lyric_content_txt.
    missingId: {
      id = R.id.lyric_content_index;
      TextView lyricContentIndex = ViewBindings.findChildViewById(rootView, id);
      if (lyricContentIndex == null) {
        break missingId;
      }

      id = R.id.lyric_content_txt;
      TextView lyricContentTxt = ViewBindings.findChildViewById(rootView, id);
      if (lyricContentTxt == null) {
        break missingId;
      }

      id = R.id.lyric_panel_mask;
      ConstraintLayout lyricPanelMask = ViewBindings.findChildViewById(rootView, id);
      if (lyricPanelMask == null) {
        break missingId;
      }

      id = R.id.tv_media_file_list_desc;
      TextView tvMediaFileListDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaFileListDesc == null) {
        break missingId;
      }

      return new LyricContentViewBinding((LinearLayout) rootView, lyricContentIndex,
          lyricContentTxt, lyricPanelMask, tvMediaFileListDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
