/*
 * Holds typed references to the views of the activity_home layout: a BottomBar, a
 * NonSwipeableViewPager, an AppInfoBox, a plain View, a ProgressBar and the CoordinatorLayout
 * root. Either inflate path ends in bind, which checks each id in a fixed order and builds the
 * object only when all five children are present; getRoot and ahClRoot then return the same root
 * instance.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.roughike.bottombar.BottomBar;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppInfoBox;
import com.talnetix.amparcat.ui.widgets.NonSwipeableViewPager;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomBar ahBb;

  @NonNull
  public final CoordinatorLayout ahClRoot;

  @NonNull
  public final NonSwipeableViewPager ahVpContent;

  @NonNull
  public final View anonDivider;

  @NonNull
  public final AppInfoBox anonInfoBox;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull BottomBar ahBb,
      @NonNull CoordinatorLayout ahClRoot, @NonNull NonSwipeableViewPager ahVpContent,
      @NonNull View anonDivider, @NonNull AppInfoBox anonInfoBox,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ahBb = ahBb;
    this.ahClRoot = ahClRoot;
    this.ahVpContent = ahVpContent;
    this.anonDivider = anonDivider;
    this.anonInfoBox = anonInfoBox;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but without attaching keeps the returned view as the layout
    // root, which bind needs; attachment happens in the next step only when asked.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in the order ah_bb, ah_vp_content, anonDivider, anonInfoBox, progressBar; if two
    // are missing, only the earlier one is reported.
    missingId: {
      id = R.id.ah_bb;
      BottomBar ahBb = ViewBindings.findChildViewById(rootView, id);
      if (ahBb == null) {
        break missingId;
      }

      // This field is the root view itself, cast rather than searched for among the children; a
      // root of another type throws ClassCastException before any later check runs.
      CoordinatorLayout ahClRoot = (CoordinatorLayout) rootView;

      id = R.id.ah_vp_content;
      NonSwipeableViewPager ahVpContent = ViewBindings.findChildViewById(rootView, id);
      if (ahVpContent == null) {
        break missingId;
      }

      id = R.id.anonDivider;
      View anonDivider = ViewBindings.findChildViewById(rootView, id);
      if (anonDivider == null) {
        break missingId;
      }

      id = R.id.anonInfoBox;
      AppInfoBox anonInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (anonInfoBox == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityHomeBinding((CoordinatorLayout) rootView, ahBb, ahClRoot, ahVpContent,
          anonDivider, anonInfoBox, progressBar);
    }
    // Turns the saved numeric id into its resource name so the NullPointerException says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
