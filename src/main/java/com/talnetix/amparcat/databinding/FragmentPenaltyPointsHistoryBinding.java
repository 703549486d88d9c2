/*
 * Binds the fragment_penalty_points_history layout: a LinearLayout root holding a RecyclerView and
 * a RelativeLayout. Inflation goes through bind, which requires both ids and throws naming the
 * first absent one; otherwise it stores both views in final fields.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class FragmentPenaltyPointsHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout loadingView;

  private FragmentPenaltyPointsHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list, @NonNull RelativeLayout loadingView) {
    this.rootView = rootView;
    this.list = list;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPenaltyPointsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPenaltyPointsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; the manual addView attaches it only on request and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_penalty_points_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPenaltyPointsHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // list is checked before loadingView, so a layout missing both reports list.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The LinearLayout cast fails if the inflated root has another type, even when both children
      // are present.
      return new FragmentPenaltyPointsHistoryBinding((LinearLayout) rootView, list, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
