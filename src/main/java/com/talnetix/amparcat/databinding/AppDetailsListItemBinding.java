/*
 * Wraps the app_details_list_item layout, whose root is a LinearLayout, in typed references to
 * nine looked-up child views plus the root itself. Both inflate overloads build the view tree and
 * then call bind. bind can also be called directly on a view that is already inflated. bind finds
 * every required child by ID and creates the instance only when all are present; otherwise it
 * throws. The fields are final, so a binding's references stay fixed once it is built.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppAdultsOnly;

public final class AppDetailsListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public root field, because bind passes the
   * cast rootView for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppAdultsOnly adultsOnly;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final ImageView iconTopLeft;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View noIconPadding;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private AppDetailsListItemBinding(@NonNull LinearLayout rootView, @NonNull AppAdultsOnly adultsOnly,
      @NonNull LinearLayout contentContainer, @NonNull RelativeLayout iconContainer,
      @NonNull ImageView iconTopLeft, @NonNull ImageView iconView, @NonNull View noIconPadding,
      @NonNull ImageView rightArrow, @NonNull LinearLayout root, @NonNull TextView titleView,
      @NonNull TextView valueView) {
    this.rootView = rootView;
    this.adultsOnly = adultsOnly;
    this.contentContainer = contentContainer;
    this.iconContainer = iconContainer;
    this.iconTopLeft = iconTopLeft;
    this.iconView = iconView;
    this.noIconPadding = noIconPadding;
    this.rightArrow = rightArrow;
    this.root = root;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDetailsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDetailsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the parent only supplies layout params.
    // When attachToParent is true, parent must be non-null, or parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.app_details_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDetailsListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // Lookups run in a fixed order and the first miss breaks out, so only one ID is reported. For
    // example, if both iconView and titleView are absent, the error names iconView, since its
    // check comes first.
    missingId: {
      id = R.id.adults_only;
      // findChildViewById is generic, so the assignment casts the found view. A view with this ID
      // but of another class throws ClassCastException, not the missing-ID error.
      AppAdultsOnly adultsOnly = ViewBindings.findChildViewById(rootView, id);
      if (adultsOnly == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      RelativeLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.icon_top_left;
      ImageView iconTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconTopLeft == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.noIconPadding;
      View noIconPadding = ViewBindings.findChildViewById(rootView, id);
      if (noIconPadding == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // The root view itself, not a looked-up child. The cast fails with ClassCastException if the
      // view passed to bind is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new AppDetailsListItemBinding((LinearLayout) rootView, adultsOnly, contentContainer,
          iconContainer, iconTopLeft, iconView, noIconPadding, rightArrow, root, titleView,
          valueView);
    }
    // Reached only through a break, so id holds the ID of the first missing view. getResourceName
    // turns that number into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
