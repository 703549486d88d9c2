/*
 * Binds the views of the fragment_car_intro layout to typed fields, so callers reach the two edit
 * texts, the checkbox, the image and the two buttons without repeated lookups. Callers either use
 * an inflate overload, which inflates the layout and hands the root to bind, or pass an already
 * inflated root straight to bind. bind resolves each child by id and fails with a
 * NullPointerException naming the first id it cannot find. Only after every lookup succeeds does
 * it call the private constructor, so each public field of an existing instance is non-null. The
 * root must be a ConstraintLayout, because bind casts it and also exposes it as parentView.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;
import app.pago.ui.components.PagoCheckBoxWithConfirm;
import app.pago.ui.components.PagoEditText;
import app.pago.ui.components.PagoTextView;

public final class FragmentCarIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final ImageView carIntroImage;

  @NonNull
  public final PagoButton continueBtn;

  @NonNull
  public final PagoTextView emptyTitleView;

  @NonNull
  public final PagoCheckBoxWithConfirm leasingCB;

  /**
   * Same object as the root returned by getRoot, not a separate child; bind takes it from the cast
   * root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final PagoEditText registrationNumberET;

  @NonNull
  public final PagoButton scanBtn;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final PagoEditText vinET;

  private FragmentCarIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoButtonsBackgroundView btnBackgroundView, @NonNull ImageView carIntroImage,
      @NonNull PagoButton continueBtn, @NonNull PagoTextView emptyTitleView,
      @NonNull PagoCheckBoxWithConfirm leasingCB, @NonNull ConstraintLayout parentView,
      @NonNull PagoEditText registrationNumberET, @NonNull PagoButton scanBtn,
      @NonNull ScrollView scrollView, @NonNull PagoEditText vinET) {
    this.rootView = rootView;
    this.btnBackgroundView = btnBackgroundView;
    this.carIntroImage = carIntroImage;
    this.continueBtn = continueBtn;
    this.emptyTitleView = emptyTitleView;
    this.leasingCB = leasingCB;
    this.parentView = parentView;
    this.registrationNumberET = registrationNumberET;
    this.scanBtn = scanBtn;
    this.scrollView = scrollView;
    this.vinET = vinET;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching, so inflate returns the layout root rather
    // than parent, while parent still supplies layout params for that root; attaching is done
    // separately just below.
    View root = inflater.inflate(R.layout.fragment_car_intro, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarIntroBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Any break leaves this labeled block, skips the return and lands on the error path below,
    // with id still holding the id of the view that was not found.
    missingId: {
      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      id = R.id.carIntroImage;
      ImageView carIntroImage = ViewBindings.findChildViewById(rootView, id);
      if (carIntroImage == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      PagoButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.emptyTitleView;
      PagoTextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      id = R.id.leasingCB;
      PagoCheckBoxWithConfirm leasingCB = ViewBindings.findChildViewById(rootView, id);
      if (leasingCB == null) {
        break missingId;
      }

      // The root itself becomes parentView, so no lookup or null check is needed; a root that is
      // not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.registrationNumberET;
      PagoEditText registrationNumberET = ViewBindings.findChildViewById(rootView, id);
      if (registrationNumberET == null) {
        break missingId;
      }

      id = R.id.scanBtn;
      PagoButton scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.vinET;
      PagoEditText vinET = ViewBindings.findChildViewById(rootView, id);
      if (vinET == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so no constructor argument is null.
      return new FragmentCarIntroBinding((ConstraintLayout) rootView, btnBackgroundView,
          carIntroImage, continueBtn, emptyTitleView, leasingCB, parentView, registrationNumberET,
          scanBtn, scrollView, vinET);
    }
    // Turns the numeric id into its full resource name, of the form package:id/name, so the
    // message names the view from the layout rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
