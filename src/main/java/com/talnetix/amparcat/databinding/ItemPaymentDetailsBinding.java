/*
 * Binds the item_payment_details row, a LinearLayout root carrying a label, a value, a valueStrike
 * text, a tag, an icon, three text buttons, an info button, a switch and an AppQuantityPicker.
 * inflate creates the view tree and passes it to bind. bind walks eleven child IDs in a fixed
 * order and builds the binding only when all of them are present. The result gives callers one
 * object through which every control of a row can be configured.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppQuantityPicker;

public final class ItemPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind assigns the root itself here, so this field and getRoot() refer to
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout apdLlCardContainer;

  /**
   * button, button2 and button3 are declared as TextView, so any TextView subclass at these IDs
   * binds, while infoButton must be an AppCompatButton.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final TextView button2;

  @NonNull
  public final TextView button3;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppCompatButton infoButton;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppQuantityPicker quantityPicker;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueStrike;

  private ItemPaymentDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout apdLlCardContainer, @NonNull TextView button, @NonNull TextView button2,
      @NonNull TextView button3, @NonNull ImageView iconView, @NonNull AppCompatButton infoButton,
      @NonNull TextView label, @NonNull AppQuantityPicker quantityPicker,
      @NonNull SwitchCompat switchView, @NonNull TextView tag, @NonNull TextView value,
      @NonNull TextView valueStrike) {
    this.rootView = rootView;
    this.apdLlCardContainer = apdLlCardContainer;
    this.button = button;
    this.button2 = button2;
    this.button3 = button3;
    this.iconView = iconView;
    this.infoButton = infoButton;
    this.label = label;
    this.quantityPicker = quantityPicker;
    this.switchView = switchView;
    this.tag = tag;
    this.value = value;
    this.valueStrike = valueStrike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. Attaching happens after inflation only when requested,
    // and requesting it with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root without a lookup, so it can never be the reported missing view. The
      // cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout apdLlCardContainer = (LinearLayout) rootView;

      // The order of these eleven lookups decides which ID is reported when several are missing.
      // For example, with both tag and value absent, the break after tag leaves id at R.id.tag and
      // the message names tag.
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      TextView button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.infoButton;
      // findChildViewById's result is cast to the declared type at this assignment, so a view with
      // this ID that is not an AppCompatButton throws ClassCastException instead of reaching the
      // null check.
      AppCompatButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.quantityPicker;
      AppQuantityPicker quantityPicker = ViewBindings.findChildViewById(rootView, id);
      if (quantityPicker == null) {
        break missingId;
      }

      id = R.id.switchView;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.valueStrike;
      TextView valueStrike = ViewBindings.findChildViewById(rootView, id);
      if (valueStrike == null) {
        break missingId;
      }

      return new ItemPaymentDetailsBinding((LinearLayout) rootView, apdLlCardContainer, button,
          button2, button3, iconView, infoButton, label, quantityPicker, switchView, tag, value,
          valueStrike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
