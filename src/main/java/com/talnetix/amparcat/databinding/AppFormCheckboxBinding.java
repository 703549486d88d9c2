/*
 * Wraps the app_form_checkbox layout, a LinearLayout root with an ImageView checkboxIcon and a
 * TextView label. inflate creates the tree and hands it to bind. bind looks up both children by ID
 * and builds the binding only if both are found; otherwise it throws NullPointerException naming
 * the missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class AppFormCheckboxBinding implements ViewBinding {
  /**
   * The same object as root. getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkboxIcon;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout root;

  private AppFormCheckboxBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkboxIcon,
      @NonNull TextView label, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.checkboxIcon = checkboxIcon;
    this.label = label;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFormCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFormCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually after inflating with false, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.app_form_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFormCheckboxBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // checkboxIcon is checked before label. If both are missing, the message names only
    // checkboxIcon.
    missingId: {
      id = R.id.checkboxIcon;
      ImageView checkboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIcon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // root is the passed view cast to LinearLayout. It needs no lookup, so it cannot trigger the
      // missing-ID path.
      LinearLayout root = (LinearLayout) rootView;

      return new AppFormCheckboxBinding((LinearLayout) rootView, checkboxIcon, label, root);
    }
    // id still holds the last ID assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
