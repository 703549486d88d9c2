/*
 * Wraps the fragment_recharge_credits layout, whose root is a ScrollView, and exposes eight
 * children. These are four RechargeOptionButton views, a GooglePayButton, an AppInfoBox, a
 * ProgressBar and the LinearLayout paymentMethodsContainer. The inflate overloads create the view
 * tree and pass its root to bind, which resolves each child by id in a fixed order and constructs
 * the holder only if none is missing. A missing id stops the lookups and raises a
 * NullPointerException naming that id. The fields of any instance are therefore all non-null and
 * all point into the single tree returned by getRoot.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppInfoBox;
import com.talnetix.amparcat.ui.widgets.GooglePayButton;
import com.talnetix.amparcat.ui.widgets.RechargeOptionButton;

public final class FragmentRechargeCreditsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Four fields share the RechargeOptionButton type (cardButton, revolutButton, selfPayButton,
   * smsButton); they differ only by the id each was found under.
   */
  @NonNull
  public final RechargeOptionButton cardButton;

  @NonNull
  public final GooglePayButton googlePayButton;

  @NonNull
  public final AppInfoBox infoMessage;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout paymentMethodsContainer;

  @NonNull
  public final RechargeOptionButton revolutButton;

  @NonNull
  public final RechargeOptionButton selfPayButton;

  @NonNull
  public final RechargeOptionButton smsButton;

  /**
   * Parameters follow the alphabetical order of the field names, the same order bind checks them
   * in. Swapping two RechargeOptionButton arguments would still compile but would wire the wrong
   * views.
   */
  private FragmentRechargeCreditsBinding(@NonNull ScrollView rootView,
      @NonNull RechargeOptionButton cardButton, @NonNull GooglePayButton googlePayButton,
      @NonNull AppInfoBox infoMessage, @NonNull ProgressBar loading,
      @NonNull LinearLayout paymentMethodsContainer, @NonNull RechargeOptionButton revolutButton,
      @NonNull RechargeOptionButton selfPayButton, @NonNull RechargeOptionButton smsButton) {
    this.rootView = rootView;
    this.cardButton = cardButton;
    this.googlePayButton = googlePayButton;
    this.infoMessage = infoMessage;
    this.loading = loading;
    this.paymentMethodsContainer = paymentMethodsContainer;
    this.revolutButton = revolutButton;
    this.selfPayButton = selfPayButton;
    this.smsButton = smsButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargeCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without a container's layout params and
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the ScrollView root itself. With true it would
    // return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_recharge_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeCreditsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the labeled block with its id left in "id".
    int id;
    // Lookups stop at the first null. If both loading and smsButton are missing, the message names
    // loading, because it is checked fourth and smsButton eighth.
    missingId: {
      id = R.id.cardButton;
      RechargeOptionButton cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      id = R.id.googlePayButton;
      GooglePayButton googlePayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePayButton == null) {
        break missingId;
      }

      id = R.id.info_message;
      AppInfoBox infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.paymentMethodsContainer;
      // findChildViewById searches the subtrees of the root's children, so the buttons are found
      // by id whether or not they sit inside this container.
      LinearLayout paymentMethodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsContainer == null) {
        break missingId;
      }

      id = R.id.revolutButton;
      RechargeOptionButton revolutButton = ViewBindings.findChildViewById(rootView, id);
      if (revolutButton == null) {
        break missingId;
      }

      id = R.id.selfPayButton;
      RechargeOptionButton selfPayButton = ViewBindings.findChildViewById(rootView, id);
      if (selfPayButton == null) {
        break missingId;
      }

      id = R.id.smsButton;
      RechargeOptionButton smsButton = ViewBindings.findChildViewById(rootView, id);
      if (smsButton == null) {
        break missingId;
      }

      // Reached only after all eight checks pass; the cast throws ClassCastException if the given
      // root is not a ScrollView.
      return new FragmentRechargeCreditsBinding((ScrollView) rootView, cardButton, googlePayButton,
          infoMessage, loading, paymentMethodsContainer, revolutButton, selfPayButton, smsButton);
    }
    // getResourceName gives the package-qualified name of the failing id, for example the one for
    // info_message if the third lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
