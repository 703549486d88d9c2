/*
 * Binds the fragment_parking_history layout: inflate builds the tree, and bind resolves six
 * required children, two of which are wrapped in their own binding classes. Lookups stop at the
 * first absent id and throw a NullPointerException naming it; otherwise the private constructor
 * receives every reference.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class FragmentParkingHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView fabExport;

  @NonNull
  public final StickyListHeadersListView fphLvMedia;

  @NonNull
  public final ProgressBar fphPbLoading;

  /**
   * A nested binding for an included layout rather than a View, so its views are reached through
   * this object; toolbarContainer is held the same way.
   */
  @NonNull
  public final EmptyHistoryBinding fphRlEmptyView;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final ToolbarBinding toolbarContainer;

  private FragmentParkingHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView fabExport, @NonNull StickyListHeadersListView fphLvMedia,
      @NonNull ProgressBar fphPbLoading, @NonNull EmptyHistoryBinding fphRlEmptyView,
      @NonNull RelativeLayout loadingView, @NonNull ToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.fabExport = fabExport;
    this.fphLvMedia = fphLvMedia;
    this.fphPbLoading = fphPbLoading;
    this.fphRlEmptyView = fphRlEmptyView;
    this.loadingView = loadingView;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; a true attachToParent with a
    // null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_parking_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id is reported when several are absent, for example fabExport
   * before toolbarContainer.
   */
  @NonNull
  public static FragmentParkingHistoryBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.fabExport;
      AppCompatImageView fabExport = ViewBindings.findChildViewById(rootView, id);
      if (fabExport == null) {
        break missingId;
      }

      id = R.id.fph_lv_media;
      StickyListHeadersListView fphLvMedia = ViewBindings.findChildViewById(rootView, id);
      if (fphLvMedia == null) {
        break missingId;
      }

      id = R.id.fph_pb_loading;
      ProgressBar fphPbLoading = ViewBindings.findChildViewById(rootView, id);
      if (fphPbLoading == null) {
        break missingId;
      }

      id = R.id.fph_rl_empty_view;
      // Looked up as a plain View because its only use is as the root passed to
      // EmptyHistoryBinding.bind on the next line.
      View fphRlEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fphRlEmptyView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so it happens even if a later
      // lookup then fails and the partial result is discarded.
      EmptyHistoryBinding binding_fphRlEmptyView = EmptyHistoryBinding.bind(fphRlEmptyView);

      id = R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      // The root is cast to RelativeLayout only now, so a root of another type fails with a
      // ClassCastException after all lookups pass.
      return new FragmentParkingHistoryBinding((RelativeLayout) rootView, fabExport, fphLvMedia,
          fphPbLoading, binding_fphRlEmptyView, loadingView, binding_toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
