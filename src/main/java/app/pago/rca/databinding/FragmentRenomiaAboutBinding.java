/*
 * Wraps the layout that inflate loads, whose root must be a FrameLayout, with typed fields for
 * three LinearLayout sections and two text views. bind finds the five children by id in the order
 * contact, description, pago, phoneOne, phoneTwo. It stops at the first absent one with a
 * NullPointerException naming it. parentView is the root itself, not a child. The two inflate
 * overloads only create the tree and then hand it to bind.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoTextView;

public final class FragmentRenomiaAboutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contact;

  @NonNull
  public final LinearLayout description;

  @NonNull
  public final LinearLayout pago;

  /**
   * Filled by casting the root rather than by an id lookup, so it and getRoot() are one object.
   */
  @NonNull
  public final FrameLayout parentView;

  @NonNull
  public final PagoTextView phoneOne;

  @NonNull
  public final PagoTextView phoneTwo;

  private FragmentRenomiaAboutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contact,
      @NonNull LinearLayout description, @NonNull LinearLayout pago, @NonNull FrameLayout parentView,
      @NonNull PagoTextView phoneOne, @NonNull PagoTextView phoneTwo) {
    this.rootView = rootView;
    this.contact = contact;
    this.description = description;
    this.pago = pago;
    this.parentView = parentView;
    this.phoneOne = phoneOne;
    this.phoneTwo = phoneTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRenomiaAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRenomiaAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root is returned rather than the parent. Attaching
    // follows as a separate step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_renomia_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRenomiaAboutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // A break leaves this block with id set to the view that was not found. Falling through to the
    // return inside the block means all five lookups succeeded.
    missingId: {
      id = R.id.contact;
      LinearLayout contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.description;
      LinearLayout description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.pago;
      LinearLayout pago = ViewBindings.findChildViewById(rootView, id);
      if (pago == null) {
        break missingId;
      }

      // The cast sits after the first three lookups, so a root that is not a FrameLayout shows up
      // as a ClassCastException only when contact, description and pago were all found.
      FrameLayout parentView = (FrameLayout) rootView;

      id = R.id.phoneOne;
      PagoTextView phoneOne = ViewBindings.findChildViewById(rootView, id);
      if (phoneOne == null) {
        break missingId;
      }

      id = R.id.phoneTwo;
      PagoTextView phoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (phoneTwo == null) {
        break missingId;
      }

      return new FragmentRenomiaAboutBinding((FrameLayout) rootView, contact, description, pago,
          parentView, phoneOne, phoneTwo);
    }
    // If phoneOne is absent, phoneTwo is never looked up and the message names phoneOne alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
