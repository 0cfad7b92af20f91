/*
 * Holds typed references to the 24 required child views of the about_me_activity layout, together
 * with its ConstraintLayout root. Either inflate overload builds the view tree and hands the root
 * to bind. bind finds each child by id in a fixed order and passes all of them to the private
 * constructor, and the first child not found stops binding with a NullPointerException naming its
 * id. The resulting object never changes: every field is final and set once, and getRoot returns
 * the root for the caller to display or attach.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

import per.goweii.actionbarex.ActionBarEx;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the root view
 * through getRoot.
 */
public final class AboutMeActivityBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind fills it by casting the inflated root, so the
   * layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field below is final and non-null, because bind constructs an instance only
   * after all 24 lookups succeed, so callers need no null checks before using them.
   */
  @NonNull
  public final ConstraintLayout aboutMeAccount;

  @NonNull
  public final ConstraintLayout aboutMeCancelUser;

  /**
   * Typed as ActionBarEx rather than ConstraintLayout, so the view with id about_me_content_abc
   * must be an instance of that class; otherwise the assignment in bind fails with
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final ActionBarEx aboutMeContentAbc;

  @NonNull
  public final ConstraintLayout aboutMePrivacy;

  @NonNull
  public final ConstraintLayout aboutMeSerialId;

  @NonNull
  public final ConstraintLayout aboutMeSuggest;

  @NonNull
  public final ConstraintLayout aboutMeTimeData;

  @NonNull
  public final ConstraintLayout aboutMeTv;

  @NonNull
  public final ConstraintLayout aboutMeUserAgreement;

  @NonNull
  public final ConstraintLayout aboutMeVersion;

  @NonNull
  public final ConstraintLayout aboutMeVip;

  @NonNull
  public final ConstraintLayout aboutMeVipTip;

  /**
   * The three Buttons, like every other field, are exposed directly; this class attaches no
   * listeners, so click handling has to be set up by whoever holds the binding.
   */
  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnQq;

  @NonNull
  public final Button btnQqGroup;

  @NonNull
  public final ProgressBar downloadUpdateProcess;

  @NonNull
  public final TextView downloadUpdateTip;

  @NonNull
  public final TextView tvAboutMeAccount;

  @NonNull
  public final TextView tvCancelUser;

  @NonNull
  public final TextView tvQuitAccount;

  @NonNull
  public final TextView tvSerialId;

  @NonNull
  public final TextView tvShowLeftTime;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * parameter order must match the call in bind exactly, because many parameters share the type
   * ConstraintLayout or TextView and a swap would still compile.
   */
  private AboutMeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aboutMeAccount, @NonNull ConstraintLayout aboutMeCancelUser,
      @NonNull ActionBarEx aboutMeContentAbc, @NonNull ConstraintLayout aboutMePrivacy,
      @NonNull ConstraintLayout aboutMeSerialId, @NonNull ConstraintLayout aboutMeSuggest,
      @NonNull ConstraintLayout aboutMeTimeData, @NonNull ConstraintLayout aboutMeTv,
      @NonNull ConstraintLayout aboutMeUserAgreement, @NonNull ConstraintLayout aboutMeVersion,
      @NonNull ConstraintLayout aboutMeVip, @NonNull ConstraintLayout aboutMeVipTip,
      @NonNull Button btnHelp, @NonNull Button btnQq, @NonNull Button btnQqGroup,
      @NonNull ProgressBar downloadUpdateProcess, @NonNull TextView downloadUpdateTip,
      @NonNull TextView tvAboutMeAccount, @NonNull TextView tvCancelUser,
      @NonNull TextView tvQuitAccount, @NonNull TextView tvSerialId,
      @NonNull TextView tvShowLeftTime, @NonNull TextView tvUpdate, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.aboutMeAccount = aboutMeAccount;
    this.aboutMeCancelUser = aboutMeCancelUser;
    this.aboutMeContentAbc = aboutMeContentAbc;
    this.aboutMePrivacy = aboutMePrivacy;
    this.aboutMeSerialId = aboutMeSerialId;
    this.aboutMeSuggest = aboutMeSuggest;
    this.aboutMeTimeData = aboutMeTimeData;
    this.aboutMeTv = aboutMeTv;
    this.aboutMeUserAgreement = aboutMeUserAgreement;
    this.aboutMeVersion = aboutMeVersion;
    this.aboutMeVip = aboutMeVip;
    this.aboutMeVipTip = aboutMeVipTip;
    this.btnHelp = btnHelp;
    this.btnQq = btnQq;
    this.btnQqGroup = btnQqGroup;
    this.downloadUpdateProcess = downloadUpdateProcess;
    this.downloadUpdateTip = downloadUpdateTip;
    this.tvAboutMeAccount = tvAboutMeAccount;
    this.tvCancelUser = tvCancelUser;
    this.tvQuitAccount = tvQuitAccount;
    this.tvSerialId = tvSerialId;
    this.tvShowLeftTime = tvShowLeftTime;
    this.tvUpdate = tvUpdate;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored reference itself, the same View object that bind received.
    return rootView;
  }

  @NonNull
  public static AboutMeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing from which to build layout parameters for the root;
    // use the three-argument form when the eventual container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutMeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root rather than the
    // parent; parent is still passed so the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.about_me_activity, parent, false);
    // Attaching is done here by hand instead; if attachToParent is true while parent is null,
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutMeActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below with id still
    // holding the failing resource id; only complete success reaches the return inside it.
    missingId: {
      id = R.id.about_me_account;
      // Lookups run in this fixed order, so when several views are absent the message names the
      // earliest: if both about_me_vip and tv_version were missing, the exception would name
      // about_me_vip and tv_version would never be looked up.
      ConstraintLayout aboutMeAccount = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeAccount == null) {
        break missingId;
      }

      id = R.id.about_me_cancel_user;
      ConstraintLayout aboutMeCancelUser = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeCancelUser == null) {
        break missingId;
      }

      id = R.id.about_me_content_abc;
      ActionBarEx aboutMeContentAbc = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeContentAbc == null) {
        break missingId;
      }

      id = R.id.about_me_privacy;
      ConstraintLayout aboutMePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (aboutMePrivacy == null) {
        break missingId;
      }

      id = R.id.about_me_serial_id;
      ConstraintLayout aboutMeSerialId = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeSerialId == null) {
        break missingId;
      }

      id = R.id.about_me_suggest;
      ConstraintLayout aboutMeSuggest = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeSuggest == null) {
        break missingId;
      }

      id = R.id.about_me_time_data;
      ConstraintLayout aboutMeTimeData = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeTimeData == null) {
        break missingId;
      }

      id = R.id.about_me_tv;
      ConstraintLayout aboutMeTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeTv == null) {
        break missingId;
      }

      id = R.id.about_me_user_agreement;
      ConstraintLayout aboutMeUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeUserAgreement == null) {
        break missingId;
      }

      id = R.id.about_me_version;
      ConstraintLayout aboutMeVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeVersion == null) {
        break missingId;
      }

      id = R.id.about_me_vip;
      ConstraintLayout aboutMeVip = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeVip == null) {
        break missingId;
      }

      id = R.id.about_me_vip_tip;
      ConstraintLayout aboutMeVipTip = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeVipTip == null) {
        break missingId;
      }

      id = R.id.btn_help;
      Button btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_qq;
      Button btnQq = ViewBindings.findChildViewById(rootView, id);
      if (btnQq == null) {
        break missingId;
      }

      id = R.id.btn_qq_group;
      Button btnQqGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnQqGroup == null) {
        break missingId;
      }

      id = R.id.download_update_process;
      ProgressBar downloadUpdateProcess = ViewBindings.findChildViewById(rootView, id);
      if (downloadUpdateProcess == null) {
        break missingId;
      }

      id = R.id.download_update_tip;
      TextView downloadUpdateTip = ViewBindings.findChildViewById(rootView, id);
      if (downloadUpdateTip == null) {
        break missingId;
      }

      id = R.id.tv_about_me_account;
      TextView tvAboutMeAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMeAccount == null) {
        break missingId;
      }

      id = R.id.tv_cancel_user;
      TextView tvCancelUser = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelUser == null) {
        break missingId;
      }

      id = R.id.tv_quit_account;
      TextView tvQuitAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvQuitAccount == null) {
        break missingId;
      }

      id = R.id.tv_serial_id;
      TextView tvSerialId = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialId == null) {
        break missingId;
      }

      id = R.id.tv_show_left_time;
      TextView tvShowLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvShowLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // This cast is checked only at run time: a root that is not a ConstraintLayout fails with
      // ClassCastException after all lookups have succeeded.
      return new AboutMeActivityBinding((ConstraintLayout) rootView, aboutMeAccount,
          aboutMeCancelUser, aboutMeContentAbc, aboutMePrivacy, aboutMeSerialId, aboutMeSuggest,
          aboutMeTimeData, aboutMeTv, aboutMeUserAgreement, aboutMeVersion, aboutMeVip,
          aboutMeVipTip, btnHelp, btnQq, btnQqGroup, downloadUpdateProcess, downloadUpdateTip,
          tvAboutMeAccount, tvCancelUser, tvQuitAccount, tvSerialId, tvShowLeftTime, tvUpdate,
          tvVersion);
    }
    // Reached only through a break, so id is the failing lookup's id; getResourceName turns it
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown rather than returned as null, so callers of inflate and bind never receive
    // a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
