/*
 * Inflates or wraps the recent_file_view_item layout and exposes seven views under a LinearLayout
 * root: two ImageViews, a CheckBox, a ProgressBar and three TextViews. Inflating never lets the
 * inflater attach; the root is optionally added to the parent by hand and then passed to bind.
 * Bind looks the children up one by one in the order they are declared and builds the holder only
 * if all seven exist, otherwise it throws with the name of the first id it could not find.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class RecentFileViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnItemMore is typed as an ImageView, not a button, so only ImageView methods are available on
   * it.
   */
  @NonNull
  public final ImageView btnItemMore;

  @NonNull
  public final CheckBox checkMultiSel;

  @NonNull
  public final ImageView mediaFilePic;

  @NonNull
  public final TextView mediaFileTxt;

  /**
   * A ProgressBar found under the id recent_process.
   */
  @NonNull
  public final ProgressBar recentProcess;

  @NonNull
  public final TextView tvMediaFileListDesc;

  @NonNull
  public final TextView tvMediaFileProperty;

  private RecentFileViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnItemMore, @NonNull CheckBox checkMultiSel,
      @NonNull ImageView mediaFilePic, @NonNull TextView mediaFileTxt,
      @NonNull ProgressBar recentProcess, @NonNull TextView tvMediaFileListDesc,
      @NonNull TextView tvMediaFileProperty) {
    this.rootView = rootView;
    this.btnItemMore = btnItemMore;
    this.checkMultiSel = checkMultiSel;
    this.mediaFilePic = mediaFilePic;
    this.mediaFileTxt = mediaFileTxt;
    this.recentProcess = recentProcess;
    this.tvMediaFileListDesc = tvMediaFileListDesc;
    this.tvMediaFileProperty = tvMediaFileProperty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentFileViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentFileViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes layout params; attaching is done below so that bind gets this
    // layout's root, and true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.recent_file_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentFileViewItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so after a break id names the view that
      // failed.
      id = R.id.btn_item_more;
      ImageView btnItemMore = ViewBindings.findChildViewById(rootView, id);
      if (btnItemMore == null) {
        break missingId;
      }

      // For example, a layout with btn_item_more but no check_multi_sel passes the first check,
      // sets id here, breaks, and the message names check_multi_sel while the remaining five
      // lookups never run.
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

      id = R.id.recent_process;
      ProgressBar recentProcess = ViewBindings.findChildViewById(rootView, id);
      if (recentProcess == null) {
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

      // Reached only when all seven views exist; the root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new RecentFileViewItemBinding((LinearLayout) rootView, btnItemMore, checkMultiSel,
          mediaFilePic, mediaFileTxt, recentProcess, tvMediaFileListDesc, tvMediaFileProperty);
    }
    // Converts the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
