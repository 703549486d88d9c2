/*
 * Binds three child views of the fragment_billing_data layout, whose root must be a ScrollView,
 * into final typed fields. The inflate overloads inflate detached, optionally add the root to a
 * parent, and then call bind, which can also be used directly. bind looks up each view by ID in a
 * fixed order. It throws a NullPointerException naming the first missing one instead of returning
 * a partial binding.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.account.billing.BillingDataView;

public final class FragmentBillingDataBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView acceptLabel;

  /**
   * A custom view from the billing package, found through the billingDataView ID.
   */
  @NonNull
  public final BillingDataView billingDataView;

  @NonNull
  public final AppCompatButton saveButton;

  /**
   * Private so that only bind, after checking all three views, can create an instance.
   */
  private FragmentBillingDataBinding(@NonNull ScrollView rootView, @NonNull TextView acceptLabel,
      @NonNull BillingDataView billingDataView, @NonNull AppCompatButton saveButton) {
    this.rootView = rootView;
    this.acceptLabel = acceptLabel;
    this.billingDataView = billingDataView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the returned view is the layout root; with attachToParent
    // true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_billing_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingDataBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the error path can name it after a break.
    int id;
    missingId: {
      // If both acceptLabel and saveButton are absent, only acceptLabel is reported, because the
      // block exits at the first null.
      id = R.id.acceptLabel;
      TextView acceptLabel = ViewBindings.findChildViewById(rootView, id);
      if (acceptLabel == null) {
        break missingId;
      }

      id = R.id.billingDataView;
      BillingDataView billingDataView = ViewBindings.findChildViewById(rootView, id);
      if (billingDataView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root type throws ClassCastException.
      return new FragmentBillingDataBinding((ScrollView) rootView, acceptLabel, billingDataView,
          saveButton);
    }
    // getResourceName yields the package:type/entry form of the failing ID, and throws
    // Resources.NotFoundException if that ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
