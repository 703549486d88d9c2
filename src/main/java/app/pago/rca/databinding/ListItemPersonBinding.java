/*
 * Binds the list_item_person layout, giving typed access to its name, initials, profile image,
 * edit button, status and warning texts, a CheckBox, a RadioButton, a FrameLayout, a Barrier and a
 * helper view. Callers either inflate the layout, which forwards to bind, or call bind on an
 * existing tree. bind resolves each required child by id and creates one instance holding them.
 * The root ConstraintLayout is kept both as the private root and as the public parentView.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoStatusTextView;
import app.pago.ui.components.PagoTextView;

public final class ListItemPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoTextView contactNameView;

  @NonNull
  public final View editBtn;

  @NonNull
  public final PagoStatusTextView incompleteView;

  @NonNull
  public final PagoTextView initialsView;

  /**
   * Despite the name, this is a CheckBox. The separate radioBtn field holds the RadioButton.
   */
  @NonNull
  public final CheckBox isSelectedView;

  /**
   * This is the root view, assigned by cast in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final RadioButton radioBtn;

  @NonNull
  public final FrameLayout secondView;

  @NonNull
  public final Barrier selectorBarrier;

  @NonNull
  public final View selectorBarrierHelper;

  @NonNull
  public final PagoTextView warningView;

  private ListItemPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoTextView contactNameView, @NonNull View editBtn,
      @NonNull PagoStatusTextView incompleteView, @NonNull PagoTextView initialsView,
      @NonNull CheckBox isSelectedView, @NonNull ConstraintLayout parentView,
      @NonNull ImageView profileImage, @NonNull RadioButton radioBtn,
      @NonNull FrameLayout secondView, @NonNull Barrier selectorBarrier,
      @NonNull View selectorBarrierHelper, @NonNull PagoTextView warningView) {
    this.rootView = rootView;
    this.contactNameView = contactNameView;
    this.editBtn = editBtn;
    this.incompleteView = incompleteView;
    this.initialsView = initialsView;
    this.isSelectedView = isSelectedView;
    this.parentView = parentView;
    this.profileImage = profileImage;
    this.radioBtn = radioBtn;
    this.secondView = secondView;
    this.selectorBarrier = selectorBarrier;
    this.selectorBarrierHelper = selectorBarrierHelper;
    this.warningView = warningView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The explicit addView below does, so bind always sees the
    // new root regardless of attachToParent.
    View root = inflater.inflate(R.layout.list_item_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPersonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup first writes its id to id, so a break leaves the id of the first missing view.
    // There are eleven required children, checked from contactNameView to warningView, and only
    // the first one absent is reported.
    missingId: {
      id = R.id.contactNameView;
      PagoTextView contactNameView = ViewBindings.findChildViewById(rootView, id);
      if (contactNameView == null) {
        break missingId;
      }

      id = R.id.editBtn;
      View editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.incompleteView;
      PagoStatusTextView incompleteView = ViewBindings.findChildViewById(rootView, id);
      if (incompleteView == null) {
        break missingId;
      }

      id = R.id.initialsView;
      PagoTextView initialsView = ViewBindings.findChildViewById(rootView, id);
      if (initialsView == null) {
        break missingId;
      }

      id = R.id.isSelectedView;
      // The declared type here is CheckBox, so the view with this id must be one; otherwise the
      // assignment fails with ClassCastException instead of the missing-view error.
      CheckBox isSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (isSelectedView == null) {
        break missingId;
      }

      // The cast comes after the isSelectedView check. A root that is not a ConstraintLayout
      // throws ClassCastException only after the first five children were found.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.radioBtn;
      RadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      id = R.id.secondView;
      FrameLayout secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.selectorBarrier;
      // Barrier is a ConstraintLayout helper, but it is still found and required by id like any
      // other child.
      Barrier selectorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (selectorBarrier == null) {
        break missingId;
      }

      id = R.id.selectorBarrierHelper;
      View selectorBarrierHelper = ViewBindings.findChildViewById(rootView, id);
      if (selectorBarrierHelper == null) {
        break missingId;
      }

      id = R.id.warningView;
      PagoTextView warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      return new ListItemPersonBinding((ConstraintLayout) rootView, contactNameView, editBtn,
          incompleteView, initialsView, isSelectedView, parentView, profileImage, radioBtn,
          secondView, selectorBarrier, selectorBarrierHelper, warningView);
    }
    // Reached only via break. getResourceName converts the numeric id into a readable
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
