/*
 * Binds list_item_rca_offers_info, a layout whose root is a single PagoTextView, so bind performs
 * no child lookups. The given view is cast once and kept both as the root and as directClaimInfo.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.pago.rca.R;
import app.pago.ui.components.PagoTextView;

public final class ListItemRcaOffersInfoBinding implements ViewBinding {
  @NonNull
  private final PagoTextView rootView;

  @NonNull
  public final PagoTextView directClaimInfo;

  private ListItemRcaOffersInfoBinding(@NonNull PagoTextView rootView,
      @NonNull PagoTextView directClaimInfo) {
    this.rootView = rootView;
    this.directClaimInfo = directClaimInfo;
  }

  @Override
  @NonNull
  public PagoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRcaOffersInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRcaOffersInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_rca_offers_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRcaOffersInfoBinding bind(@NonNull View rootView) {
    // There is no id lookup to report a null root, so this check makes a null argument fail with a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a PagoTextView.
    PagoTextView directClaimInfo = (PagoTextView) rootView;

    return new ListItemRcaOffersInfoBinding((PagoTextView) rootView, directClaimInfo);
  }
}
