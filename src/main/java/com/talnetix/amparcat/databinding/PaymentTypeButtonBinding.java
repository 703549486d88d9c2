/*
 * Binds the payment_type_button layout, a RelativeLayout holding a text button, an icon, a title
 * and a shadow view. The inflate overloads build the tree and pass it to bind. bind looks up the
 * children in a fixed order and throws on the first one it cannot find. buttonRoot is not looked
 * up at all: it is the root itself. The instance keeps only the final references it is built with.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class PaymentTypeButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView button;

  @NonNull
  public final ImageView buttonIcon;

  /**
   * Refers to the same object as the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout buttonRoot;

  @NonNull
  public final TextView buttonTitle;

  @NonNull
  public final View shadowView;

  /**
   * Private so that every field is filled by bind, which has checked each one.
   */
  private PaymentTypeButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView button, @NonNull ImageView buttonIcon,
      @NonNull RelativeLayout buttonRoot, @NonNull TextView buttonTitle,
      @NonNull View shadowView) {
    this.rootView = rootView;
    this.button = button;
    this.buttonIcon = buttonIcon;
    this.buttonRoot = buttonRoot;
    this.buttonTitle = buttonTitle;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentTypeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentTypeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.payment_type_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentTypeButtonBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return, and id then names the failed lookup in the
    // exception below.
    missingId: {
      id = R.id.button;
      AppCompatTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonIcon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      // The root is cast here, part-way through the lookups. A root that is not a RelativeLayout
      // throws a ClassCastException after button and buttonIcon are found but before buttonTitle
      // is searched.
      RelativeLayout buttonRoot = (RelativeLayout) rootView;

      id = R.id.buttonTitle;
      TextView buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // buttonRoot and the first argument are the same object, so two fields share one view.
      return new PaymentTypeButtonBinding((RelativeLayout) rootView, button, buttonIcon, buttonRoot,
          buttonTitle, shadowView);
    }
    // For example, if buttonTitle and shadowView are both absent, id holds R.id.buttonTitle, and
    // only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
