/*
 * Binds item_check_parking_registration, a LinearLayout whose only looked-up child is a TextView
 * with id titleLabel. The public root field and the private rootView are the same view, so callers
 * can reach the container either way. inflate builds the tree and passes it to bind, which throws
 * if titleLabel is absent.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ItemCheckParkingRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, set in bind from the cast root.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleLabel;

  private ItemCheckParkingRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.root = root;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckParkingRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckParkingRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_check_parking_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckParkingRegistrationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken by a cast before any id is assigned. This step cannot break out of the block, so id
      // is always set by the time the failure path reads it.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new ItemCheckParkingRegistrationBinding((LinearLayout) rootView, root, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
