/*
 * Binds the fragment_parking_history_v2 layout, with a RecyclerView list, a SwipeRefreshLayout and
 * an included empty-state layout. Both inflate methods end in bind, which checks six required ids
 * in order, wraps the included view in EmptyHistoryBinding and throws a NullPointerException
 * naming the first absent id.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class FragmentParkingHistoryV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a nested binding rather than a View; its root is the view found under
   * R.id.emptyViewContainer.
   */
  @NonNull
  public final EmptyHistoryBinding emptyViewContainer;

  @NonNull
  public final AppCompatImageView fabExport;

  @NonNull
  public final RecyclerView historyListView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentParkingHistoryV2Binding(@NonNull RelativeLayout rootView,
      @NonNull EmptyHistoryBinding emptyViewContainer, @NonNull AppCompatImageView fabExport,
      @NonNull RecyclerView historyListView, @NonNull ProgressBar loadingProgressBar,
      @NonNull RelativeLayout loadingView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyViewContainer = emptyViewContainer;
    this.fabExport = fabExport;
    this.historyListView = historyListView;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingView = loadingView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingHistoryV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingHistoryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent supplies only layout params; the explicit addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_parking_history_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike FragmentParkingHistoryBinding, the nested binding here is resolved first, so a missing
   * emptyViewContainer is reported before any other id.
   */
  @NonNull
  public static FragmentParkingHistoryV2Binding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the absent view.
    missingId: {
      id = R.id.emptyViewContainer;
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      // Bound as soon as it is found, before fabExport and the rest are checked; if a later lookup
      // fails, this nested binding is simply dropped.
      EmptyHistoryBinding binding_emptyViewContainer = EmptyHistoryBinding.bind(emptyViewContainer);

      id = R.id.fabExport;
      AppCompatImageView fabExport = ViewBindings.findChildViewById(rootView, id);
      if (fabExport == null) {
        break missingId;
      }

      id = R.id.historyListView;
      RecyclerView historyListView = ViewBindings.findChildViewById(rootView, id);
      if (historyListView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens after every lookup passes, so a wrongly typed root
      // surfaces as a ClassCastException rather than a missing-id report.
      return new FragmentParkingHistoryV2Binding((RelativeLayout) rootView,
          binding_emptyViewContainer, fabExport, historyListView, loadingProgressBar, loadingView,
          swipeRefresh);
    }
    // Reached only through a break; getResourceName gives the package-qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
