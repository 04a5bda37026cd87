/*
 * Binds the home_fragment layout: a RelativeLayout root holding one required WebViewWidget with id
 * webViewWidget. inflate builds the view tree and passes its root to bind. bind throws a
 * NullPointerException naming the resource when that widget is not found under the root.
 */
package com.obdenor.sign.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenor.sign.android.R;
import com.obdenor.sign.android.widget.WebViewWidget;

/**
 * 首页
 */
@SuppressWarnings("all")
public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebViewWidget webViewWidget;

  private HomeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull WebViewWidget webViewWidget) {
    this.rootView = rootView;
    this.webViewWidget = webViewWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    // With a null parent, passing true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webViewWidget;
      // Searches only below the root, so the root itself never matches this id.
      WebViewWidget webViewWidget = ViewBindings.findChildViewById(rootView, id);
      if (webViewWidget == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so another root type fails with ClassCastException.
      return new HomeFragmentBinding((RelativeLayout) rootView, webViewWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
