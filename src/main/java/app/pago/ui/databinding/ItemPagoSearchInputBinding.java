/*
 * Binds item_pago_search_input, exposing an EditText searchInput, an ImageView clearSearchBtn and
 * the root ConstraintLayout, also exposed as searchRegion. inflate creates the tree and calls
 * bind. bind requires both children, and if any is missing it throws a NullPointerException naming
 * the first one absent, checking clearSearchBtn before searchInput.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.ui.R;

public final class ItemPagoSearchInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearSearchBtn;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ConstraintLayout searchRegion;

  private ItemPagoSearchInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearSearchBtn, @NonNull EditText searchInput,
      @NonNull ConstraintLayout searchRegion) {
    this.rootView = rootView;
    this.clearSearchBtn = clearSearchBtn;
    this.searchInput = searchInput;
    this.searchRegion = searchRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagoSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: with no parent, no parent layout params are applied and nothing is
    // attached, so the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagoSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView by hand means bind always
    // receives the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.item_pago_search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagoSearchInputBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error path with id still set to that view's ID.
    missingId: {
      id = R.id.clearSearchBtn;
      ImageView clearSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchBtn == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // searchRegion is the root itself, not a child found by ID, so it equals getRoot().
      ConstraintLayout searchRegion = (ConstraintLayout) rootView;

      return new ItemPagoSearchInputBinding((ConstraintLayout) rootView, clearSearchBtn, searchInput,
          searchRegion);
    }
    // Reached only through a break, so the message names the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
