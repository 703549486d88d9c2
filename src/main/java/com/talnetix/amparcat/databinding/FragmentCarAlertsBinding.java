/*
 * Binds five child views of the fragment_car_alerts layout, whose root must be a ScrollView: three
 * AppCheckbox fields, a LinearLayout and a save button. The inflate overloads inflate without
 * attaching, optionally add the root to a parent, and pass it to bind. bind looks up each view by
 * ID in a fixed order and creates the binding only if all are present. Otherwise it throws a
 * NullPointerException with the resource name of the first missing ID.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppCheckbox;

public final class FragmentCarAlertsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCheckbox email;

  /**
   * A LinearLayout found under the layout ID fl_ll_info; the field name is that ID converted to
   * camel case.
   */
  @NonNull
  public final LinearLayout flLlInfo;

  @NonNull
  public final AppCheckbox pushNotifications;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final AppCheckbox sms;

  /**
   * Private so that instances come only from bind, which has rejected any null view.
   */
  private FragmentCarAlertsBinding(@NonNull ScrollView rootView, @NonNull AppCheckbox email,
      @NonNull LinearLayout flLlInfo, @NonNull AppCheckbox pushNotifications,
      @NonNull AppCompatButton saveButton, @NonNull AppCheckbox sms) {
    this.rootView = rootView;
    this.email = email;
    this.flLlInfo = flLlInfo;
    this.pushNotifications = pushNotifications;
    this.saveButton = saveButton;
    this.sms = sms;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root rather than the parent, and
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.fragment_car_alerts, parent, false);
    // Attaching requires a non-null parent; a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarAlertsBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup before it runs, so a break leaves the failing ID here.
    int id;
    missingId: {
      // Lookups stop at the first miss. For example, if email and sms are both absent, only email
      // is reported.
      id = R.id.email;
      AppCheckbox email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fl_ll_info;
      LinearLayout flLlInfo = ViewBindings.findChildViewById(rootView, id);
      if (flLlInfo == null) {
        break missingId;
      }

      id = R.id.pushNotifications;
      AppCheckbox pushNotifications = ViewBindings.findChildViewById(rootView, id);
      if (pushNotifications == null) {
        break missingId;
      }

      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sms;
      AppCheckbox sms = ViewBindings.findChildViewById(rootView, id);
      if (sms == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ScrollView.
      return new FragmentCarAlertsBinding((ScrollView) rootView, email, flLlInfo, pushNotifications,
          saveButton, sms);
    }
    // Converts the failing ID to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
