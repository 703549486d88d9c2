/*
 * Wraps the app_adults_only_right_container layout in a holder that exposes only its root
 * RelativeLayout, with no child views bound. The inflate overloads create the tree and hand its
 * root to bind, which checks for null and casts.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnetix.amparcat.R;

public final class AppAdultsOnlyRightContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private AppAdultsOnlyRightContainerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppAdultsOnlyRightContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppAdultsOnlyRightContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent is used only to build layout params; the next step
    // attaches the root when requested.
    View root = inflater.inflate(R.layout.app_adults_only_right_container, parent, false);
    // When this is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppAdultsOnlyRightContainerBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming the argument, so a holder never holds a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a RelativeLayout root; any other type throws ClassCastException.
    return new AppAdultsOnlyRightContainerBinding((RelativeLayout) rootView);
  }
}
