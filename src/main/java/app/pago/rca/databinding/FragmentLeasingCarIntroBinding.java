/*
 * Binds the leasing car intro screen to typed fields. bind looks up eleven required child views by
 * resource ID, among them two RadioButtons, a close ImageView and two PagoButtons. It also exposes
 * the root a second time as parentView. inflate builds R.layout.fragment_leasing_car_intro and
 * passes its root to bind. Any missing view ends the lookup and throws, so a returned binding
 * always has every field set. The root must be a ConstraintLayout.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;
import app.pago.ui.components.PagoTextView;

public final class FragmentLeasingCarIntroBinding implements ViewBinding {
  /**
   * The root passed to bind; getRoot returns it, and parentView holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoTextView bodyView;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  /**
   * A RadioButton, found under R.id.checkboxNo.
   */
  @NonNull
  public final RadioButton checkboxNo;

  @NonNull
  public final PagoTextView checkboxQuestionView;

  @NonNull
  public final RadioButton checkboxYes;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Not looked up as a child: bind stores the cast root here, so this equals getRoot.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ImageView pictureView;

  @NonNull
  public final PagoButton primaryBtn;

  @NonNull
  public final PagoButton secondaryBtn;

  @NonNull
  public final PagoTextView subtitleView;

  @NonNull
  public final PagoTextView titleView;

  /**
   * Private, so bind's null checks always run before construction.
   */
  private FragmentLeasingCarIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoTextView bodyView, @NonNull PagoButtonsBackgroundView btnBackgroundView,
      @NonNull RadioButton checkboxNo, @NonNull PagoTextView checkboxQuestionView,
      @NonNull RadioButton checkboxYes, @NonNull ImageView closeBtn,
      @NonNull ConstraintLayout parentView, @NonNull ImageView pictureView,
      @NonNull PagoButton primaryBtn, @NonNull PagoButton secondaryBtn,
      @NonNull PagoTextView subtitleView, @NonNull PagoTextView titleView) {
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.btnBackgroundView = btnBackgroundView;
    this.checkboxNo = checkboxNo;
    this.checkboxQuestionView = checkboxQuestionView;
    this.checkboxYes = checkboxYes;
    this.closeBtn = closeBtn;
    this.parentView = parentView;
    this.pictureView = pictureView;
    this.primaryBtn = primaryBtn;
    this.secondaryBtn = secondaryBtn;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeasingCarIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeasingCarIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because true would make the inflater return parent, and bind
    // would then search the parent's tree instead of this layout's root. Attaching happens by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_leasing_car_intro, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeasingCarIntroBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id is updated before every lookup, so on a break it holds the ID that failed. If bodyView
      // through checkboxYes exist but closeBtn does not, the message names closeBtn.
      id = R.id.bodyView;
      PagoTextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      id = R.id.checkboxNo;
      RadioButton checkboxNo = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNo == null) {
        break missingId;
      }

      id = R.id.checkboxQuestionView;
      PagoTextView checkboxQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxQuestionView == null) {
        break missingId;
      }

      id = R.id.checkboxYes;
      RadioButton checkboxYes = ViewBindings.findChildViewById(rootView, id);
      if (checkboxYes == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The root is cast here, between the lookups. A non-ConstraintLayout root throws
      // ClassCastException before pictureView and the later views are checked.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.pictureView;
      ImageView pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.primaryBtn;
      PagoButton primaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (primaryBtn == null) {
        break missingId;
      }

      id = R.id.secondaryBtn;
      PagoButton secondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBtn == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      PagoTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      PagoTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found their views.
      return new FragmentLeasingCarIntroBinding((ConstraintLayout) rootView, bodyView,
          btnBackgroundView, checkboxNo, checkboxQuestionView, checkboxYes, closeBtn, parentView,
          pictureView, primaryBtn, secondaryBtn, subtitleView, titleView);
    }
    // Converts the failing ID to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
