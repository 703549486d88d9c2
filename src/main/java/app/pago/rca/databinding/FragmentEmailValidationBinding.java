/*
 * Binds the email validation screen to typed fields for its seven required child views. inflate
 * builds R.layout.fragment_email_validation and passes the root to bind. bind finds each view by
 * resource ID in a fixed order and throws on the first one that is absent. getRoot returns the
 * root, which must be a ConstraintLayout. The fields are final and set once.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentEmailValidationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final PagoButton validateBtn;

  @NonNull
  public final PagoEditText validationCodeField;

  @NonNull
  public final PagoTextView validationInfo;

  @NonNull
  public final PagoTextView validationSuccess;

  @NonNull
  public final PagoTextView validationTimer;

  /**
   * Private: bind is the only caller, and it passes only non-null views.
   */
  private FragmentEmailValidationBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoButtonsBackgroundView btnBackgroundView, @NonNull ScrollView scrollView,
      @NonNull PagoButton validateBtn, @NonNull PagoEditText validationCodeField,
      @NonNull PagoTextView validationInfo, @NonNull PagoTextView validationSuccess,
      @NonNull PagoTextView validationTimer) {
    this.rootView = rootView;
    this.btnBackgroundView = btnBackgroundView;
    this.scrollView = scrollView;
    this.validateBtn = validateBtn;
    this.validationCodeField = validationCodeField;
    this.validationInfo = validationInfo;
    this.validationSuccess = validationSuccess;
    this.validationTimer = validationTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailValidationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than parent, which bind
    // needs. parent is still passed so that fitting layout params are created.
    View root = inflater.inflate(R.layout.fragment_email_validation, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailValidationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id takes each view's ID just before its lookup. If btnBackgroundView and scrollView are
      // found but validateBtn is missing, the break leaves id at R.id.validateBtn, and the
      // exception names that view.
      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.validateBtn;
      PagoButton validateBtn = ViewBindings.findChildViewById(rootView, id);
      if (validateBtn == null) {
        break missingId;
      }

      id = R.id.validationCodeField;
      PagoEditText validationCodeField = ViewBindings.findChildViewById(rootView, id);
      if (validationCodeField == null) {
        break missingId;
      }

      id = R.id.validationInfo;
      PagoTextView validationInfo = ViewBindings.findChildViewById(rootView, id);
      if (validationInfo == null) {
        break missingId;
      }

      id = R.id.validationSuccess;
      PagoTextView validationSuccess = ViewBindings.findChildViewById(rootView, id);
      if (validationSuccess == null) {
        break missingId;
      }

      id = R.id.validationTimer;
      PagoTextView validationTimer = ViewBindings.findChildViewById(rootView, id);
      if (validationTimer == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentEmailValidationBinding((ConstraintLayout) rootView, btnBackgroundView,
          scrollView, validateBtn, validationCodeField, validationInfo, validationSuccess,
          validationTimer);
    }
    // The ID of the first missing view is resolved to its package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
