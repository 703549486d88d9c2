/*
 * Binds item_cost_button, whose whole layout is one AppCompatTextView, so the root and costButton
 * are the same view. With no children to look up, bind only rejects a null view and casts. A root
 * of any other type fails with ClassCastException.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.talnetix.amparcat.R;

public final class ItemCostButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView costButton;

  private ItemCostButtonBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView costButton) {
    this.rootView = rootView;
    this.costButton = costButton;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCostButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCostButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cost_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCostButtonBinding bind(@NonNull View rootView) {
    // The explicit check is needed because nothing here dereferences rootView before the casts,
    // and casting null succeeds silently, which would leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView costButton = (AppCompatTextView) rootView;

    return new ItemCostButtonBinding((AppCompatTextView) rootView, costButton);
  }
}
