/*
 * Connects fragment_address_alias to typed fields. bind checks continueBtn, locationNameInput,
 * locationType and recyclerView by id in that order, takes parentView from the root itself, and
 * throws naming the first id it cannot find. The inflate forms build the views and then call bind.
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
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoEditText;
import app.pago.ui.components.PagoTextView;

/**
 * Binding for fragment_address_alias: the alias icons list and the alias name input.
 */
public final class FragmentAddressAliasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButton continueBtn;

  @NonNull
  public final PagoEditText locationNameInput;

  @NonNull
  public final PagoTextView locationType;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so every binding has all five views present; bind is the only caller.
   */
  private FragmentAddressAliasBinding(@NonNull ConstraintLayout rootView, @NonNull PagoButton continueBtn, @NonNull PagoEditText locationNameInput, @NonNull PagoTextView locationType, @NonNull ConstraintLayout parentView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.locationNameInput = locationNameInput;
    this.locationType = locationType;
    this.parentView = parentView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressAliasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the inflated root, not parent, is what bind receives;
    // attaching happens in the next step when asked.
    View root = inflater.inflate(R.layout.fragment_address_alias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressAliasBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup jumps past the constructor with id set to the view that was not
    // found.
    missingId: {
      id = R.id.continueBtn;
      PagoButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.locationNameInput;
      PagoEditText locationNameInput = ViewBindings.findChildViewById(rootView, id);
      if (locationNameInput == null) {
        break missingId;
      }

      id = R.id.locationType;
      PagoTextView locationType = ViewBindings.findChildViewById(rootView, id);
      if (locationType == null) {
        break missingId;
      }

      // Assigned between lookups without a search, because it is the root cast to
      // ConstraintLayout.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      // Looked up last, so a layout that lacks several views reports whichever of the earlier ones
      // is missing first.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentAddressAliasBinding((ConstraintLayout) rootView, continueBtn, locationNameInput, locationType, parentView, recyclerView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
