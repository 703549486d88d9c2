/*
 * Binds item_document_field_spinner, a layout made of a single AppSpinner, so rootView and
 * docSpinner are the same object. inflate passes the new view straight to bind, which checks for
 * null and casts without searching for children.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppSpinner;

public final class ItemDocumentFieldSpinnerBinding implements ViewBinding {
  @NonNull
  private final AppSpinner rootView;

  @NonNull
  public final AppSpinner docSpinner;

  private ItemDocumentFieldSpinnerBinding(@NonNull AppSpinner rootView,
      @NonNull AppSpinner docSpinner) {
    this.rootView = rootView;
    this.docSpinner = docSpinner;
  }

  @Override
  @NonNull
  public AppSpinner getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentFieldSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentFieldSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false keeps the view detached while giving it layout
    // params from parent. The later addView needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_document_field_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFieldSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppSpinner docSpinner = (AppSpinner) rootView;

    return new ItemDocumentFieldSpinnerBinding((AppSpinner) rootView, docSpinner);
  }
}
