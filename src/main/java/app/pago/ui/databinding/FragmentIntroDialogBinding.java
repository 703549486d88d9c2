/*
 * Binds the intro dialog layout: a ViewPager, a TabLayout, continue and secondary buttons over a
 * background view, and a close image, all under a root ConstraintLayout. Callers either use the
 * inflate overloads or bind an existing root; both paths go through bind, which fills every field
 * or throws. Missing children are reported one at a time, in the order btnBackgroundView,
 * closeBtn, continueBtn, secondaryBtn, tabLayout, viewPager, so a layout lacking several of them
 * reports only the first.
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
import androidx.viewpager.widget.ViewPager;

import app.pago.ui.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding class for {@link app.pago.ui.R.layout#fragment_intro_dialog}.
 */
public final class FragmentIntroDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final PagoButton continueBtn;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final PagoButton secondaryBtn;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; every field is non-null because bind calls this only after all lookups have
   * succeeded.
   */
  private FragmentIntroDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoButtonsBackgroundView btnBackgroundView, @NonNull ImageView closeBtn,
      @NonNull PagoButton continueBtn, @NonNull ConstraintLayout parentView,
      @NonNull PagoButton secondaryBtn, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBackgroundView = btnBackgroundView;
    this.closeBtn = closeBtn;
    this.continueBtn = continueBtn;
    this.parentView = parentView;
    this.secondaryBtn = secondaryBtn;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_intro_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroDialogBinding bind(@NonNull View rootView) {
    // id is shared between the lookups and the error path below; each step writes it before
    // looking up, so a break leaves the failing id in place.
    int id;
    missingId: {
      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      PagoButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      // parentView is the root cast to ConstraintLayout; a root of another type throws
      // ClassCastException here, after btnBackgroundView, closeBtn and continueBtn have been
      // found.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.secondaryBtn;
      PagoButton secondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBtn == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentIntroDialogBinding((ConstraintLayout) rootView, btnBackgroundView,
          closeBtn, continueBtn, parentView, secondaryBtn, tabLayout, viewPager);
    }
    // Reached only by break; the message is the fixed prefix followed by the resource name that
    // getResourceName gives for the last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
