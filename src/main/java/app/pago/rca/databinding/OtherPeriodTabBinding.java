/*
 * Binds other_period_tab, whose entire layout is one PagoTextView, so bind has nothing to look up
 * by id. It casts the given view and stores it both as the root and as otherPeriod.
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

public final class OtherPeriodTabBinding implements ViewBinding {
  @NonNull
  private final PagoTextView rootView;

  @NonNull
  public final PagoTextView otherPeriod;

  private OtherPeriodTabBinding(@NonNull PagoTextView rootView, @NonNull PagoTextView otherPeriod) {
    this.rootView = rootView;
    this.otherPeriod = otherPeriod;
  }

  @Override
  @NonNull
  public PagoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherPeriodTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherPeriodTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. Attaching happens just below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.other_period_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherPeriodTabBinding bind(@NonNull View rootView) {
    // With no id lookup to report a null root, this explicit check makes a null argument fail with
    // a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a PagoTextView.
    PagoTextView otherPeriod = (PagoTextView) rootView;

    return new OtherPeriodTabBinding((PagoTextView) rootView, otherPeriod);
  }
}
