/*
 * Binds the one ComposeView of the fragment_base_compose layout, whose root must be a
 * ConstraintLayout, so that Compose content can be placed inside a view-based layout. The inflate
 * overloads inflate without attaching, optionally add the root to a parent, and hand it to bind.
 * bind resolves compose_base and throws with that ID's resource name if it is missing.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class FragmentBaseComposeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A View that hosts Compose UI; it is looked up under the layout ID compose_base.
   */
  @NonNull
  public final ComposeView composeBase;

  private FragmentBaseComposeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeBase) {
    this.rootView = rootView;
    this.composeBase = composeBase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_base_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseComposeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compose_base;
      ComposeView composeBase = ViewBindings.findChildViewById(rootView, id);
      if (composeBase == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentBaseComposeBinding((ConstraintLayout) rootView, composeBase);
    }
    // Resolves the missing ID to its package:type/entry name, which makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
