/*
 * Binds the dev_api_panel layout, giving typed access to two AppCompatEditText inputs, two Buttons
 * and two LinearLayout containers under a LinearLayout root. The inflate overloads build the view
 * tree and pass its root to bind, which checks the six ids in turn and builds the binding only
 * when all are present. The binding only exposes views; it sets no text and no listeners itself.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class DevApiPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseUrlContainer;

  @NonNull
  public final AppCompatEditText baseUrlInput;

  @NonNull
  public final Button impersonateButton;

  @NonNull
  public final LinearLayout impersonateContainer;

  @NonNull
  public final AppCompatEditText impersonateInput;

  @NonNull
  public final Button saveBaseUrlButton;

  private DevApiPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout baseUrlContainer,
      @NonNull AppCompatEditText baseUrlInput, @NonNull Button impersonateButton,
      @NonNull LinearLayout impersonateContainer, @NonNull AppCompatEditText impersonateInput,
      @NonNull Button saveBaseUrlButton) {
    this.rootView = rootView;
    this.baseUrlContainer = baseUrlContainer;
    this.baseUrlInput = baseUrlInput;
    this.impersonateButton = impersonateButton;
    this.impersonateContainer = impersonateContainer;
    this.impersonateInput = impersonateInput;
    this.saveBaseUrlButton = saveBaseUrlButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevApiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevApiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters;
    // addView below attaches when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dev_api_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevApiPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in field order, so with several ids absent the exception names whichever comes
      // first, for example baseUrlContainer rather than saveBaseUrlButton when both are missing.
      LinearLayout baseUrlContainer = ViewBindings.findChildViewById(rootView, R.id.baseUrlContainer);
      if (baseUrlContainer == null) {
        id = R.id.baseUrlContainer;
        break missingId;
      }

      AppCompatEditText baseUrlInput = ViewBindings.findChildViewById(rootView, R.id.baseUrlInput);
      if (baseUrlInput == null) {
        id = R.id.baseUrlInput;
        break missingId;
      }

      Button impersonateButton = ViewBindings.findChildViewById(rootView, R.id.impersonateButton);
      if (impersonateButton == null) {
        id = R.id.impersonateButton;
        break missingId;
      }

      LinearLayout impersonateContainer = ViewBindings.findChildViewById(rootView, R.id.impersonateContainer);
      if (impersonateContainer == null) {
        id = R.id.impersonateContainer;
        break missingId;
      }

      AppCompatEditText impersonateInput = ViewBindings.findChildViewById(rootView, R.id.impersonateInput);
      if (impersonateInput == null) {
        id = R.id.impersonateInput;
        break missingId;
      }

      Button saveBaseUrlButton = ViewBindings.findChildViewById(rootView, R.id.saveBaseUrlButton);
      if (saveBaseUrlButton == null) {
        id = R.id.saveBaseUrlButton;
        break missingId;
      }

      // The root cast assumes a LinearLayout root; since all lookups above already succeeded, a
      // wrong root type surfaces as ClassCastException here, not as a missing-view error.
      return new DevApiPanelBinding((LinearLayout) rootView, baseUrlContainer, baseUrlInput,
          impersonateButton, impersonateContainer, impersonateInput, saveBaseUrlButton);
    }
    // Reached only through a break, with id set to the first absent view; the resource name makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
