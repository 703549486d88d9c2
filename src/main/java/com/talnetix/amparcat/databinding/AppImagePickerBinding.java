/*
 * Wraps the app_image_picker layout, a LinearLayout root holding four required children: a
 * LinearLayout addPictureButton, a TextView documentTitle, an AppDocumentFileViewer imageViewer
 * and an AppCompatButton removeImageButton. inflate builds the tree and passes it to bind. bind
 * checks the four children in order and throws NullPointerException naming the first one missing.
 * Unlike most layouts here, the root has no public field and is reachable only through getRoot.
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

public final class AppImagePickerBinding implements ViewBinding {
  /**
   * The only reference to the root LinearLayout. bind does not copy it into any public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout child found by ID, distinct from the root view.
   */
  @NonNull
  public final LinearLayout addPictureButton;

  @NonNull
  public final TextView documentTitle;

  @NonNull
  public final AppDocumentFileViewer imageViewer;

  @NonNull
  public final AppCompatButton removeImageButton;

  private AppImagePickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addPictureButton, @NonNull TextView documentTitle,
      @NonNull AppDocumentFileViewer imageViewer, @NonNull AppCompatButton removeImageButton) {
    this.rootView = rootView;
    this.addPictureButton = addPictureButton;
    this.documentTitle = documentTitle;
    this.imageViewer = imageViewer;
    this.removeImageButton = removeImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating with false, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.app_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppImagePickerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // The order is addPictureButton, documentTitle, imageViewer, then removeImageButton. If
    // imageViewer and removeImageButton are both absent, only imageViewer is reported.
    missingId: {
      id = R.id.addPictureButton;
      LinearLayout addPictureButton = ViewBindings.findChildViewById(rootView, id);
      if (addPictureButton == null) {
        break missingId;
      }

      id = R.id.documentTitle;
      TextView documentTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentTitle == null) {
        break missingId;
      }

      id = R.id.imageViewer;
      // The generic lookup casts to AppDocumentFileViewer, so a view with this ID of another class
      // throws ClassCastException.
      AppDocumentFileViewer imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.removeImageButton;
      AppCompatButton removeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (removeImageButton == null) {
        break missingId;
      }

      // The root cast happens only here, after all four lookups succeed. A root of the wrong type
      // therefore fails with ClassCastException only when every child is present.
      return new AppImagePickerBinding((LinearLayout) rootView, addPictureButton, documentTitle,
          imageViewer, removeImageButton);
    }
    // id names the child whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
