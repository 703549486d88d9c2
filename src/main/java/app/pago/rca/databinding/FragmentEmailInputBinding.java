/*
 * Binds the email input screen to typed fields. inflate builds R.layout.fragment_email_input and
 * hands its root to bind. bind looks up eight required child views by resource ID and builds the
 * binding only when all eight are found. The root must be a ConstraintLayout and is returned by
 * getRoot; no field changes after construction.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;
import app.pago.ui.components.PagoEditText;
import app.pago.ui.components.PagoTextView;

public final class FragmentEmailInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoTextView action;

  @NonNull
  public final PagoTextView actionInfo;

  @NonNull
  public final ImageView activeRcaImage;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final PagoButton continueBtn;

  @NonNull
  public final PagoEditText emailField;

  @NonNull
  public final CheckBox emailInputCheckbox;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so every instance has first passed bind's null checks.
   */
  private FragmentEmailInputBinding(@NonNull ConstraintLayout rootView, @NonNull PagoTextView action,
      @NonNull PagoTextView actionInfo, @NonNull ImageView activeRcaImage,
      @NonNull PagoButtonsBackgroundView btnBackgroundView, @NonNull PagoButton continueBtn,
      @NonNull PagoEditText emailField, @NonNull CheckBox emailInputCheckbox,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.action = action;
    this.actionInfo = actionInfo;
    this.activeRcaImage = activeRcaImage;
    this.btnBackgroundView = btnBackgroundView;
    this.continueBtn = continueBtn;
    this.emailField = emailField;
    this.emailInputCheckbox = emailInputCheckbox;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, because true would make the inflater return parent,
    // and bind would then run against it. The addView call below attaches the root instead.
    View root = inflater.inflate(R.layout.fragment_email_input, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailInputBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so at a break it holds the first missing view's ID. If
      // action and actionInfo exist but activeRcaImage does not, the message names activeRcaImage
      // and nothing after it.
      id = R.id.action;
      PagoTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.actionInfo;
      PagoTextView actionInfo = ViewBindings.findChildViewById(rootView, id);
      if (actionInfo == null) {
        break missingId;
      }

      id = R.id.activeRcaImage;
      ImageView activeRcaImage = ViewBindings.findChildViewById(rootView, id);
      if (activeRcaImage == null) {
        break missingId;
      }

      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      PagoButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.emailField;
      PagoEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.emailInputCheckbox;
      CheckBox emailInputCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (emailInputCheckbox == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after all eight children were found.
      return new FragmentEmailInputBinding((ConstraintLayout) rootView, action, actionInfo,
          activeRcaImage, btnBackgroundView, continueBtn, emailField, emailInputCheckbox,
          scrollView);
    }
    // The numeric ID is turned back into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
