/*
 * Binds a spacer layout that has no child views to expose, so the binding holds only its root. The
 * inflate overloads inflate the layout and pass the result to bind, which wraps it without any
 * cast or lookup.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.pago.ui.R;

public final class ListItemSpacerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListItemSpacerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSpacerBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this check turns a null root into an immediate,
    // named exception instead of a later failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemSpacerBinding(rootView);
  }
}
