/*
 * Binds the credits_notif layout. bind looks up eighteen child views by id in a fixed order, and
 * one of them, the toolbar, is wrapped in its own ToolbarTransparentBinding, so the result nests a
 * second binding. The first absent id stops the lookups and is reported by resource name in a
 * NullPointerException. Both inflate overloads funnel into bind. The finished object holds
 * references to the live views, so reading a field gives the view's current state rather than a
 * snapshot.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class CreditsNotifBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed publicly as container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btTransAccept;

  @NonNull
  public final ImageButton btTransfReject;

  /**
   * Not a child lookup: bind assigns the root view itself here, so container and getRoot() refer
   * to one LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout infoBox;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final TextView lbTransCreditsValue;

  @NonNull
  public final TextView lbTransDetails;

  @NonNull
  public final TextView lbTransDir;

  @NonNull
  public final TextView lbTransInfo;

  @NonNull
  public final TextView lbTransPerson;

  @NonNull
  public final TextView lbTransPhone;

  @NonNull
  public final LinearLayoutCompat llActionButtons;

  @NonNull
  public final LinearLayoutCompat llCreditsAccept;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayoutCompat llTransfReject;

  @NonNull
  public final LinearLayout llValue;

  @NonNull
  public final TextView phoneNumberLabel;

  /**
   * A nested binding rather than a view; its own fields are resolved by
   * ToolbarTransparentBinding.bind while this binding is being built.
   */
  @NonNull
  public final ToolbarTransparentBinding toolbar;

  @NonNull
  public final TextView txTransNotifAt;

  private CreditsNotifBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btTransAccept, @NonNull ImageButton btTransfReject,
      @NonNull LinearLayout container, @NonNull LinearLayout infoBox,
      @NonNull TextView infoMessage, @NonNull TextView lbTransCreditsValue,
      @NonNull TextView lbTransDetails, @NonNull TextView lbTransDir, @NonNull TextView lbTransInfo,
      @NonNull TextView lbTransPerson, @NonNull TextView lbTransPhone,
      @NonNull LinearLayoutCompat llActionButtons, @NonNull LinearLayoutCompat llCreditsAccept,
      @NonNull LinearLayout llLeft, @NonNull LinearLayoutCompat llTransfReject,
      @NonNull LinearLayout llValue, @NonNull TextView phoneNumberLabel,
      @NonNull ToolbarTransparentBinding toolbar, @NonNull TextView txTransNotifAt) {
    this.rootView = rootView;
    this.btTransAccept = btTransAccept;
    this.btTransfReject = btTransfReject;
    this.container = container;
    this.infoBox = infoBox;
    this.infoMessage = infoMessage;
    this.lbTransCreditsValue = lbTransCreditsValue;
    this.lbTransDetails = lbTransDetails;
    this.lbTransDir = lbTransDir;
    this.lbTransInfo = lbTransInfo;
    this.lbTransPerson = lbTransPerson;
    this.lbTransPhone = lbTransPhone;
    this.llActionButtons = llActionButtons;
    this.llCreditsAccept = llCreditsAccept;
    this.llLeft = llLeft;
    this.llTransfReject = llTransfReject;
    this.llValue = llValue;
    this.phoneNumberLabel = phoneNumberLabel;
    this.toolbar = toolbar;
    this.txTransNotifAt = txTransNotifAt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditsNotifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditsNotifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only provides layout parameters, and addView
    // below does the attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.credits_notif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditsNotifBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent: if both btTransAccept
      // and infoBox are missing, only btTransAccept is named, because the block is left at its
      // first failed check.
      ImageButton btTransAccept = ViewBindings.findChildViewById(rootView, R.id.btTransAccept);
      if (btTransAccept == null) {
        id = R.id.btTransAccept;
        break missingId;
      }

      ImageButton btTransfReject = ViewBindings.findChildViewById(rootView, R.id.btTransfReject);
      if (btTransfReject == null) {
        id = R.id.btTransfReject;
        break missingId;
      }

      // The root is cast here, after the two button lookups; a root that is not a LinearLayout
      // fails with ClassCastException at this point, before any later id is checked.
      LinearLayout container = (LinearLayout) rootView;

      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, R.id.infoBox);
      if (infoBox == null) {
        id = R.id.infoBox;
        break missingId;
      }

      TextView infoMessage = ViewBindings.findChildViewById(rootView, R.id.infoMessage);
      if (infoMessage == null) {
        id = R.id.infoMessage;
        break missingId;
      }

      TextView lbTransCreditsValue = ViewBindings.findChildViewById(rootView, R.id.lbTransCreditsValue);
      if (lbTransCreditsValue == null) {
        id = R.id.lbTransCreditsValue;
        break missingId;
      }

      TextView lbTransDetails = ViewBindings.findChildViewById(rootView, R.id.lbTransDetails);
      if (lbTransDetails == null) {
        id = R.id.lbTransDetails;
        break missingId;
      }

      TextView lbTransDir = ViewBindings.findChildViewById(rootView, R.id.lbTransDir);
      if (lbTransDir == null) {
        id = R.id.lbTransDir;
        break missingId;
      }

      TextView lbTransInfo = ViewBindings.findChildViewById(rootView, R.id.lbTransInfo);
      if (lbTransInfo == null) {
        id = R.id.lbTransInfo;
        break missingId;
      }

      TextView lbTransPerson = ViewBindings.findChildViewById(rootView, R.id.lbTransPerson);
      if (lbTransPerson == null) {
        id = R.id.lbTransPerson;
        break missingId;
      }

      TextView lbTransPhone = ViewBindings.findChildViewById(rootView, R.id.lbTransPhone);
      if (lbTransPhone == null) {
        id = R.id.lbTransPhone;
        break missingId;
      }

      LinearLayoutCompat llActionButtons = ViewBindings.findChildViewById(rootView, R.id.llActionButtons);
      if (llActionButtons == null) {
        id = R.id.llActionButtons;
        break missingId;
      }

      LinearLayoutCompat llCreditsAccept = ViewBindings.findChildViewById(rootView, R.id.llCreditsAccept);
      if (llCreditsAccept == null) {
        id = R.id.llCreditsAccept;
        break missingId;
      }

      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, R.id.llLeft);
      if (llLeft == null) {
        id = R.id.llLeft;
        break missingId;
      }

      LinearLayoutCompat llTransfReject = ViewBindings.findChildViewById(rootView, R.id.llTransfReject);
      if (llTransfReject == null) {
        id = R.id.llTransfReject;
        break missingId;
      }

      LinearLayout llValue = ViewBindings.findChildViewById(rootView, R.id.llValue);
      if (llValue == null) {
        id = R.id.llValue;
        break missingId;
      }

      TextView phoneNumberLabel = ViewBindings.findChildViewById(rootView, R.id.phoneNumberLabel);
      if (phoneNumberLabel == null) {
        id = R.id.phoneNumberLabel;
        break missingId;
      }

      // Looked up as a plain View because it is handed to the nested binding instead of being
      // stored directly.
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // Any required view missing inside the toolbar makes the nested bind throw its own exception
      // naming that id, so failure can come from here as well as from this method's labeled block;
      // txTransNotifAt is only checked after this call succeeds.
      ToolbarTransparentBinding binding_toolbar = ToolbarTransparentBinding.bind(toolbar);

      TextView txTransNotifAt = ViewBindings.findChildViewById(rootView, R.id.txTransNotifAt);
      if (txTransNotifAt == null) {
        id = R.id.txTransNotifAt;
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is alphabetical by field name;
      // container and rootView receive the same root object.
      return new CreditsNotifBinding((LinearLayout) rootView, btTransAccept, btTransfReject,
          container, infoBox, infoMessage, lbTransCreditsValue, lbTransDetails, lbTransDir,
          lbTransInfo, lbTransPerson, lbTransPhone, llActionButtons, llCreditsAccept, llLeft,
          llTransfReject, llValue, phoneNumberLabel, binding_toolbar, txTransNotifAt);
    }
    // Reached only through a break, with id holding the first absent view; turning it into a
    // resource name makes the message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
