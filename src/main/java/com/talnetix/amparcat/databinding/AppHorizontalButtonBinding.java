/*
 * Wraps the app_horizontal_button layout, a LinearLayout root with an ImageView buttonIcon and an
 * AppCompatTextView buttonTitle. inflate builds the tree and calls bind. bind finds both children
 * by ID before constructing the binding, and throws NullPointerException naming the first one it
 * cannot find.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class AppHorizontalButtonBinding implements ViewBinding {
  /**
   * The same LinearLayout as root. getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final AppCompatTextView buttonTitle;

  @NonNull
  public final LinearLayout root;

  private AppHorizontalButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonIcon,
      @NonNull AppCompatTextView buttonTitle, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonTitle = buttonTitle;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppHorizontalButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppHorizontalButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view to the parent only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.app_horizontal_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppHorizontalButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // buttonIcon is checked first. With both children absent, the error names buttonIcon.
    missingId: {
      id = R.id.buttonIcon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.buttonTitle;
      // The lookup casts to AppCompatTextView, so a view with this ID of another class throws
      // ClassCastException.
      AppCompatTextView buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      // root is the passed view itself. The cast throws ClassCastException if that view is not a
      // LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      return new AppHorizontalButtonBinding((LinearLayout) rootView, buttonIcon, buttonTitle, root);
    }
    // id is the ID that was set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
