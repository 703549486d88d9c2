/*
 * Collects the views of the activity_nearplace_search layout: an empty-state TextView, an
 * AppCompatImageView, a FrameLayout, a message TextView, a RecyclerView and an included toolbar,
 * all under a LinearLayout root. bind searches the children by id in field order, exposes the root
 * a second time as root, and wraps the toolbar view in ToolbarTransparentBinding. Either inflate
 * overload leads to bind, so every path raises the same named NullPointerException when the layout
 * lacks one of these ids.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ActivityNearplaceSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final AppCompatImageView fabNearplaceMode;

  @NonNull
  public final FrameLayout fpMapFrame;

  @NonNull
  public final TextView npTvMessage;

  /**
   * Same object as rootView, filled by a cast rather than a lookup, so it never triggers the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvNearPlaces;

  @NonNull
  public final ToolbarTransparentBinding toolbar;

  private ActivityNearplaceSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyTextView, @NonNull AppCompatImageView fabNearplaceMode,
      @NonNull FrameLayout fpMapFrame, @NonNull TextView npTvMessage, @NonNull LinearLayout root,
      @NonNull RecyclerView rvNearPlaces, @NonNull ToolbarTransparentBinding toolbar) {
    this.rootView = rootView;
    this.emptyTextView = emptyTextView;
    this.fabNearplaceMode = fabNearplaceMode;
    this.fpMapFrame = fpMapFrame;
    this.npTvMessage = npTvMessage;
    this.root = root;
    this.rvNearPlaces = rvNearPlaces;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNearplaceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNearplaceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This local root is the inflated view; after bind it is also what the root field holds.
    View root = inflater.inflate(R.layout.activity_nearplace_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNearplaceSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.fab_nearplace_mode;
      AppCompatImageView fabNearplaceMode = ViewBindings.findChildViewById(rootView, id);
      if (fabNearplaceMode == null) {
        break missingId;
      }

      id = R.id.fp_map_frame;
      FrameLayout fpMapFrame = ViewBindings.findChildViewById(rootView, id);
      if (fpMapFrame == null) {
        break missingId;
      }

      id = R.id.np_tv_message;
      TextView npTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (npTvMessage == null) {
        break missingId;
      }

      // Cast between lookups; a root that is not a LinearLayout throws ClassCastException here
      // even when the four earlier ids were found.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rv_near_places;
      RecyclerView rvNearPlaces = ViewBindings.findChildViewById(rootView, id);
      if (rvNearPlaces == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view becomes a nested binding; the field exposes that, not the toolbar view
      // itself.
      ToolbarTransparentBinding binding_toolbar = ToolbarTransparentBinding.bind(toolbar);

      return new ActivityNearplaceSearchBinding((LinearLayout) rootView, emptyTextView, fabNearplaceMode,
          fpMapFrame, npTvMessage, root, rvNearPlaces, binding_toolbar);
    }
    // Example: a layout without rv_near_places passes the first four lookups and the cast, then
    // breaks with id set to R.id.rv_near_places, which getResourceName spells out for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
