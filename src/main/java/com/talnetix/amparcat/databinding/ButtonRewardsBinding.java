/*
 * Binds the button_rewards layout, a RelativeLayout root holding a NotificationBadge and an
 * ImageView, into typed final fields. Both inflate overloads go through bind, which resolves the
 * badge first and then the image. It throws a NullPointerException naming whichever ID is missing
 * first, and casts the root only after both are found.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nex3z.notificationbadge.NotificationBadge;
import com.talnetix.amparcat.R;

public final class ButtonRewardsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NotificationBadge badge;

  @NonNull
  public final ImageView rewardsButton;

  private ButtonRewardsBinding(@NonNull RelativeLayout rootView, @NonNull NotificationBadge badge,
      @NonNull ImageView rewardsButton) {
    this.rootView = rootView;
    this.badge = badge;
    this.rewardsButton = rewardsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching happens by hand next and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.button_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRewardsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.badge;
      NotificationBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.rewards_button;
      ImageView rewardsButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardsButton == null) {
        break missingId;
      }

      return new ButtonRewardsBinding((RelativeLayout) rootView, badge, rewardsButton);
    }
    // With the badge present and rewards_button absent, id is R.id.rewards_button here and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
