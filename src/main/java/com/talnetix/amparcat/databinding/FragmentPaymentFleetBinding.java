/*
 * Binds the views of the fragment_payment_fleet layout into one object whose fields hold the root
 * LinearLayout, an info container, a message TextView and two PaymentTypeButton instances. Both
 * inflate overloads end in bind. bind looks up each required child by id, stops at the first one
 * that is absent and throws. Otherwise it passes all of them to the private constructor, so a
 * built instance never has a null field.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.PaymentTypeButton;

public final class FragmentPaymentFleetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flLlInfo;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final PaymentTypeButton personalButton;

  @NonNull
  public final PaymentTypeButton serviceButton;

  private FragmentPaymentFleetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flLlInfo, @NonNull TextView infoMessage,
      @NonNull PaymentTypeButton personalButton, @NonNull PaymentTypeButton serviceButton) {
    this.rootView = rootView;
    this.flLlInfo = flLlInfo;
    this.infoMessage = infoMessage;
    this.personalButton = personalButton;
    this.serviceButton = serviceButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentFleetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentFleetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters from it, but attaching is
    // always left false here. The addView below attaches the root only when asked, so with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_payment_fleet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentFleetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_ll_info;
      LinearLayout flLlInfo = ViewBindings.findChildViewById(rootView, id);
      if (flLlInfo == null) {
        break missingId;
      }

      id = R.id.infoMessage;
      TextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.personalButton;
      PaymentTypeButton personalButton = ViewBindings.findChildViewById(rootView, id);
      if (personalButton == null) {
        break missingId;
      }

      id = R.id.serviceButton;
      PaymentTypeButton serviceButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type fails here
      // only after all four lookups have succeeded.
      return new FragmentPaymentFleetBinding((LinearLayout) rootView, flLlInfo, infoMessage,
          personalButton, serviceButton);
    }
    // This line is reached only through a break, so id still holds the lookup that failed. For
    // example, if fl_ll_info is found but infoMessage is not, the message names the infoMessage
    // resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
