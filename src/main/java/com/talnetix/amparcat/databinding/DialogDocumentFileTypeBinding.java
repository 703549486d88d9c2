/*
 * Binds the dialog_document_file_type layout, exposing three AppHorizontalButton children under a
 * LinearLayout root. Either inflate overload creates the tree and hands it to bind. bind resolves
 * cameraButton, galleryButton and pdfFileButton in that order and throws on the first absent id,
 * so a returned binding always has all three set.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppHorizontalButton;

public final class DialogDocumentFileTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppHorizontalButton cameraButton;

  @NonNull
  public final AppHorizontalButton galleryButton;

  @NonNull
  public final AppHorizontalButton pdfFileButton;

  private DialogDocumentFileTypeBinding(@NonNull LinearLayout rootView,
      @NonNull AppHorizontalButton cameraButton, @NonNull AppHorizontalButton galleryButton,
      @NonNull AppHorizontalButton pdfFileButton) {
    this.rootView = rootView;
    this.cameraButton = cameraButton;
    this.galleryButton = galleryButton;
    this.pdfFileButton = pdfFileButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDocumentFileTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDocumentFileTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only shapes layout parameters, and addView
    // below attaches, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_document_file_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDocumentFileTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup result is cast to AppHorizontalButton on assignment, so a view with this id of
      // another class throws ClassCastException rather than being treated as missing.
      AppHorizontalButton cameraButton = ViewBindings.findChildViewById(rootView, R.id.cameraButton);
      if (cameraButton == null) {
        id = R.id.cameraButton;
        break missingId;
      }

      AppHorizontalButton galleryButton = ViewBindings.findChildViewById(rootView, R.id.galleryButton);
      if (galleryButton == null) {
        id = R.id.galleryButton;
        break missingId;
      }

      AppHorizontalButton pdfFileButton = ViewBindings.findChildViewById(rootView, R.id.pdfFileButton);
      if (pdfFileButton == null) {
        id = R.id.pdfFileButton;
        break missingId;
      }

      return new DialogDocumentFileTypeBinding((LinearLayout) rootView, cameraButton, galleryButton,
          pdfFileButton);
    }
    // Reached only through a break; id is the first absent view, turned into a resource name so
    // the message names it readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
