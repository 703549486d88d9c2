/*
 * Binds the pay_with_googlepay_button layout, whose root is a RelativeLayout with no child views
 * to look up. The inflate overloads build the tree and call bind. bind checks for null and casts
 * the root, so container and the root are the same object.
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

public final class PayWithGooglepayButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Private so that instances come only from bind, which has already rejected a null root.
   */
  private PayWithGooglepayButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayWithGooglepayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayWithGooglepayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_with_googlepay_button, parent, false);
    // A true attachToParent calls addView on parent, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayWithGooglepayButtonBinding bind(@NonNull View rootView) {
    // No child lookup happens here, and casting null does not throw. This explicit check is what
    // keeps a null root from being stored in the non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is simply the root cast to RelativeLayout, so it and getRoot return the same view.
    // A root of another type fails here with a ClassCastException.
    RelativeLayout container = (RelativeLayout) rootView;

    return new PayWithGooglepayButtonBinding((RelativeLayout) rootView, container);
  }
}
