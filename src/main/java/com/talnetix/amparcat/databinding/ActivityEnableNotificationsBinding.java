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

/**
 * Holds the views of the activity_enable_notifications layout. Each field is set once in
 * bind and is never null afterwards.
 */
public final class ActivityEnableNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activateButton;

  @NonNull
  public final Button laterButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView tutorial3;

  private ActivityEnableNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activateButton, @NonNull Button laterButton, @NonNull TextView message, @NonNull TextView tutorial3) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.laterButton = laterButton;
    this.message = message;
    this.tutorial3 = tutorial3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnableNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached hierarchy with no parent, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnableNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent. Attaching is done
    // below, so bind always searches the new hierarchy.
    View root = inflater.inflate(R.layout.activity_enable_notifications, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnableNotificationsBinding bind(@NonNull View rootView) {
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

      id = R.id.tutorial3;
      TextView tutorial3 = ViewBindings.findChildViewById(rootView, id);
      if (tutorial3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityEnableNotificationsBinding((RelativeLayout) rootView, activateButton,
          laterButton, message, tutorial3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
