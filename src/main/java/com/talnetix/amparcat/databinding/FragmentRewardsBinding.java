/*
 * Wraps the fragment_rewards layout, a LinearLayoutCompat root holding a BottomBar from the
 * com.roughike.bottombar library and a NonSwipeableViewPager. Both inflate methods end in bind,
 * which requires bottomBar and then viewPager. It throws a NullPointerException naming the first
 * id it cannot find, so the two public fields are set together or not at all.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.roughike.bottombar.BottomBar;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.NonSwipeableViewPager;

public final class FragmentRewardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * bottomBar and viewPager sit in the same tree returned by getRoot, so code coordinating them
   * can rely on both belonging to one inflated layout.
   */
  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  private FragmentRewardsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BottomBar bottomBar, @NonNull NonSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the returned view the LinearLayoutCompat root that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the labeled block with its id left in "id".
    int id;
    missingId: {
      // bottomBar is checked first, so if both views are missing the exception names bottomBar.
      id = R.id.bottomBar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; binding a view from another layout throws
      // ClassCastException.
      return new FragmentRewardsBinding((LinearLayoutCompat) rootView, bottomBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
