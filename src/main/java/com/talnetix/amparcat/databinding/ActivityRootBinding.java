/*
 * Wraps the activity_root layout, whose LinearLayout root must contain one FrameLayout child,
 * ar_root; inflate inflates the layout, and bind checks for that child before building the
 * binding.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ActivityRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout arRoot;

  private ActivityRootBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout arRoot) {
    this.rootView = rootView;
    this.arRoot = arRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root is returned. Attaching, if asked for, is
    // done by addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.activity_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ar_root;
      FrameLayout arRoot = ViewBindings.findChildViewById(rootView, id);
      if (arRoot == null) {
        break missingId;
      }

      return new ActivityRootBinding((LinearLayout) rootView, arRoot);
    }
    // Reached only when ar_root is absent, so the message always names ar_root, as a
    // package:type/entry string ending in id/ar_root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
