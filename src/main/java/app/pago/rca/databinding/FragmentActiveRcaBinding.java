/*
 * Binds fragment_active_rca to typed fields. inflate builds the views and bind looks up
 * activeRcaImage, continueBtn and expirationDate in that order, stopping at the first one missing
 * and naming it in the exception. parentView reuses the root rather than a looked-up child.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoSelectorView;

/**
 * Binding for fragment_active_rca: the expiry date picker of an active RCA policy.
 */
public final class FragmentActiveRcaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activeRcaImage;

  @NonNull
  public final PagoButton continueBtn;

  @NonNull
  public final PagoSelectorView expirationDate;

  @NonNull
  public final ConstraintLayout parentView;

  /**
   * Private constructor, reached only after bind has found every required child.
   */
  private FragmentActiveRcaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView activeRcaImage, @NonNull PagoButton continueBtn, @NonNull PagoSelectorView expirationDate, @NonNull ConstraintLayout parentView) {
    this.rootView = rootView;
    this.activeRcaImage = activeRcaImage;
    this.continueBtn = continueBtn;
    this.expirationDate = expirationDate;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActiveRcaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActiveRcaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's root; it is added to parent
    // only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_active_rca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActiveRcaBinding bind(@NonNull View rootView) {
    int id;
    // If continueBtn is missing, for example, the break leaves id as R.id.continueBtn and
    // expirationDate is never looked up.
    missingId: {
      id = R.id.activeRcaImage;
      ImageView activeRcaImage = ViewBindings.findChildViewById(rootView, id);
      if (activeRcaImage == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      PagoButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.expirationDate;
      PagoSelectorView expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }

      // Taken from the root by a cast, with no lookup, so it cannot be the missing view.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      return new FragmentActiveRcaBinding((ConstraintLayout) rootView, activeRcaImage, continueBtn, expirationDate, parentView);
    }
    // Only lookup failures reach this line; id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
