/*
 * Binds the item_payment_input layout, a LinearLayout root holding an icon, a label and an
 * AppFormTextInput, so a form row can be filled in through typed fields. inflate inflates without
 * attaching, adds the root to the parent only when asked and hands it to bind. bind resolves the
 * three children and throws a NullPointerException naming the first one not found.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppFormTextInput;

public final class ItemPaymentInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppFormTextInput input;

  @NonNull
  public final TextView label;

  private ItemPaymentInputBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull AppFormTextInput input, @NonNull TextView label) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.input = input;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent is still used for layout
    // params. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_payment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup, so a break leaves it holding the missing view's ID. If
      // iconView and label are both absent, iconView is the one reported.
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.input;
      AppFormTextInput input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ItemPaymentInputBinding((LinearLayout) rootView, iconView, input, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
