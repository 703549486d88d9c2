/*
 * Gives typed access to the ten child views of the dialog_reward_instructions layout: a container,
 * location name and distance text, a floating directions button, an image and several other text
 * views. Instances come only from bind, reached directly or through inflate, which checks each ID
 * in turn and builds the object only when all ten are found. A missing child stops the search at
 * that point and raises a NullPointerException with its resource name, so callers never receive a
 * partly filled binding. getRoot exposes the enclosing LinearLayout.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnetix.amparcat.R;

public final class DialogRewardInstructionsBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot, which returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final FloatingActionButton directionsButton;

  @NonNull
  public final AppCompatTextView expirationDateTV;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayoutCompat locationContainer;

  @NonNull
  public final AppCompatTextView locationDistance;

  @NonNull
  public final AppCompatTextView locationName;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView website;

  /**
   * Private; every argument comes from a successful lookup in bind.
   */
  private DialogRewardInstructionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton closeButton, @NonNull AppCompatTextView description,
      @NonNull FloatingActionButton directionsButton, @NonNull AppCompatTextView expirationDateTV,
      @NonNull ImageView imageView, @NonNull LinearLayoutCompat locationContainer,
      @NonNull AppCompatTextView locationDistance, @NonNull AppCompatTextView locationName,
      @NonNull AppCompatTextView title, @NonNull TextView website) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.directionsButton = directionsButton;
    this.expirationDateTV = expirationDateTV;
    this.imageView = imageView;
    this.locationContainer = locationContainer;
    this.locationDistance = locationDistance;
    this.locationName = locationName;
    this.title = title;
    this.website = website;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent passed to inflate supplies layout params only. addView does the attaching, so
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static DialogRewardInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_reward_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ten lookups run in field order. If closeButton through locationContainer resolve but
   * locationDistance does not, the checks stop there, and id names locationDistance even if later
   * views are missing too.
   */
  @NonNull
  public static DialogRewardInstructionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.closeButton;
      AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.directionsButton;
      // findChildViewById returns the declared type without checking it, so a view with this ID
      // that is not a FloatingActionButton fails with ClassCastException at this assignment.
      FloatingActionButton directionsButton = ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.expirationDateTV;
      AppCompatTextView expirationDateTV = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateTV == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.locationContainer;
      LinearLayoutCompat locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.locationDistance;
      AppCompatTextView locationDistance = ViewBindings.findChildViewById(rootView, id);
      if (locationDistance == null) {
        break missingId;
      }

      id = R.id.locationName;
      AppCompatTextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.website;
      TextView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      // Runs only when no break occurred. The LinearLayout cast follows the lookups, so a missing
      // child is reported before a wrong root type.
      return new DialogRewardInstructionsBinding((LinearLayout) rootView, closeButton, description,
          directionsButton, expirationDateTV, imageView, locationContainer, locationDistance,
          locationName, title, website);
    }
    // The ID left in id by the break is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
