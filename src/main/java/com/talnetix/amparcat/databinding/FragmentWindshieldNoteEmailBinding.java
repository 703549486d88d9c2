/*
 * Gives typed access to the four required children of the fragment_windshield_note_email layout: a
 * CardView, an AppFormTextInput, an ImageView and an AppCompatButton. inflate builds the view tree
 * and passes its root to bind. bind resolves each child by id and constructs the binding only when
 * none is missing, so every public field is non-null. getRoot returns the ScrollView at the top of
 * the tree.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppFormTextInput;

public final class FragmentWindshieldNoteEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView container;

  @NonNull
  public final AppFormTextInput emailInput;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatButton sendEmailButton;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private FragmentWindshieldNoteEmailBinding(@NonNull ScrollView rootView,
      @NonNull CardView container, @NonNull AppFormTextInput emailInput, @NonNull ImageView image,
      @NonNull AppCompatButton sendEmailButton) {
    this.rootView = rootView;
    this.container = container;
    this.emailInput = emailInput;
    this.image = image;
    this.sendEmailButton = sendEmailButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWindshieldNoteEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no LayoutParams from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWindshieldNoteEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the optional attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_windshield_note_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWindshieldNoteEmailBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The lookup order container, emailInput, image, sendEmailButton fixes which id is named when
    // several are missing. With image and emailInput both absent, emailInput is reported.
    missingId: {
      id = R.id.container;
      CardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.emailInput;
      AppFormTextInput emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.sendEmailButton;
      AppCompatButton sendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailButton == null) {
        break missingId;
      }

      // The cast to ScrollView is the last step, so a root of another type passes every lookup and
      // then throws ClassCastException.
      return new FragmentWindshieldNoteEmailBinding((ScrollView) rootView, container, emailInput,
          image, sendEmailButton);
    }
    // Turns the int id of the failed lookup into a readable name, such as one ending in id/image,
    // so the exception points at the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
