/*
 * Binds the views of the fragment_location_type layout. inflate builds the view tree and passes
 * its root to bind. bind looks up each required child by id and throws if any is absent. The
 * result keeps typed references so callers need no further lookups, and getRoot returns the same
 * ConstraintLayout that parentView holds.
 */
package app.pago.buffer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.buffer.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoEditText;
import app.pago.ui.components.PagoTextView;

public final class FragmentLocationTypeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PagoButton continueBtn;

  public final PagoEditText locationNameInput;

  public final PagoTextView locationType;

  public final ConstraintLayout parentView;

  public final RecyclerView recyclerView;

  private FragmentLocationTypeBinding(ConstraintLayout rootView, PagoButton continueBtn,
      PagoEditText locationNameInput, PagoTextView locationType, ConstraintLayout parentView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.locationNameInput = locationNameInput;
    this.locationType = locationType;
    this.parentView = parentView;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  public static FragmentLocationTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLocationTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent but false lets the inflater take the parent's layout params without
    // adding the view; the add happens just below, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_location_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLocationTypeBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a null result breaks out with id still naming
    // the first missing view for the message below.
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

      // parentView is the root itself, not a looked-up child, so the layout's top element must be
      // a ConstraintLayout.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentLocationTypeBinding((ConstraintLayout) rootView, continueBtn,
          locationNameInput, locationType, parentView, recyclerView);
    }
    // Turns the numeric id into its full resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
