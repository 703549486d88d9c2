/*
 * Binds item_pago_selector: three PagoTextViews (errorView, inputHint and section), an ImageView
 * rightDrawable, and the root ConstraintLayout, which is also exposed as whiteContainer. The
 * constructor is private, so a binding is obtained only through inflate or bind. bind resolves the
 * four children in the order errorView, inputHint, rightDrawable, section, and casts the root only
 * after that. The first missing child ends bind with a NullPointerException naming it.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.ui.R;
import app.pago.ui.components.PagoTextView;

public final class ItemPagoSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoTextView errorView;

  @NonNull
  public final PagoTextView inputHint;

  @NonNull
  public final ImageView rightDrawable;

  @NonNull
  public final PagoTextView section;

  /**
   * The root itself, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout whiteContainer;

  private ItemPagoSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoTextView errorView, @NonNull PagoTextView inputHint,
      @NonNull ImageView rightDrawable, @NonNull PagoTextView section,
      @NonNull ConstraintLayout whiteContainer) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.inputHint = inputHint;
    this.rightDrawable = rightDrawable;
    this.section = section;
    this.whiteContainer = whiteContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagoSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching, so the root has
    // no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagoSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout params apply to the root; attaching is done just below
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pago_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagoSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id naming the missing view; falling through to the return
    // means all four children were found.
    missingId: {
      id = R.id.errorView;
      PagoTextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.inputHint;
      PagoTextView inputHint = ViewBindings.findChildViewById(rootView, id);
      if (inputHint == null) {
        break missingId;
      }

      id = R.id.rightDrawable;
      ImageView rightDrawable = ViewBindings.findChildViewById(rootView, id);
      if (rightDrawable == null) {
        break missingId;
      }

      id = R.id.section;
      PagoTextView section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a missing child is reported by name even when the
      // root is not a ConstraintLayout.
      ConstraintLayout whiteContainer = (ConstraintLayout) rootView;

      return new ItemPagoSelectorBinding((ConstraintLayout) rootView, errorView, inputHint,
          rightDrawable, section, whiteContainer);
    }
    // id holds the ID whose lookup failed; for example, if errorView exists but inputHint is
    // absent, the message names inputHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
