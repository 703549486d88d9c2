/*
 * Binds the item_penalty_points row, a LinearLayoutCompat root with start and end date texts, a
 * value text, observations, a chevron, a delete button and an inner LinearLayout container.
 * inflate inflates detached, attaches only on request and delegates to bind. bind looks up seven
 * child IDs in order and constructs the binding only if all of them are found.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ItemPenaltyPointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView chevron;

  /**
   * Unlike the container field of ItemParkingSubscriptionBinding, this one is a child found by
   * R.id.container, not the root, and it must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView observations;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView valueText;

  private ItemPenaltyPointsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView chevron, @NonNull LinearLayout container,
      @NonNull AppCompatButton deleteButton, @NonNull TextView endDate,
      @NonNull TextView observations, @NonNull TextView startDate, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.container = container;
    this.deleteButton = deleteButton;
    this.endDate = endDate;
    this.observations = observations;
    this.startDate = startDate;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPenaltyPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPenaltyPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so attaching is done explicitly below; asking to
    // attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_penalty_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPenaltyPointsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup first sets id, so the exception names the missing view. Lookups run chevron,
      // container, deleteButton, endDate, observations, startDate, valueText, so with endDate and
      // valueText both absent, only endDate is reported.
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      // A view with this ID that is not an AppCompatButton fails with ClassCastException at this
      // assignment rather than at the null check.
      AppCompatButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.observations;
      TextView observations = ViewBindings.findChildViewById(rootView, id);
      if (observations == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; since that class does not extend
      // LinearLayout, a plain LinearLayout root throws ClassCastException here.
      return new ItemPenaltyPointsBinding((LinearLayoutCompat) rootView, chevron, container,
          deleteButton, endDate, observations, startDate, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
