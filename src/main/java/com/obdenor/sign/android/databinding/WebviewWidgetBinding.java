/*
 * Binds the views of the webview_widget layout. inflate adds the layout's children straight into
 * the given parent and then looks them up under that parent, so the parent becomes the binding's
 * root. bind looks up the three required IDs in a fixed order and builds the binding only when all
 * are found. The first missing ID is reported by its resource name in a NullPointerException.
 */
package com.obdenor.sign.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenor.sign.android.R;

public final class WebviewWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final WebView webview;

  private WebviewWidgetBinding(@NonNull View rootView, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull WebView webview) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.webview = webview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here
    // before inflate would attach the layout's children to nothing.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the inflated views to it, which is
    // why the lookup below runs on parent rather than on the returned view.
    inflater.inflate(R.layout.webview_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static WebviewWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the ID that failed, so the message below names the exact view
    // that is missing.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new WebviewWidgetBinding(rootView, progressBar, swipeRefresh, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
