/*
 * Wraps the activity_splash_screen layout in a holder that exposes only its root FrameLayout, with
 * no child views bound. The inflate overloads create the view tree and pass its root to bind,
 * which checks for null and casts.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnetix.amparcat.R;

public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivitySplashScreenBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout params; the addView
    // below attaches the root when asked.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // Fails at once with a message naming the argument, so no holder can end up with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The given view must be a FrameLayout; any other type throws ClassCastException.
    return new ActivitySplashScreenBinding((FrameLayout) rootView);
  }
}
