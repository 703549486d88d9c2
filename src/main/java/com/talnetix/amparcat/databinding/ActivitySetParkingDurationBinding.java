/*
 * Wraps the activity_set_parking_duration layout in a holder that exposes its root LinearLayout
 * and seven child views as typed final fields. A caller either uses an inflate overload, which
 * builds the view tree and passes its root to bind, or calls bind directly on a tree it already
 * has. bind looks up each child by resource id in a fixed order. It builds the holder only when
 * all seven are found, and otherwise throws with the name of the first id it could not find.
 * Fields are set once in the constructor, so a holder always refers to the same view objects.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.SwipingColoredRecyclerView;

public final class ActivitySetParkingDurationBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as a LinearLayout rather than the
   * plain View the interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final SwipingColoredRecyclerView dptHoursRv;

  @NonNull
  public final SwipingColoredRecyclerView dptMinutesRv;

  @NonNull
  public final LinearLayout llListLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvPriceValue;

  @NonNull
  public final TextView valueTv;

  private ActivitySetParkingDurationBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull SwipingColoredRecyclerView dptHoursRv,
      @NonNull SwipingColoredRecyclerView dptMinutesRv, @NonNull LinearLayout llListLayout,
      @NonNull LinearLayout topLayout, @NonNull TextView tvPriceValue, @NonNull TextView valueTv) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.dptHoursRv = dptHoursRv;
    this.dptMinutesRv = dptMinutesRv;
    this.llListLayout = llListLayout;
    this.topLayout = topLayout;
    this.tvPriceValue = tvPriceValue;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetParkingDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetParkingDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while attachToRoot is false lets the inflater create layout params for the
    // root from the parent's type without adding it; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_set_parking_duration, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetParkingDurationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block reports the first missing view and skips the remaining lookups. For
    // example, if btn_next is found but dpt_hours_rv is not, id equals R.id.dpt_hours_rv at the
    // break.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById returns null when no view under rootView has this id; the declared type
      // of the variable decides the cast, so a view of another type with this id throws
      // ClassCastException here.
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.dpt_hours_rv;
      SwipingColoredRecyclerView dptHoursRv = ViewBindings.findChildViewById(rootView, id);
      if (dptHoursRv == null) {
        break missingId;
      }

      id = R.id.dpt_minutes_rv;
      SwipingColoredRecyclerView dptMinutesRv = ViewBindings.findChildViewById(rootView, id);
      if (dptMinutesRv == null) {
        break missingId;
      }

      id = R.id.ll_list_layout;
      LinearLayout llListLayout = ViewBindings.findChildViewById(rootView, id);
      if (llListLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_price_value;
      TextView tvPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValue == null) {
        break missingId;
      }

      id = R.id.value_tv;
      TextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivitySetParkingDurationBinding((LinearLayout) rootView, btnNext, dptHoursRv,
          dptMinutesRv, llListLayout, topLayout, tvPriceValue, valueTv);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // exception message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
