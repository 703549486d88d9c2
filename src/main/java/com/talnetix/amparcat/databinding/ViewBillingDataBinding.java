/*
 * Holds typed references into the view_billing_data form layout. The layout has a
 * SegmentedControl, pairs of label TextView and EditText for first and last name, company name,
 * cuiCif, address, city, county, email and phone number, and two CheckedTextView options, each
 * with its own LinearLayout container, all under a LinearLayout root. inflate builds the view tree
 * and hands it to bind, which must resolve every one of these children before the private
 * constructor runs. A layout change that drops or renames any of these ids makes bind throw a
 * NullPointerException naming that id, so the layout and this class must change together.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public final class ViewBillingDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each EditText field below has a matching Label TextView; bind requires both, so a label may be
   * hidden in the layout but not removed.
   */
  @NonNull
  public final EditText address;

  @NonNull
  public final TextView addressLabel;

  /**
   * Its type comes from an external segmented-control library, so that library must be on the
   * classpath for this class to load.
   */
  @NonNull
  public final SegmentedControl billingDataType;

  @NonNull
  public final EditText city;

  @NonNull
  public final TextView cityLabel;

  @NonNull
  public final EditText companyName;

  @NonNull
  public final TextView companyNameLabel;

  @NonNull
  public final EditText county;

  @NonNull
  public final TextView countyLabel;

  @NonNull
  public final EditText cuiCif;

  @NonNull
  public final TextView cuiCifLabel;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final TextView firstNameLabel;

  /**
   * CheckedTextView keeps its checked state on the view itself through isChecked and setChecked;
   * the matching Container LinearLayouts are bound as separate fields.
   */
  @NonNull
  public final CheckedTextView isDefault;

  @NonNull
  public final LinearLayout isDefaultContainer;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final TextView lastNameLabel;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final TextView phoneNumberLabel;

  @NonNull
  public final CheckedTextView receiveEmailNotifications;

  @NonNull
  public final LinearLayout receiveEmailNotificationsContainer;

  /**
   * Only bind calls this constructor, and only after each child argument has been found non-null,
   * so every public field is non-null for the life of the binding; the fields are final and never
   * reassigned.
   */
  private ViewBillingDataBinding(@NonNull LinearLayout rootView, @NonNull EditText address,
      @NonNull TextView addressLabel, @NonNull SegmentedControl billingDataType,
      @NonNull EditText city, @NonNull TextView cityLabel, @NonNull EditText companyName,
      @NonNull TextView companyNameLabel, @NonNull EditText county, @NonNull TextView countyLabel,
      @NonNull EditText cuiCif, @NonNull TextView cuiCifLabel, @NonNull EditText email,
      @NonNull TextView emailLabel, @NonNull EditText firstName, @NonNull TextView firstNameLabel,
      @NonNull CheckedTextView isDefault, @NonNull LinearLayout isDefaultContainer,
      @NonNull EditText lastName, @NonNull TextView lastNameLabel, @NonNull EditText phoneNumber,
      @NonNull TextView phoneNumberLabel, @NonNull CheckedTextView receiveEmailNotifications,
      @NonNull LinearLayout receiveEmailNotificationsContainer) {
    this.rootView = rootView;
    this.address = address;
    this.addressLabel = addressLabel;
    this.billingDataType = billingDataType;
    this.city = city;
    this.cityLabel = cityLabel;
    this.companyName = companyName;
    this.companyNameLabel = companyNameLabel;
    this.county = county;
    this.countyLabel = countyLabel;
    this.cuiCif = cuiCif;
    this.cuiCifLabel = cuiCifLabel;
    this.email = email;
    this.emailLabel = emailLabel;
    this.firstName = firstName;
    this.firstNameLabel = firstNameLabel;
    this.isDefault = isDefault;
    this.isDefaultContainer = isDefaultContainer;
    this.lastName = lastName;
    this.lastNameLabel = lastNameLabel;
    this.phoneNumber = phoneNumber;
    this.phoneNumberLabel = phoneNumberLabel;
    this.receiveEmailNotifications = receiveEmailNotifications;
    this.receiveEmailNotificationsContainer = receiveEmailNotificationsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBillingDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBillingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params; with attachToParent true it must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.view_billing_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBillingDataBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error path below can name it.
    int id;
    // Lookups run alphabetically by field name, and the first null breaks out of the block; e.g.
    // if both city and email are missing, the break at city skips the rest and the message names
    // city.
    missingId: {
      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressLabel;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.billingDataType;
      // findChildViewById returns the view typed to the variable it is assigned to; a view with
      // this id but a different class fails with ClassCastException, not with the missing-id
      // error.
      SegmentedControl billingDataType = ViewBindings.findChildViewById(rootView, id);
      if (billingDataType == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.cityLabel;
      TextView cityLabel = ViewBindings.findChildViewById(rootView, id);
      if (cityLabel == null) {
        break missingId;
      }

      id = R.id.companyName;
      EditText companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.companyNameLabel;
      TextView companyNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (companyNameLabel == null) {
        break missingId;
      }

      id = R.id.county;
      EditText county = ViewBindings.findChildViewById(rootView, id);
      if (county == null) {
        break missingId;
      }

      id = R.id.countyLabel;
      TextView countyLabel = ViewBindings.findChildViewById(rootView, id);
      if (countyLabel == null) {
        break missingId;
      }

      id = R.id.cuiCif;
      EditText cuiCif = ViewBindings.findChildViewById(rootView, id);
      if (cuiCif == null) {
        break missingId;
      }

      id = R.id.cuiCifLabel;
      TextView cuiCifLabel = ViewBindings.findChildViewById(rootView, id);
      if (cuiCifLabel == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.firstName;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.firstNameLabel;
      TextView firstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLabel == null) {
        break missingId;
      }

      // The two CheckedTextView lookups and their containers are required just like the text
      // fields; a layout that lacks these option rows fails here.
      id = R.id.isDefault;
      CheckedTextView isDefault = ViewBindings.findChildViewById(rootView, id);
      if (isDefault == null) {
        break missingId;
      }

      id = R.id.isDefaultContainer;
      LinearLayout isDefaultContainer = ViewBindings.findChildViewById(rootView, id);
      if (isDefaultContainer == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.lastNameLabel;
      TextView lastNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLabel == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phoneNumberLabel;
      TextView phoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLabel == null) {
        break missingId;
      }

      id = R.id.receiveEmailNotifications;
      CheckedTextView receiveEmailNotifications = ViewBindings.findChildViewById(rootView, id);
      if (receiveEmailNotifications == null) {
        break missingId;
      }

      // This is the last lookup in the sequence; passing it means every required child was found.
      id = R.id.receiveEmailNotificationsContainer;
      LinearLayout receiveEmailNotificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveEmailNotificationsContainer == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new ViewBillingDataBinding((LinearLayout) rootView, address, addressLabel,
          billingDataType, city, cityLabel, companyName, companyNameLabel, county, countyLabel,
          cuiCif, cuiCifLabel, email, emailLabel, firstName, firstNameLabel, isDefault,
          isDefaultContainer, lastName, lastNameLabel, phoneNumber, phoneNumberLabel,
          receiveEmailNotifications, receiveEmailNotificationsContainer);
    }
    // Runs only after a break, with id set to the missing view; getResourceName gives the
    // package:type/entry form, so a missing phoneNumberLabel produces a message ending in
    // id/phoneNumberLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
