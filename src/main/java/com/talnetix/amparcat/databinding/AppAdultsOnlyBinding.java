/*
 * Wraps the app_adults_only layout in a holder that exposes only its root LinearLayoutCompat, with
 * no child views bound. The inflate overloads create the tree and pass its root to bind, which
 * checks for null and casts.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.talnetix.amparcat.R;

public final class AppAdultsOnlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private AppAdultsOnlyBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AppAdultsOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppAdultsOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the parent supplies only layout params; the addView below
    // attaches the root when asked.
    View root = inflater.inflate(R.layout.app_adults_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppAdultsOnlyBinding bind(@NonNull View rootView) {
    // Fails at once with a message naming the argument, so a holder never stores a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The given view must be a LinearLayoutCompat; any other type throws ClassCastException.
    return new AppAdultsOnlyBinding((LinearLayoutCompat) rootView);
  }
}
