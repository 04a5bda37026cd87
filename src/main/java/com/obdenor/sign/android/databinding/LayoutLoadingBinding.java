/*
 * Binds the layout_loading layout, whose LinearLayout root is the only bound view, exposed both as
 * the root and as loadingLayout. No child ids are looked up, so bind never reaches a missing-view
 * error.
 */
package com.obdenor.sign.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdenor.sign.android.R;

/**
 * 加载中布局
 */
@SuppressWarnings("all")
public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loadingLayout;

  private LayoutLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadingLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // With no lookup to fail, this explicit check is what rejects a null root, using the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up as the same object; a root that is not a LinearLayout fails with
    // ClassCastException.
    LinearLayout loadingLayout = (LinearLayout) rootView;

    return new LayoutLoadingBinding((LinearLayout) rootView, loadingLayout);
  }
}
