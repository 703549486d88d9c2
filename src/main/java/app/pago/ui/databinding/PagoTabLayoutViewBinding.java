/*
 * Binds a layout whose root is a Material TabLayout with no named children. The inflate overloads
 * inflate the layout and pass the root to bind, which rejects null and casts it to TabLayout.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.pago.ui.R;

import com.google.android.material.tabs.TabLayout;

public final class PagoTabLayoutViewBinding implements ViewBinding {
  @NonNull
  private final TabLayout rootView;

  private PagoTabLayoutViewBinding(@NonNull TabLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagoTabLayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagoTabLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pago_tab_layout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagoTabLayoutViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Tabs are not bound here; getRoot() returns the TabLayout, and a root of another type makes
    // this cast throw ClassCastException.
    return new PagoTabLayoutViewBinding((TabLayout) rootView);
  }
}
