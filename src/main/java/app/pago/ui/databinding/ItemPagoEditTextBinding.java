/*
 * Binds item_pago_edit_text to typed fields: the root ConstraintLayout, also exposed as
 * editTextParentView, an EditText for input, a SwitchCompat, three ImageViews and four
 * PagoTextViews. inflate produces the tree detached, attaches it only when asked and passes it to
 * bind. bind resolves each child by ID in a fixed order and builds the binding only if all nine
 * are found. Callers reach the views through the public final fields; the binding adds no
 * listeners or behaviour. If any child is missing, bind throws a NullPointerException naming that
 * view's resource.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.ui.R;
import app.pago.ui.components.PagoTextView;

public final class ItemPagoEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dueDateImg;

  /**
   * Not a separate child: bind fills it with the root, so it is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout editTextParentView;

  @NonNull
  public final PagoTextView errorView;

  @NonNull
  public final ImageView focusSeparator;

  @NonNull
  public final PagoTextView infoView;

  @NonNull
  public final PagoTextView inlineHint;

  /**
   * Declared as plain EditText, so the layout may place any EditText subclass under this ID.
   */
  @NonNull
  public final EditText inputView;

  @NonNull
  public final ImageView separator;

  /**
   * The lookup result is assigned to a SwitchCompat variable in bind, so a view of another type
   * under this ID fails there with ClassCastException.
   */
  @NonNull
  public final SwitchCompat showPassword;

  @NonNull
  public final PagoTextView topHintView;

  private ItemPagoEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dueDateImg, @NonNull ConstraintLayout editTextParentView,
      @NonNull PagoTextView errorView, @NonNull ImageView focusSeparator,
      @NonNull PagoTextView infoView, @NonNull PagoTextView inlineHint,
      @NonNull EditText inputView, @NonNull ImageView separator,
      @NonNull SwitchCompat showPassword, @NonNull PagoTextView topHintView) {
    this.rootView = rootView;
    this.dueDateImg = dueDateImg;
    this.editTextParentView = editTextParentView;
    this.errorView = errorView;
    this.focusSeparator = focusSeparator;
    this.infoView = infoView;
    this.inlineHint = inlineHint;
    this.inputView = inputView;
    this.separator = separator;
    this.showPassword = showPassword;
    this.topHintView = topHintView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagoEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays unattached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagoEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pago_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagoEditTextBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id naming the view being sought; the return is reached
    // only when every child was found.
    missingId: {
      id = R.id.dueDateImg;
      ImageView dueDateImg = ViewBindings.findChildViewById(rootView, id);
      if (dueDateImg == null) {
        break missingId;
      }

      // The cast runs after dueDateImg is found, so a root of the wrong type fails with
      // ClassCastException before errorView and the later children are checked.
      ConstraintLayout editTextParentView = (ConstraintLayout) rootView;

      id = R.id.errorView;
      PagoTextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.focusSeparator;
      ImageView focusSeparator = ViewBindings.findChildViewById(rootView, id);
      if (focusSeparator == null) {
        break missingId;
      }

      id = R.id.infoView;
      PagoTextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.inlineHint;
      PagoTextView inlineHint = ViewBindings.findChildViewById(rootView, id);
      if (inlineHint == null) {
        break missingId;
      }

      id = R.id.inputView;
      EditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.showPassword;
      SwitchCompat showPassword = ViewBindings.findChildViewById(rootView, id);
      if (showPassword == null) {
        break missingId;
      }

      id = R.id.topHintView;
      PagoTextView topHintView = ViewBindings.findChildViewById(rootView, id);
      if (topHintView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; the root goes in twice, as
      // the private rootView and as editTextParentView.
      return new ItemPagoEditTextBinding((ConstraintLayout) rootView, dueDateImg,
          editTextParentView, errorView, focusSeparator, infoView, inlineHint, inputView, separator,
          showPassword, topHintView);
    }
    // id holds the last ID assigned, which is the one whose lookup failed, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
