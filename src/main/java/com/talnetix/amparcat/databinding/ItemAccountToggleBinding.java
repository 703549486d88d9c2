/*
 * Binds the item_account_toggle layout, a LinearLayout root that must contain one ToggleOptionView
 * with id toggle. Each inflate overload passes the new view, detached or attached, to bind. bind
 * finds the toggle under the root and throws at once when it is absent, so a returned binding
 * never holds a null child.
 */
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
import com.talnetix.amparcat.ui.widgets.ToggleOptionView;

public final class ItemAccountToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleOptionView toggle;

  private ItemAccountToggleBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleOptionView toggle) {
    this.rootView = rootView;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_account_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountToggleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, on a break, it still names the view that was not found
    // (here R.id.toggle). The exception below reports that resource name.
    missingId: {
      id = R.id.toggle;
      ToggleOptionView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new ItemAccountToggleBinding((LinearLayout) rootView, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
