/*
 * Gives typed access to the fragment_address_data_list layout. Both inflate overloads end in bind,
 * which looks up the list and the search field by id and fails with the name of the first view it
 * cannot find. The root ConstraintLayout is held twice: once as the private root returned by
 * getRoot() and once as the public parentView.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.pago.rca.R;
import app.pago.ui.components.PagoEditText;

/**
 * Binding for fragment_address_data_list: the county or locality search and its list.
 */
public final class FragmentAddressDataListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PagoEditText searchInput;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FragmentAddressDataListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout parentView, @NonNull RecyclerView recyclerView, @NonNull PagoEditText searchInput) {
    this.rootView = rootView;
    this.parentView = parentView;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root rather than the parent, so bind
    // searches the new hierarchy. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_address_data_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressDataListBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a break leaves the id of the missing view for
    // the message below.
    int id;
    missingId: {
      // The root itself is the parentView, so no lookup is needed and this cast cannot miss. It
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchInput;
      PagoEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      return new FragmentAddressDataListBinding((ConstraintLayout) rootView, parentView, recyclerView, searchInput);
    }
    // getResourceName gives the full package:type/name form of the id, which tells which view is
    // missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
