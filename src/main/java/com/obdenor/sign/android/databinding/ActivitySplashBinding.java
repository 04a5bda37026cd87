/*
 * Binds the activity_splash layout: its FrameLayout root, also exposed as splashMain, and one
 * required TextView with id version. bind throws a NullPointerException naming the resource if
 * that view is missing.
 */
package com.obdenor.sign.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenor.sign.android.R;

/**
 * 启动页面
 */
@SuppressWarnings("all")
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout splashMain;

  @NonNull
  public final TextView version;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout splashMain,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.splashMain = splashMain;
    this.version = version;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the root itself; when attachToParent is true the code adds it to
    // parent by hand.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // splashMain is the root itself, so a root that is not a FrameLayout fails here with
      // ClassCastException.
      FrameLayout splashMain = (FrameLayout) rootView;

      // version is the only lookup; id is set first so the error path can name it.
      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, splashMain, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
