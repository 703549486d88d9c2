/*
 * Holds typed references to the title text, icon and switch inside the toggle_option_settings
 * layout, whose root is a LinearLayout. inflate builds the view tree and passes it to bind;
 * callers that already have the tree can call bind directly, and the private constructor is
 * reached only from bind. bind either returns a binding with every child set or throws a
 * NullPointerException naming the first required id it could not find.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ToggleOptionSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView toggleIcon;

  @NonNull
  public final SwitchCompat toggleSwitch;

  private ToggleOptionSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleTextView, @NonNull ImageView toggleIcon,
      @NonNull SwitchCompat toggleSwitch) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.toggleIcon = toggleIcon;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleOptionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToggleOptionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that parent, while false
    // keeps the root detached; attaching happens only through addView below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.toggle_option_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleOptionSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break out of this labeled block it still holds the
    // id that was not found; lookups run in field order, so the first missing one is reported.
    missingId: {
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toggleIcon;
      ImageView toggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (toggleIcon == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new ToggleOptionSettingsBinding((LinearLayout) rootView, titleTextView, toggleIcon,
          toggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
