/*
 * Binds the dialog_car_document layout to seven typed fields, two of them the app's own
 * AppImagePlaceholder and AppDocumentFileViewer widgets. bind resolves each child by id under a
 * LinearLayout root and fails fast with the first missing id. inflate creates the tree detached
 * and optionally adds it to a parent before binding, while bind alone can wrap a tree that was
 * inflated elsewhere.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppDocumentFileViewer;
import com.talnetix.amparcat.ui.widgets.AppImagePlaceholder;

public final class DialogCarDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buyButton;

  @NonNull
  public final TextView expirationLabel;

  @NonNull
  public final TextView expirationValue;

  @NonNull
  public final AppImagePlaceholder imagePlaceholder;

  @NonNull
  public final AppDocumentFileViewer imageViewer;

  @NonNull
  public final AppCompatButton renewButton;

  @NonNull
  public final TextView typeLabel;

  private DialogCarDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buyButton, @NonNull TextView expirationLabel,
      @NonNull TextView expirationValue, @NonNull AppImagePlaceholder imagePlaceholder,
      @NonNull AppDocumentFileViewer imageViewer, @NonNull AppCompatButton renewButton,
      @NonNull TextView typeLabel) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.expirationLabel = expirationLabel;
    this.expirationValue = expirationValue;
    this.imagePlaceholder = imagePlaceholder;
    this.imageViewer = imageViewer;
    this.renewButton = renewButton;
    this.typeLabel = typeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCarDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCarDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only shapes layout
    // parameters; addView below attaches instead, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_car_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCarDocumentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if buyButton and typeLabel are both absent, only
      // buyButton is named in the exception.
      AppCompatButton buyButton = ViewBindings.findChildViewById(rootView, R.id.buyButton);
      if (buyButton == null) {
        id = R.id.buyButton;
        break missingId;
      }

      TextView expirationLabel = ViewBindings.findChildViewById(rootView, R.id.expirationLabel);
      if (expirationLabel == null) {
        id = R.id.expirationLabel;
        break missingId;
      }

      TextView expirationValue = ViewBindings.findChildViewById(rootView, R.id.expirationValue);
      if (expirationValue == null) {
        id = R.id.expirationValue;
        break missingId;
      }

      // The generic lookup's result is cast to the declared type on assignment, so a view with
      // this id that is not an AppImagePlaceholder throws ClassCastException here instead of
      // reporting a missing view; the same holds for imageViewer below.
      AppImagePlaceholder imagePlaceholder = ViewBindings.findChildViewById(rootView, R.id.imagePlaceholder);
      if (imagePlaceholder == null) {
        id = R.id.imagePlaceholder;
        break missingId;
      }

      AppDocumentFileViewer imageViewer = ViewBindings.findChildViewById(rootView, R.id.imageViewer);
      if (imageViewer == null) {
        id = R.id.imageViewer;
        break missingId;
      }

      AppCompatButton renewButton = ViewBindings.findChildViewById(rootView, R.id.renewButton);
      if (renewButton == null) {
        id = R.id.renewButton;
        break missingId;
      }

      TextView typeLabel = ViewBindings.findChildViewById(rootView, R.id.typeLabel);
      if (typeLabel == null) {
        id = R.id.typeLabel;
        break missingId;
      }

      // The root cast assumes a LinearLayout root; any other root type fails here with
      // ClassCastException after every child was found.
      return new DialogCarDocumentBinding((LinearLayout) rootView, buyButton, expirationLabel,
          expirationValue, imagePlaceholder, imageViewer, renewButton, typeLabel);
    }
    // Reached only through a break; id holds the first absent view, converted to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
