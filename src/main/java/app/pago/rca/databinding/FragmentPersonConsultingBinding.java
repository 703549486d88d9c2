/*
 * Gives typed, non-null access to the person-consulting screen's views, including its two
 * checkboxes, two buttons, close icon and scroll container. The inflate overloads only create the
 * root view and then delegate to bind. bind locates ten children by id below the root and uses the
 * root itself as parentView. A binding is returned only when all ten are present; otherwise bind
 * raises an exception naming the first missing id.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoTextView;

public final class FragmentPersonConsultingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it refers to the same object as the public
   * parentView field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final PagoTextView consultancyInfoMessage;

  @NonNull
  public final PagoButton continueBtn;

  @NonNull
  public final CheckBox firstCheckbox;

  @NonNull
  public final ImageView image;

  @NonNull
  public final PagoButton laterBtn;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CheckBox secondCheckbox;

  @NonNull
  public final PagoTextView subtitle;

  @NonNull
  public final PagoTextView title;

  private FragmentPersonConsultingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull PagoTextView consultancyInfoMessage,
      @NonNull PagoButton continueBtn, @NonNull CheckBox firstCheckbox, @NonNull ImageView image,
      @NonNull PagoButton laterBtn, @NonNull ConstraintLayout parentView,
      @NonNull ScrollView scrollView, @NonNull CheckBox secondCheckbox,
      @NonNull PagoTextView subtitle, @NonNull PagoTextView title) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.consultancyInfoMessage = consultancyInfoMessage;
    this.continueBtn = continueBtn;
    this.firstCheckbox = firstCheckbox;
    this.image = image;
    this.laterBtn = laterBtn;
    this.parentView = parentView;
    this.scrollView = scrollView;
    this.secondCheckbox = secondCheckbox;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonConsultingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonConsultingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout root itself for bind. The
    // optional attach then goes through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_person_consulting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonConsultingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit to the error path below. Because
    // id is set before each search, it holds the failing id at that point.
    missingId: {
      id = R.id.closeBtn;
      // Any descendant of the root with this id matches, not only direct children. A view of
      // another class carrying the id fails this assignment with ClassCastException.
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }
      id = R.id.consultancyInfoMessage;
      PagoTextView consultancyInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (consultancyInfoMessage == null) {
        break missingId;
      }
      id = R.id.continueBtn;
      PagoButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }
      id = R.id.firstCheckbox;
      CheckBox firstCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckbox == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.laterBtn;
      PagoButton laterBtn = ViewBindings.findChildViewById(rootView, id);
      if (laterBtn == null) {
        break missingId;
      }
      // The root is cast rather than searched for; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the six lookups above have passed.
      ConstraintLayout parentView = (ConstraintLayout) rootView;
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.secondCheckbox;
      CheckBox secondCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckbox == null) {
        break missingId;
      }
      id = R.id.subtitle;
      PagoTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.title;
      PagoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Reached only when every lookup above returned a view, so no field of the new binding is
      // null.
      return new FragmentPersonConsultingBinding((ConstraintLayout) rootView, closeBtn, consultancyInfoMessage, continueBtn, firstCheckbox, image, laterBtn, parentView, scrollView, secondCheckbox, subtitle, title);
    }
    // This turns the failed id into its resource name. For example, a missing title produces a
    // message ending in the package-qualified id/title entry, raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
