/*
 * Wraps the fragment_car_document layout, whose root is a ScrollView, in typed references to its
 * eight required child views. inflate builds the tree and passes its root to bind, and bind looks
 * up each view by id. The object is built only when all of them are found; otherwise bind throws
 * with the name of the first missing id. An instance holds these references and nothing else.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppDocumentFilePicker;
import com.talnetix.amparcat.ui.widgets.AppInfoBox;

public final class FragmentCarDocumentBinding implements ViewBinding {
  /**
   * Private root returned by getRoot as a ScrollView, the type bind casts the tree's root to.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppDocumentFilePicker appFilePicker;

  @NonNull
  public final EditText expirationDateTV;

  @NonNull
  public final TextView expirationLabel;

  @NonNull
  public final Button externalUrlButton;

  @NonNull
  public final LinearLayout extraFieldsContainer;

  @NonNull
  public final AppInfoBox infoBox;

  /**
   * R.id.saveButton is the same constant the car binding uses, since ids are resource-wide, but
   * each binding searches only its own tree for it.
   */
  @NonNull
  public final AppCompatButton saveButton;

  /**
   * Only bind calls this constructor, and it stores the arguments exactly as given.
   */
  private FragmentCarDocumentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton actionButton, @NonNull AppDocumentFilePicker appFilePicker,
      @NonNull EditText expirationDateTV, @NonNull TextView expirationLabel,
      @NonNull Button externalUrlButton, @NonNull LinearLayout extraFieldsContainer,
      @NonNull AppInfoBox infoBox, @NonNull AppCompatButton saveButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.appFilePicker = appFilePicker;
    this.expirationDateTV = expirationDateTV;
    this.expirationLabel = expirationLabel;
    this.externalUrlButton = externalUrlButton;
    this.extraFieldsContainer = extraFieldsContainer;
    this.infoBox = infoBox;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root receives no layout params from a container at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, comes back and can be handed to
    // bind; parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_car_document, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarDocumentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // A failure at any step skips every later lookup, so only the first absent id in this order
      // is reported.
      id = R.id.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.appFilePicker;
      AppDocumentFilePicker appFilePicker = ViewBindings.findChildViewById(rootView, id);
      if (appFilePicker == null) {
        break missingId;
      }

      id = R.id.expirationDateTV;
      EditText expirationDateTV = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateTV == null) {
        break missingId;
      }

      id = R.id.expirationLabel;
      TextView expirationLabel = ViewBindings.findChildViewById(rootView, id);
      if (expirationLabel == null) {
        break missingId;
      }

      id = R.id.externalUrlButton;
      Button externalUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (externalUrlButton == null) {
        break missingId;
      }

      id = R.id.extraFieldsContainer;
      LinearLayout extraFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraFieldsContainer == null) {
        break missingId;
      }

      id = R.id.infoBox;
      AppInfoBox infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The ScrollView cast is checked only after all eight children were found, and a root of
      // another type throws ClassCastException.
      return new FragmentCarDocumentBinding((ScrollView) rootView, actionButton, appFilePicker,
          expirationDateTV, expirationLabel, externalUrlButton, extraFieldsContainer, infoBox,
          saveButton);
    }
    // Turns the numeric id left by the failing step into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller gets either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
