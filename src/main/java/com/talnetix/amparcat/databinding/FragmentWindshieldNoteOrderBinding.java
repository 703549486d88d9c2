/*
 * Holds typed references to the five required children of the fragment_windshield_note_order
 * layout, whose root is a ScrollView. Most are app widgets (BillingDataView, AppInfoBox,
 * AppQuantityPicker, AppDetailsListItem), plus one AppCompatButton. Callers get an instance either
 * from inflate, which builds the tree and calls bind, or from bind on a tree they already have.
 * Either way, the private constructor runs only after every child was found.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.account.billing.BillingDataView;
import com.talnetix.amparcat.ui.widgets.AppDetailsListItem;
import com.talnetix.amparcat.ui.widgets.AppInfoBox;
import com.talnetix.amparcat.ui.widgets.AppQuantityPicker;

public final class FragmentWindshieldNoteOrderBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field's declared type must match the widget class in the layout. findChildViewById is
   * generic, so a mismatch still compiles but throws ClassCastException at the assignment in bind.
   */
  @NonNull
  public final BillingDataView billingDataView;

  @NonNull
  public final AppInfoBox infoBox;

  @NonNull
  public final AppCompatButton orderButton;

  @NonNull
  public final AppQuantityPicker quantityPicker;

  @NonNull
  public final AppDetailsListItem totalPrice;

  /**
   * Private, so bind is the only caller, and every argument it passes was checked for null first.
   */
  private FragmentWindshieldNoteOrderBinding(@NonNull ScrollView rootView,
      @NonNull BillingDataView billingDataView, @NonNull AppInfoBox infoBox,
      @NonNull AppCompatButton orderButton, @NonNull AppQuantityPicker quantityPicker,
      @NonNull AppDetailsListItem totalPrice) {
    this.rootView = rootView;
    this.billingDataView = billingDataView;
    this.infoBox = infoBox;
    this.orderButton = orderButton;
    this.quantityPicker = quantityPicker;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWindshieldNoteOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the ScrollView root carries no layout params until something adds it
    // to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWindshieldNoteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated root itself, which bind needs.
    View root = inflater.inflate(R.layout.fragment_windshield_note_order, parent, false);
    if (attachToParent) {
      // Only safe when parent is non-null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWindshieldNoteOrderBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // If quantityPicker and totalPrice are both missing, id still holds R.id.quantityPicker when
    // the block is left, so the message names quantityPicker.
    missingId: {
      id = R.id.billingDataView;
      BillingDataView billingDataView = ViewBindings.findChildViewById(rootView, id);
      if (billingDataView == null) {
        break missingId;
      }

      id = R.id.infoBox;
      AppInfoBox infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.orderButton;
      AppCompatButton orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.quantityPicker;
      AppQuantityPicker quantityPicker = ViewBindings.findChildViewById(rootView, id);
      if (quantityPicker == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      AppDetailsListItem totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the ScrollView cast comes after them, so a
      // wrongly typed root throws ClassCastException here.
      return new FragmentWindshieldNoteOrderBinding((ScrollView) rootView, billingDataView, infoBox,
          orderButton, quantityPicker, totalPrice);
    }
    // Runs only when a lookup broke out of the block, because a full match returns before reaching
    // this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
