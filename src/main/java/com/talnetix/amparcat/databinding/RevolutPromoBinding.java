/*
 * Holds the promo layout, whose root is also the only bound view, a LinearLayoutCompat. The
 * inflate overloads build that view and pass it to bind, which null-checks the view, casts it and
 * wraps it.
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

public final class RevolutPromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView, because bind passes the one cast root for both.
   */
  @NonNull
  public final LinearLayoutCompat revolutPromoLayout;

  private RevolutPromoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat revolutPromoLayout) {
    this.rootView = rootView;
    this.revolutPromoLayout = revolutPromoLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RevolutPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RevolutPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so inflation can build layout params for it, and attaching is left to
    // attachToParent. When attachToParent is true the parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.revolut_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RevolutPromoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    LinearLayoutCompat revolutPromoLayout = (LinearLayoutCompat) rootView;
    return new RevolutPromoBinding((LinearLayoutCompat) rootView, revolutPromoLayout);
  }
}
