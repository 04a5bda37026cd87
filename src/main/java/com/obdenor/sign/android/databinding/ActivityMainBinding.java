/*
 * Gives typed, non-null fields for the activity_main views so MainActivity can use them without
 * findViewById. inflate builds the layout and hands its root to bind. bind looks up each required
 * id beneath the root in a fixed order. The first id not found stops the lookups and throws a
 * NullPointerException naming that id's resource; the root itself doubles as the main field.
 */
package com.obdenor.sign.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenor.sign.android.R;

/**
 * The constructor is private, so bind is the only way to get an instance.
 */
@SuppressWarnings("all")
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as main; bind passes the root, cast to FrameLayout, for both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Container that MainActivity adds its tab fragments to.
   */
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final LinearLayout navHomeButton;

  @NonNull
  public final ImageView navHomeButtonImg;

  @NonNull
  public final TextView navHomeButtonText;

  @NonNull
  public final LinearLayout navMyButton;

  @NonNull
  public final ImageView navMyButtonImg;

  @NonNull
  public final TextView navMyButtonText;

  @NonNull
  public final LinearLayout navSignButton;

  @NonNull
  public final ImageView navSignButtonImg;

  @NonNull
  public final TextView navSignButtonText;

  private ActivityMainBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout contentView,
      @NonNull LinearLayout loadingLayout,
      @NonNull FrameLayout main,
      @NonNull LinearLayout navHomeButton, @NonNull ImageView navHomeButtonImg,
      @NonNull TextView navHomeButtonText, @NonNull LinearLayout navMyButton,
      @NonNull ImageView navMyButtonImg, @NonNull TextView navMyButtonText,
      @NonNull LinearLayout navSignButton, @NonNull ImageView navSignButtonImg,
      @NonNull TextView navSignButtonText) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.loadingLayout = loadingLayout;
    this.main = main;
    this.navHomeButton = navHomeButton;
    this.navHomeButtonImg = navHomeButtonImg;
    this.navHomeButtonText = navHomeButtonText;
    this.navMyButton = navMyButton;
    this.navMyButtonImg = navMyButtonImg;
    this.navMyButtonText = navMyButtonText;
    this.navSignButton = navSignButton;
    this.navSignButtonImg = navSignButtonImg;
    this.navSignButtonText = navSignButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added by hand
    // below, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block and falls to the error path after it, with id still
    // holding the id that was not found.
    missingId: {
      // id is set before each lookup so the error names the failing view: if navMyButton is
      // missing, id holds R.id.navMyButton when the block is left.
      id = R.id.contentView;
      // findChildViewById searches the views under rootView, not rootView itself.
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // main needs no lookup because it is the root itself; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.navHomeButton;
      LinearLayout navHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (navHomeButton == null) {
        break missingId;
      }

      id = R.id.navHomeButtonImg;
      ImageView navHomeButtonImg = ViewBindings.findChildViewById(rootView, id);
      if (navHomeButtonImg == null) {
        break missingId;
      }

      id = R.id.navHomeButtonText;
      TextView navHomeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (navHomeButtonText == null) {
        break missingId;
      }

      id = R.id.navMyButton;
      LinearLayout navMyButton = ViewBindings.findChildViewById(rootView, id);
      if (navMyButton == null) {
        break missingId;
      }

      id = R.id.navMyButtonImg;
      ImageView navMyButtonImg = ViewBindings.findChildViewById(rootView, id);
      if (navMyButtonImg == null) {
        break missingId;
      }

      id = R.id.navMyButtonText;
      TextView navMyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (navMyButtonText == null) {
        break missingId;
      }

      id = R.id.navSignButton;
      LinearLayout navSignButton = ViewBindings.findChildViewById(rootView, id);
      if (navSignButton == null) {
        break missingId;
      }

      id = R.id.navSignButtonImg;
      ImageView navSignButtonImg = ViewBindings.findChildViewById(rootView, id);
      if (navSignButtonImg == null) {
        break missingId;
      }

      id = R.id.navSignButtonText;
      TextView navSignButtonText = ViewBindings.findChildViewById(rootView, id);
      if (navSignButtonText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new ActivityMainBinding((FrameLayout) rootView,
          contentView, loadingLayout, main, navHomeButton, navHomeButtonImg,
          navHomeButtonText, navMyButton, navMyButtonImg, navMyButtonText, navSignButton,
          navSignButtonImg, navSignButtonText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
