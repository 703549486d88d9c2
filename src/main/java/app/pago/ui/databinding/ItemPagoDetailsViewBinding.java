/*
 * Binds the item_pago_details_view layout to typed fields: two ImageViews, a Barrier, three
 * PagoTextViews, a PagoStatusTextView, a FrameLayout and the root ConstraintLayout. inflate
 * creates the view tree detached, attaches it only on request and passes it to bind. bind looks up
 * each child in a fixed order and builds the binding only when all of them are found. The root is
 * held twice, privately as rootView_ for getRoot() and publicly as rootView, and both point to the
 * same object.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.ui.R;
import app.pago.ui.components.PagoStatusTextView;
import app.pago.ui.components.PagoTextView;

public final class ItemPagoDetailsViewBinding implements ViewBinding {
  /**
   * Kept private and apart from the public rootView field; getRoot() returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView checkmarkView;

  @NonNull
  public final PagoTextView descriptionView;

  @NonNull
  public final PagoStatusTextView incompleteView;

  @NonNull
  public final FrameLayout numberBackground;

  @NonNull
  public final PagoTextView numberView;

  /**
   * Same object as rootView_, exposed as a public field so callers can use the root without
   * calling getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PagoTextView titleView;

  private ItemPagoDetailsViewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView arrowView, @NonNull Barrier barrier, @NonNull ImageView checkmarkView,
      @NonNull PagoTextView descriptionView, @NonNull PagoStatusTextView incompleteView,
      @NonNull FrameLayout numberBackground, @NonNull PagoTextView numberView,
      @NonNull ConstraintLayout rootView, @NonNull PagoTextView titleView) {
    this.rootView_ = rootView_;
    this.arrowView = arrowView;
    this.barrier = barrier;
    this.checkmarkView = checkmarkView;
    this.descriptionView = descriptionView;
    this.incompleteView = incompleteView;
    this.numberBackground = numberBackground;
    this.numberView = numberView;
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemPagoDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagoDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the false argument keeps the inflater from attaching,
    // and attachToParent alone decides whether addView runs.
    View root = inflater.inflate(R.layout.item_pago_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagoDetailsViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, so when several children are absent the message names the
    // first one checked; with both arrowView and barrier missing, it names arrowView.
    missingId: {
      id = R.id.arrowView;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.checkmarkView;
      ImageView checkmarkView = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      PagoTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.incompleteView;
      PagoStatusTextView incompleteView = ViewBindings.findChildViewById(rootView, id);
      if (incompleteView == null) {
        break missingId;
      }

      id = R.id.numberBackground;
      FrameLayout numberBackground = ViewBindings.findChildViewById(rootView, id);
      if (numberBackground == null) {
        break missingId;
      }

      id = R.id.numberView;
      PagoTextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      // The cast runs between lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if later children such as titleView are also missing.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.titleView;
      PagoTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is passed twice, once cast for rootView_ and once as rootView2 for the public
      // rootView field.
      return new ItemPagoDetailsViewBinding((ConstraintLayout) rootView, arrowView, barrier,
          checkmarkView, descriptionView, incompleteView, numberBackground, numberView, rootView2,
          titleView);
    }
    // Reached only through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
