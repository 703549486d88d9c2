package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppInfoBoxNonScroll;

/**
 * A view binding for the {@code R.layout.item_info_box} layout file.
 *
 * @see ItemInfoBoxBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class ItemInfoBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppInfoBoxNonScroll infoBox;

  /**
   * Only bind creates instances, so every field is non-null once an object exists.
   */
  private ItemInfoBoxBinding(@NonNull LinearLayout rootView, @NonNull AppInfoBoxNonScroll infoBox) {
    this.rootView = rootView;
    this.infoBox = infoBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view bound to this class.
   *
   * @param inflater The inflater to fetch the layout resources.
   * @return A new instance.
   */
  @NonNull
  public static ItemInfoBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view bound to this class.
   *
   * @param inflater The inflater to fetch the layout resources.
   * @param parent An optional parent view for the inflated hierarchy.
   * @param attachToParent Whether to attach the inflated root to the given {@code parent}.
   * @return A new instance.
   */
  @NonNull
  public static ItemInfoBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params; attaching is
    // done below as a separate step.
    View root = inflater.inflate(R.layout.item_info_box, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the view hierarchy to a view binding class.
   *
   * @param rootView The root view of the inflated hierarchy.
   * @return A new instance.
   * @throws NullPointerException when one of the views cannot be satisfied.
   */
  @NonNull
  public static ItemInfoBoxBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break reports the view that was missing.
    missingId: {
      id = R.id.infoBox;
      AppInfoBoxNonScroll infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemInfoBoxBinding((LinearLayout) rootView, infoBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
