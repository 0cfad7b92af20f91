/*
 * Binds the activity_login layout into one object holding its ConstraintLayout root and fourteen
 * child views. inflate builds the tree from the layout and passes its root to bind. bind looks up
 * each child by id in a fixed order and calls the private constructor only when every lookup found
 * a view. A built instance therefore has every public field set to a found view, and callers reach
 * the views through those fields and getRoot. A missing id instead ends in a NullPointerException
 * whose message names the first one missing.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

import per.goweii.actionbarex.ActionBarEx;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText loginEmail;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final ConstraintLayout panelLoginClick;

  @NonNull
  public final ConstraintLayout panelLoginInput;

  @NonNull
  public final ConstraintLayout panelRegisterClick;

  @NonNull
  public final ConstraintLayout panelRegisterInput;

  @NonNull
  public final EditText registerEmail;

  @NonNull
  public final EditText registerPassword;

  @NonNull
  public final EditText registerPassword2;

  @NonNull
  public final ActionBarEx titleContentAbc;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  /**
   * Private, so bind is the only way to build an instance; it only stores the references it is
   * given.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnRegister, @NonNull EditText loginEmail,
      @NonNull EditText loginPassword, @NonNull ConstraintLayout panelLoginClick,
      @NonNull ConstraintLayout panelLoginInput, @NonNull ConstraintLayout panelRegisterClick,
      @NonNull ConstraintLayout panelRegisterInput, @NonNull EditText registerEmail,
      @NonNull EditText registerPassword, @NonNull EditText registerPassword2,
      @NonNull ActionBarEx titleContentAbc, @NonNull TextView tvLogin, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.loginEmail = loginEmail;
    this.loginPassword = loginPassword;
    this.panelLoginClick = panelLoginClick;
    this.panelLoginInput = panelLoginInput;
    this.panelRegisterClick = panelRegisterClick;
    this.panelRegisterInput = panelRegisterInput;
    this.registerEmail = registerEmail;
    this.registerPassword = registerPassword;
    this.registerPassword2 = registerPassword2;
    this.titleContentAbc = titleContentAbc;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and its layout params are not generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root instead of the
    // parent and uses the parent only for layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Lookups run in the order written. If both login_email and tv_login were absent, id would
    // hold login_email's id at the break, so only that one would appear in the message.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.login_email;
      EditText loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.panel_login_click;
      ConstraintLayout panelLoginClick = ViewBindings.findChildViewById(rootView, id);
      if (panelLoginClick == null) {
        break missingId;
      }

      id = R.id.panel_login_input;
      ConstraintLayout panelLoginInput = ViewBindings.findChildViewById(rootView, id);
      if (panelLoginInput == null) {
        break missingId;
      }

      id = R.id.panel_register_click;
      ConstraintLayout panelRegisterClick = ViewBindings.findChildViewById(rootView, id);
      if (panelRegisterClick == null) {
        break missingId;
      }

      id = R.id.panel_register_input;
      ConstraintLayout panelRegisterInput = ViewBindings.findChildViewById(rootView, id);
      if (panelRegisterInput == null) {
        break missingId;
      }

      id = R.id.register_email;
      EditText registerEmail = ViewBindings.findChildViewById(rootView, id);
      if (registerEmail == null) {
        break missingId;
      }

      id = R.id.register_password;
      EditText registerPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerPassword == null) {
        break missingId;
      }

      id = R.id.register_password2;
      EditText registerPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (registerPassword2 == null) {
        break missingId;
      }

      id = R.id.title_content_abc;
      ActionBarEx titleContentAbc = ViewBindings.findChildViewById(rootView, id);
      if (titleContentAbc == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the cast throws ClassCastException if the layout root is
      // not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, btnRegister,
          loginEmail, loginPassword, panelLoginClick, panelLoginInput, panelRegisterClick,
          panelRegisterInput, registerEmail, registerPassword, registerPassword2, titleContentAbc,
          tvLogin, tvRegister);
    }
    // getResourceName turns the numeric id into the package:type/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
