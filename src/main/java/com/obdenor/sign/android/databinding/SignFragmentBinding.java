/*
 * Binds the sign_fragment layout, exposing its RelativeLayout root and the required WebViewWidget
 * with id webViewWidget. bind looks the widget up beneath the root. When it is absent, the labeled
 * block is left and a NullPointerException carrying the id's resource name is thrown.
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
 * 签检
 */
@SuppressWarnings("all")
public final class SignFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebViewWidget webViewWidget;

  private SignFragmentBinding(@NonNull RelativeLayout rootView,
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
  public static SignFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; attaching, when
    // asked, is done by addView below, which fails if parent is null.
    View root = inflater.inflate(R.layout.sign_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webViewWidget;
      WebViewWidget webViewWidget = ViewBindings.findChildViewById(rootView, id);
      if (webViewWidget == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new SignFragmentBinding((RelativeLayout) rootView, webViewWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
