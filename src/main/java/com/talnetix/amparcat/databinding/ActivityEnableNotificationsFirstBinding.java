/*
 * Binds the views of the activity_enable_notifications_first layout into one object: inflate
 * builds the layout and hands its root to bind, which finds the two buttons and the text view by
 * id and keeps them with the RelativeLayout root. Each view is required, so a missing one fails at
 * bind time rather than later at first use.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ActivityEnableNotificationsFirstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activateButton;

  @NonNull
  public final Button laterButton;

  @NonNull
  public final TextView message;

  private ActivityEnableNotificationsFirstBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activateButton, @NonNull Button laterButton, @NonNull TextView message) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.laterButton = laterButton;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnableNotificationsFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnableNotificationsFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_enable_notifications_first, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnableNotificationsFirstBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activateButton;
      Button activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.laterButton;
      Button laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ActivityEnableNotificationsFirstBinding((RelativeLayout) rootView, activateButton,
          laterButton, message);
    }
    // For example, if the view for R.id.laterButton is absent, id still holds that value when the
    // block is left, so getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
