package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

/**
 * A view binding for the {@code R.layout.item_large_value} layout file.
 *
 * @see ItemLargeValueBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class ItemLargeValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  /**
   * Reached only through bind, after all three views were found.
   */
  private ItemLargeValueBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView currency,
      @NonNull TextView label, @NonNull TextView value) {
    this.rootView = rootView;
    this.currency = currency;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates the view bound to this class.
   *
   * @param inflater The inflater to fetch the layout resources.
   * @return A new instance.
   */
  @NonNull
  public static ItemLargeValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view bound to this class.
   *
   * @param inflater The inflater to fetch the layout resources.
   * @param parent An optional parent view for the inflated hierarchy.
   * @param attachToParent Whether to attach the inflated root to the given {@code parent}.
   * @return A new instance.
   */
  @NonNull
  public static ItemLargeValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used here only to resolve the root's layout params.
    View root = inflater.inflate(R.layout.item_large_value, parent, false);
    // Attaching requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the view hierarchy to a view binding class.
   *
   * @param rootView The root view of the inflated hierarchy.
   * @return A new instance.
   * @throws NullPointerException when one of the views cannot be satisfied.
   */
  @NonNull
  public static ItemLargeValueBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first missing view ends the block; later views are not
    // checked.
    missingId: {
      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayoutCompat, even though
      // all lookups succeeded.
      return new ItemLargeValueBinding((LinearLayoutCompat) rootView, currency, label, value);
    }
    // id is the one whose lookup failed, e.g. R.id.label when currency exists but label does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
