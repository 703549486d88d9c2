/*
 * Binds the list_item_saved_offers_calendar layout, exposing three PagoTextView children and the
 * root ConstraintLayout. The root is exposed both via getRoot and as containerView. The inflate
 * overloads produce the view tree and call bind. bind looks each text view up by id and throws a
 * NullPointerException naming the first one not found.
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
import app.pago.ui.components.PagoTextView;

public final class ListItemSavedOffersCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoTextView calendarDate;

  @NonNull
  public final PagoTextView calendarOffersStartDate;

  @NonNull
  public final PagoTextView calendarPeriod;

  /**
   * This is the root view itself, cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout containerView;

  private ListItemSavedOffersCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoTextView calendarDate, @NonNull PagoTextView calendarOffersStartDate,
      @NonNull PagoTextView calendarPeriod, @NonNull ConstraintLayout containerView) {
    this.rootView = rootView;
    this.calendarDate = calendarDate;
    this.calendarOffersStartDate = calendarOffersStartDate;
    this.calendarPeriod = calendarPeriod;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSavedOffersCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSavedOffersCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The root is added to parent only when attachToParent is true, and
    // bind runs on it either way.
    View root = inflater.inflate(R.layout.list_item_saved_offers_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSavedOffersCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup records its id in id first, so breaking out leaves the id of the missing view.
    // The order is calendarDate, calendarOffersStartDate, calendarPeriod, and only the first
    // absent one is reported.
    missingId: {
      id = R.id.calendarDate;
      PagoTextView calendarDate = ViewBindings.findChildViewById(rootView, id);
      if (calendarDate == null) {
        break missingId;
      }

      id = R.id.calendarOffersStartDate;
      PagoTextView calendarOffersStartDate = ViewBindings.findChildViewById(rootView, id);
      if (calendarOffersStartDate == null) {
        break missingId;
      }

      id = R.id.calendarPeriod;
      PagoTextView calendarPeriod = ViewBindings.findChildViewById(rootView, id);
      if (calendarPeriod == null) {
        break missingId;
      }

      // The root cast runs last, after all three text views were found. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only once every lookup succeeded.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      return new ListItemSavedOffersCalendarBinding((ConstraintLayout) rootView, calendarDate,
          calendarOffersStartDate, calendarPeriod, containerView);
    }
    // Reached only through a break. The resource name turns the numeric id into readable text for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
