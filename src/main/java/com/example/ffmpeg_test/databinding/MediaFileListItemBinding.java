/*
 * Holds the six child views of a media_file_list_item row under a LinearLayout root: an image for
 * btn_item_more, a multi-select CheckBox, a picture and three TextViews. inflate creates the row
 * and passes it to bind. bind looks the six ids up in order and either constructs the binding or
 * throws for the first missing one.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class MediaFileListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnItemMore;

  /**
   * This is a plain CheckBox, while ItemFileListBinding holds an AppCompatCheckBox. The view under
   * check_multi_sel must be assignable to CheckBox, or the assignment in bind throws.
   */
  @NonNull
  public final CheckBox checkMultiSel;

  @NonNull
  public final ImageView mediaFilePic;

  @NonNull
  public final TextView mediaFileTxt;

  @NonNull
  public final TextView tvMediaFileListDesc;

  @NonNull
  public final TextView tvMediaFileProperty;

  /**
   * Takes the views already found by bind and does no checks of its own; it relies on bind to pass
   * only non-null views.
   */
  private MediaFileListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnItemMore, @NonNull CheckBox checkMultiSel,
      @NonNull ImageView mediaFilePic, @NonNull TextView mediaFileTxt,
      @NonNull TextView tvMediaFileListDesc, @NonNull TextView tvMediaFileProperty) {
    this.rootView = rootView;
    this.btnItemMore = btnItemMore;
    this.checkMultiSel = checkMultiSel;
    this.mediaFilePic = mediaFilePic;
    this.mediaFileTxt = mediaFileTxt;
    this.tvMediaFileListDesc = tvMediaFileListDesc;
    this.tvMediaFileProperty = tvMediaFileProperty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root stays the row's LinearLayout; with attachToParent true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.media_file_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFileListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported. If btn_item_more is present but check_multi_sel
    // and media_file_pic are both missing, the chain stops at check_multi_sel and the message
    // names it.
    missingId: {
      id = R.id.btn_item_more;
      ImageView btnItemMore = ViewBindings.findChildViewById(rootView, id);
      if (btnItemMore == null) {
        break missingId;
      }

      id = R.id.check_multi_sel;
      CheckBox checkMultiSel = ViewBindings.findChildViewById(rootView, id);
      if (checkMultiSel == null) {
        break missingId;
      }

      id = R.id.media_file_pic;
      ImageView mediaFilePic = ViewBindings.findChildViewById(rootView, id);
      if (mediaFilePic == null) {
        break missingId;
      }

      id = R.id.media_file_txt;
      TextView mediaFileTxt = ViewBindings.findChildViewById(rootView, id);
      if (mediaFileTxt == null) {
        break missingId;
      }

      id = R.id.tv_media_file_list_desc;
      TextView tvMediaFileListDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaFileListDesc == null) {
        break missingId;
      }

      id = R.id.tv_media_file_property;
      TextView tvMediaFileProperty = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaFileProperty == null) {
        break missingId;
      }

      return new MediaFileListItemBinding((LinearLayout) rootView, btnItemMore, checkMultiSel,
          mediaFilePic, mediaFileTxt, tvMediaFileListDesc, tvMediaFileProperty);
    }
    // The number left in id is turned into its package:id/entry name through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
