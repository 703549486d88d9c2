/*
 * Wraps one inflated address_data_list_item row: bind looks up the itemTitle child by id and takes
 * the root itself as parentView, throwing with the resource name when itemTitle is not found.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.pago.rca.R;
import app.pago.ui.components.PagoTextView;

/**
 * Binding for address_data_list_item: one county or locality row.
 */
public final class AddressDataListItemBinding implements ViewBinding {
  /**
   * The same ConstraintLayout object as parentView; bind passes the root for both fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoTextView itemTitle;

  @NonNull
  public final ConstraintLayout parentView;

  private AddressDataListItemBinding(@NonNull ConstraintLayout rootView, @NonNull PagoTextView itemTitle, @NonNull ConstraintLayout parentView) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressDataListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressDataListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters during inflation; the view joins it
    // later, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.address_data_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressDataListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor and fall through to a single
    // error path.
    missingId: {
      id = R.id.itemTitle;
      PagoTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // parentView needs no lookup: it is the root itself, cast to its layout type.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      return new AddressDataListItemBinding((ConstraintLayout) rootView, itemTitle, parentView);
    }
    // At this point id holds the value of the lookup that failed, here R.id.itemTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
