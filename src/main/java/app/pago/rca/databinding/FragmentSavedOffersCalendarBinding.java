/*
 * Binds a layout that holds one RecyclerView, calendarList, under a ConstraintLayout root. bind
 * checks that single child, uses the root itself as parentView, and then builds the instance.
 * inflate only creates the tree and passes it to bind.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;

public final class FragmentSavedOffersCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only view found by id, so it is the only one that can trigger the missing-view exception.
   * The binding gives it no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView calendarList;

  @NonNull
  public final ConstraintLayout parentView;

  private FragmentSavedOffersCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView calendarList, @NonNull ConstraintLayout parentView) {
    this.rootView = rootView;
    this.calendarList = calendarList;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedOffersCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the XML layout_ attributes of the root are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedOffersCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_saved_offers_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedOffersCalendarBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // With one lookup, this block either returns or is left with id set to calendarList.
    missingId: {
      id = R.id.calendarList;
      RecyclerView calendarList = ViewBindings.findChildViewById(rootView, id);
      if (calendarList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout gives a ClassCastException here, and only after
      // calendarList has been found.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      return new FragmentSavedOffersCalendarBinding((ConstraintLayout) rootView, calendarList,
          parentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
