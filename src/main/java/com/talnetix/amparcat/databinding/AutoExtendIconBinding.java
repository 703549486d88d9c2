/*
 * Wraps the auto_extend_icon layout, whose root RelativeLayout is the only view exposed. No child
 * is looked up, so bind succeeds for any non-null RelativeLayout. The inflate overloads create the
 * view and pass it to bind.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnetix.amparcat.R;

public final class AutoExtendIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private AutoExtendIconBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoExtendIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoExtendIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auto_extend_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoExtendIconBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this explicit check is the only guard; it rejects a
    // null view with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AutoExtendIconBinding((RelativeLayout) rootView);
  }
}
