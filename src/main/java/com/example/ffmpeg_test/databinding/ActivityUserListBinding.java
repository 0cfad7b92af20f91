/*
 * Binds the activity_user_list layout into one object with typed fields for a Button, an EditText,
 * a nested ConstraintLayout, a RecyclerView and an ActionBarEx under a ConstraintLayout root. Both
 * inflate overloads end in bind. bind checks the five ids in order and either constructs the
 * binding or throws with the first id it could not find. The resulting fields are final and
 * non-null.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

import per.goweii.actionbarex.ActionBarEx;

public final class ActivityUserListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText editUid;

  @NonNull
  public final ConstraintLayout panelSearch;

  @NonNull
  public final RecyclerView rvUserList;

  @NonNull
  public final ActionBarEx userListAbc;

  /**
   * Private, so the only way to an instance is through bind with every view found; each argument
   * goes to the field of the same name.
   */
  private ActivityUserListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSearch,
      @NonNull EditText editUid, @NonNull ConstraintLayout panelSearch,
      @NonNull RecyclerView rvUserList, @NonNull ActionBarEx userListAbc) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.editUid = editUid;
    this.panelSearch = panelSearch;
    this.rvUserList = rvUserList;
    this.userListAbc = userListAbc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater leaves attaching to the explicit step below, so bind runs once
    // on the same root whether or not it gets attached. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // With edit_uid and rv_user_list both absent, btn_search passes, id becomes R.id.edit_uid, the
    // block breaks, and rv_user_list is never searched.
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edit_uid;
      EditText editUid = ViewBindings.findChildViewById(rootView, id);
      if (editUid == null) {
        break missingId;
      }

      id = R.id.panel_search;
      ConstraintLayout panelSearch = ViewBindings.findChildViewById(rootView, id);
      if (panelSearch == null) {
        break missingId;
      }

      id = R.id.rv_user_list;
      RecyclerView rvUserList = ViewBindings.findChildViewById(rootView, id);
      if (rvUserList == null) {
        break missingId;
      }

      id = R.id.user_list_abc;
      ActionBarEx userListAbc = ViewBindings.findChildViewById(rootView, id);
      if (userListAbc == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // here, after the lookups.
      return new ActivityUserListBinding((ConstraintLayout) rootView, btnSearch, editUid,
          panelSearch, rvUserList, userListAbc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
