/*
 * Builds a typed holder for the views of the credit payment layout, either by inflating that
 * layout or by binding a root that is already inflated. Both inflate overloads end in bind. bind
 * looks up each required view beneath the root. It then either returns a fully populated instance
 * or throws, naming the first view it could not find. Instances are immutable, and callers reach
 * the root through getRoot.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The constructor is private, so bind is the only way to get an instance, and every public field
 * is non-null on any object a caller holds.
 */
public final class FragmentCreditPaymentBinding implements ViewBinding {
  /**
   * Root of the hierarchy; bind casts the view it receives to ConstraintLayout, so the layout's
   * top element must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addCreditsButton;

  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final AppCompatTextView availableCredits;

  @NonNull
  public final LinearLayoutCompat bottomContainer;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final LinearLayoutCompat contentContainer;

  @NonNull
  public final AppCompatButton ctaButton;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final MaterialProgressBar loadingView;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final CardView topContainer;

  private FragmentCreditPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addCreditsButton, @NonNull AppCompatTextView amount,
      @NonNull AppCompatTextView availableCredits, @NonNull LinearLayoutCompat bottomContainer,
      @NonNull AppCompatButton cancelButton, @NonNull LinearLayoutCompat contentContainer,
      @NonNull AppCompatButton ctaButton, @NonNull ConstraintLayout loadingContainer,
      @NonNull MaterialProgressBar loadingView, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView title, @NonNull CardView topContainer) {
    this.rootView = rootView;
    this.addCreditsButton = addCreditsButton;
    this.amount = amount;
    this.availableCredits = availableCredits;
    this.bottomContainer = bottomContainer;
    this.cancelButton = cancelButton;
    this.contentContainer = contentContainer;
    this.ctaButton = ctaButton;
    this.loadingContainer = loadingContainer;
    this.loadingView = loadingView;
    this.message = message;
    this.title = title;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no container layout params until it is
   * added to a parent.
   */
  @NonNull
  public static FragmentCreditPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentCreditPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so inflate returns the layout's own root rather than
    // parent; passing parent still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_credit_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after addView, so if a view is absent the root stays attached to parent
    // while the exception propagates.
    return bind(root);
  }

  /**
   * Checks twelve views in alphabetical order of field name and reports only the first absent one;
   * for example, with both amount and title missing, the error names amount.
   */
  @NonNull
  public static FragmentCreditPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves the block with id still holding the id just searched for; reaching the
    // return inside is the only successful exit.
    missingId: {
      id = R.id.addCreditsButton;
      // Searches beneath rootView and returns null when no view has the id; the result is cast to
      // the declared type on assignment, so a view of another class under this id throws
      // ClassCastException instead.
      AppCompatButton addCreditsButton = ViewBindings.findChildViewById(rootView, id);
      if (addCreditsButton == null) {
        break missingId;
      }

      id = R.id.amount;
      AppCompatTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.availableCredits;
      AppCompatTextView availableCredits = ViewBindings.findChildViewById(rootView, id);
      if (availableCredits == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayoutCompat bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayoutCompat contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ctaButton;
      AppCompatButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      MaterialProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topContainer;
      CardView topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      return new FragmentCreditPaymentBinding((ConstraintLayout) rootView, addCreditsButton, amount,
          availableCredits, bottomContainer, cancelButton, contentContainer, ctaButton,
          loadingContainer, loadingView, message, title, topContainer);
    }
    // getResourceName yields the package:type/entry form, so a missing message view gives text
    // ending in id/message after its package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
