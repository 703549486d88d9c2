/*
 * Holds typed references to the seven required views of the fragment_payment_options layout under
 * a RelativeLayout root, among them a ToggleOptionView, a RecyclerView, a SegmentedControl and two
 * RelativeLayout containers. Callers inflate through either overload or bind an existing view.
 * Every path goes through bind, which checks the views in a fixed order and throws on the first
 * missing one, so the public fields are set once and are non-null afterwards.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.ToggleOptionView;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public final class FragmentPaymentOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToggleOptionView autoExtend;

  @NonNull
  public final TextView chooseAnotherTimeTv;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final RecyclerView pricesRv;

  @NonNull
  public final RelativeLayout promotionText;

  @NonNull
  public final SegmentedControl segmentedControl;

  private FragmentPaymentOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ToggleOptionView autoExtend, @NonNull TextView chooseAnotherTimeTv,
      @NonNull TextView emptyText, @NonNull RelativeLayout loading,
      @NonNull RecyclerView pricesRv, @NonNull RelativeLayout promotionText,
      @NonNull SegmentedControl segmentedControl) {
    this.rootView = rootView;
    this.autoExtend = autoExtend;
    this.chooseAnotherTimeTv = chooseAnotherTimeTv;
    this.emptyText = emptyText;
    this.loading = loading;
    this.pricesRv = pricesRv;
    this.promotionText = promotionText;
    this.segmentedControl = segmentedControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent, so the root gets no layout parameters from a container
   * and is not attached anywhere.
   */
  @NonNull
  public static FragmentPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed to the inflater as false, so the caller's flag is honoured only by the
    // explicit addView; the parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_payment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when two ids are absent only the first in this order is
    // reported; autoExtend comes before choose_another_time_tv, and so on.
    missingId: {
      id = R.id.autoExtend;
      ToggleOptionView autoExtend = ViewBindings.findChildViewById(rootView, id);
      if (autoExtend == null) {
        break missingId;
      }

      id = R.id.choose_another_time_tv;
      TextView chooseAnotherTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseAnotherTimeTv == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.prices_rv;
      RecyclerView pricesRv = ViewBindings.findChildViewById(rootView, id);
      if (pricesRv == null) {
        break missingId;
      }

      id = R.id.promotionText;
      RelativeLayout promotionText = ViewBindings.findChildViewById(rootView, id);
      if (promotionText == null) {
        break missingId;
      }

      id = R.id.segmented_control;
      SegmentedControl segmentedControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControl == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; the cast requires the inflated root to
      // be a RelativeLayout.
      return new FragmentPaymentOptionsBinding((RelativeLayout) rootView, autoExtend,
          chooseAnotherTimeTv, emptyText, loading, pricesRv, promotionText, segmentedControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name. For example, a
    // layout that contains the four earlier ids but is missing prices_rv fails with the prices_rv
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
