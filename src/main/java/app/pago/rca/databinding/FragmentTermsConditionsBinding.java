/*
 * Exposes four children of the fragment_terms_conditions layout (a button background, a
 * confirmation checkbox, a continue button and a web view) under a ConstraintLayout root. inflate
 * builds the tree without attaching it to the parent, attaches it by hand if asked, and then calls
 * bind. bind looks the four views up in declaration order, and the first one it cannot find ends
 * the call with a NullPointerException naming it.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;
import app.pago.ui.components.PagoCheckBoxView;
import app.pago.ui.components.PagoWebView;

public final class FragmentTermsConditionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final PagoCheckBoxView confirmationCheckBox;

  @NonNull
  public final PagoButton continueBtn;

  /**
   * Typed as the custom web view class, so the view with this id must be that class or a subclass,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final PagoWebView webView;

  private FragmentTermsConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoButtonsBackgroundView btnBackgroundView,
      @NonNull PagoCheckBoxView confirmationCheckBox, @NonNull PagoButton continueBtn,
      @NonNull PagoWebView webView) {
    this.rootView = rootView;
    this.btnBackgroundView = btnBackgroundView;
    this.confirmationCheckBox = confirmationCheckBox;
    this.continueBtn = continueBtn;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so that the returned view is the layout root; the parent only
    // shapes its layout params here.
    View root = inflater.inflate(R.layout.fragment_terms_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching comes before bind, so a missing child throws after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTermsConditionsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // id is updated before each lookup, so when a null result breaks out of the block, id holds
    // exactly the id that was not found.
    missingId: {
      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      id = R.id.confirmationCheckBox;
      PagoCheckBoxView confirmationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCheckBox == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      PagoButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.webView;
      PagoWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a missing child is reported before
      // any problem with the root's type.
      return new FragmentTermsConditionsBinding((ConstraintLayout) rootView, btnBackgroundView,
          confirmationCheckBox, continueBtn, webView);
    }
    // For example, with continueBtn absent the loop stops there, webView is never searched, and
    // the message names continueBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
