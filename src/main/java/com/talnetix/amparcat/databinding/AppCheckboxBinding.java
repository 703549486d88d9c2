/*
 * Wraps the app_checkbox layout in a holder that exposes its root LinearLayout, an ImageView icon
 * and a TextView label. The inflate overloads create the tree and pass its root to bind. In bind,
 * checkboxContainer is not looked up but is set to the root itself, so only the icon and the label
 * can be missing. If either is absent, bind throws with that view's resource name.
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

public final class AppCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, so getRoot() and this field return one LinearLayout;
   * changing one view's properties affects the other.
   */
  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final ImageView checkboxIcon;

  @NonNull
  public final TextView label;

  private AppCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkboxContainer, @NonNull ImageView checkboxIcon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.checkboxContainer = checkboxContainer;
    this.checkboxIcon = checkboxIcon;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent supplies only layout params; the addView below attaches
    // the root when asked.
    View root = inflater.inflate(R.layout.app_checkbox, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // The cast on the next line sits inside this block, so a root that is not a LinearLayout
    // throws ClassCastException, not the missing-view exception.
    missingId: {
      // The root view itself is the checkbox container
      LinearLayout checkboxContainer = (LinearLayout) rootView;

      // id is first set here, before any break, so the code after the block always has an assigned
      // id. If checkboxIcon is missing, the message names checkboxIcon and the label lookup is
      // skipped.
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

      // Passes the same LinearLayout twice, once as the root and once as the container.
      return new AppCheckboxBinding((LinearLayout) rootView, checkboxContainer, checkboxIcon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
