/*
 * Binds the views of the car talon layout: two frame containers, previous and next image buttons,
 * a row of bottom buttons, a scroll view and a PagoTalonView. It follows the same
 * inflate-then-bind path as the summary binding, so bind either finds every required child by id
 * or throws naming the first one missing. getRoot returns the root that was passed in.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.rca.ui.customViews.PagoTalonView;

public final class FragmentCarTalonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final FrameLayout extraScreens;

  @NonNull
  public final FrameLayout inputField;

  @NonNull
  public final ImageButton nextBtn;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ImageButton prevBtn;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final PagoTalonView talonView;

  /**
   * Stores the views bind found. nextBtn and prevBtn are both ImageButton, and extraScreens and
   * inputField are both FrameLayout, so their argument order in bind must match this parameter
   * list exactly.
   */
  private FragmentCarTalonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomButtons, @NonNull FrameLayout extraScreens,
      @NonNull FrameLayout inputField, @NonNull ImageButton nextBtn,
      @NonNull ConstraintLayout parentView, @NonNull ImageButton prevBtn,
      @NonNull ScrollView scrollView, @NonNull PagoTalonView talonView) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.extraScreens = extraScreens;
    this.inputField = inputField;
    this.nextBtn = nextBtn;
    this.parentView = parentView;
    this.prevBtn = prevBtn;
    this.scrollView = scrollView;
    this.talonView = talonView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarTalonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true, so
   * parent must be non-null in that case; bind runs after the add.
   */
  @NonNull
  public static FragmentCarTalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_car_talon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarTalonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in the order bottomButtons, extraScreens, inputField, nextBtn, prevBtn,
    // scrollView, talonView. At a break, id holds the first of these not found, and later ones are
    // not searched.
    missingId: {
      id = R.id.bottomButtons;
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.extraScreens;
      FrameLayout extraScreens = ViewBindings.findChildViewById(rootView, id);
      if (extraScreens == null) {
        break missingId;
      }

      id = R.id.inputField;
      FrameLayout inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      ImageButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // Has no null check: a root that is not a ConstraintLayout throws ClassCastException here,
      // before prevBtn is searched.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.prevBtn;
      ImageButton prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.talonView;
      PagoTalonView talonView = ViewBindings.findChildViewById(rootView, id);
      if (talonView == null) {
        break missingId;
      }

      return new FragmentCarTalonBinding((ConstraintLayout) rootView, bottomButtons, extraScreens,
          inputField, nextBtn, parentView, prevBtn, scrollView, talonView);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
