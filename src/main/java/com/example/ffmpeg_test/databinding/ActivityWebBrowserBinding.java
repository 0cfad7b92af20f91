/*
 * Binds the activity_web_browser layout into one object holding its ConstraintLayout root, an
 * ActionBarEx and a WebView as typed fields. inflate creates the tree and hands it to bind. bind
 * looks up both views by id and builds the binding, or throws naming the first id it did not find.
 */
package com.example.ffmpeg_test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ffmpeg_test.R;

import per.goweii.actionbarex.ActionBarEx;

public final class ActivityWebBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarEx titleContentAbc;

  @NonNull
  public final WebView webView;

  private ActivityWebBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarEx titleContentAbc, @NonNull WebView webView) {
    this.rootView = rootView;
    this.titleContentAbc = titleContentAbc;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but not attached by the inflater. The
    // conditional add attaches it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBrowserBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.title_content_abc;
      ActionBarEx titleContentAbc = ViewBindings.findChildViewById(rootView, id);
      if (titleContentAbc == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebBrowserBinding((ConstraintLayout) rootView, titleContentAbc, webView);
    }
    // If web_view is missing but title_content_abc is present, id stays at R.id.web_view, so the
    // message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
