/*
 * Exposes the single RecyclerView of the main_menu layout, which sits under a ConstraintLayout
 * root. inflate builds the tree, and bind looks up main_menu_view, returning a binding or throwing
 * when it is absent.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

public final class MainMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mainMenuView;

  private MainMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mainMenuView) {
    this.rootView = rootView;
    this.mainMenuView = mainMenuView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the root keeps no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the ConstraintLayout itself; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, id can only be main_menu_view when the throw below runs.
    missingId: {
      id = R.id.main_menu_view;
      RecyclerView mainMenuView = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuView == null) {
        break missingId;
      }

      return new MainMenuBinding((ConstraintLayout) rootView, mainMenuView);
    }
    // The name is resolved through the root's Resources into package:id/main_menu_view form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
