/*
 * Binds a single tab view: a RelativeLayout root holding a required label. The inflate overloads
 * inflate the layout, attach it to the parent only when asked, and hand the root to bind. bind
 * finds the label by id and builds the binding. If the label is missing, bind reports its resource
 * name in a NullPointerException.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.ui.R;
import app.pago.ui.components.PagoTextView;

public final class PagoTabViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PagoTextView tabLabel;

  private PagoTabViewBinding(@NonNull RelativeLayout rootView, @NonNull PagoTextView tabLabel) {
    this.rootView = rootView;
    this.tabLabel = tabLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagoTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagoTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pago_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagoTabViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tabLabel;
      // The label is searched for under the root, so it must be a descendant in the layout for
      // this lookup to succeed.
      PagoTextView tabLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabLabel == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only after the label is found, so a missing label is
      // reported before a wrong root type.
      return new PagoTabViewBinding((RelativeLayout) rootView, tabLabel);
    }
    // With only one lookup, id here can only be R.id.tabLabel, which resolves to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
