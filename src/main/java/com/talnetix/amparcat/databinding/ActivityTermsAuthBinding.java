/*
 * Wraps the activity_terms_auth layout in a holder that exposes its root RelativeLayout and eight
 * child views. Four of the children share the AppFormCheckbox type; the others are a Button, a
 * ComposeView, a DevApiPanel and a TextView. The inflate overloads build the tree and pass its
 * root to bind. bind resolves the eight children by id in a fixed order and creates the holder
 * only when all are present. Otherwise it throws with the resource name of the first id that was
 * not found.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppFormCheckbox;
import com.talnetix.amparcat.ui.widgets.DevApiPanel;

public final class ActivityTermsAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four AppFormCheckbox fields have the same type, so only the id used in bind decides which
   * view each field holds; swapping two ids would compile and silently swap the fields.
   */
  @NonNull
  public final AppFormCheckbox ageCheckbox;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final DevApiPanel devPanel;

  @NonNull
  public final TextView message;

  @NonNull
  public final AppFormCheckbox privacyCheckbox;

  @NonNull
  public final AppFormCheckbox readGDPRCheckbox;

  @NonNull
  public final AppFormCheckbox termsCheckbox;

  private ActivityTermsAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull AppFormCheckbox ageCheckbox, @NonNull Button agreeButton,
      @NonNull ComposeView composeView, @NonNull DevApiPanel devPanel, @NonNull TextView message,
      @NonNull AppFormCheckbox privacyCheckbox, @NonNull AppFormCheckbox readGDPRCheckbox,
      @NonNull AppFormCheckbox termsCheckbox) {
    this.rootView = rootView;
    this.ageCheckbox = ageCheckbox;
    this.agreeButton = agreeButton;
    this.composeView = composeView;
    this.devPanel = devPanel;
    this.message = message;
    this.privacyCheckbox = privacyCheckbox;
    this.readGDPRCheckbox = readGDPRCheckbox;
    this.termsCheckbox = termsCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent's type
    // while leaving attachment to the addView call below.
    View root = inflater.inflate(R.layout.activity_terms_auth, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsAuthBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the lookup that failed, so the code after the block can name that
    // view. For example, if ageCheckbox and agreeButton are found but compose_view is not, the
    // message names compose_view and the five later lookups never run.
    missingId: {
      id = R.id.ageCheckbox;
      AppFormCheckbox ageCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ageCheckbox == null) {
        break missingId;
      }

      id = R.id.agreeButton;
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      // The compose_view id is also looked up by the banner bar holder; this does not clash,
      // because each bind searches only under the root it is given.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.devPanel;
      DevApiPanel devPanel = ViewBindings.findChildViewById(rootView, id);
      if (devPanel == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.privacyCheckbox;
      AppFormCheckbox privacyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckbox == null) {
        break missingId;
      }

      id = R.id.readGDPRCheckbox;
      AppFormCheckbox readGDPRCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (readGDPRCheckbox == null) {
        break missingId;
      }

      id = R.id.termsCheckbox;
      AppFormCheckbox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the root to be a
      // RelativeLayout, or it throws ClassCastException.
      return new ActivityTermsAuthBinding((RelativeLayout) rootView, ageCheckbox, agreeButton,
          composeView, devPanel, message, privacyCheckbox, readGDPRCheckbox, termsCheckbox);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
