/*
 * Binds the dialog_renew_password layout's two custom password inputs and its send button to final
 * fields of one object. inflate builds the view tree and defers to bind. bind resolves the three
 * children by ID in order and throws, naming the missing ID, if any is absent. Callers read the
 * inputs and the button through the fields and take the LinearLayout root from getRoot.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppFormTextInput;

public final class DialogRenewPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppFormTextInput password;

  @NonNull
  public final AppFormTextInput passwordConfirm;

  @NonNull
  public final AppCompatButton sendButton;

  private DialogRenewPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppFormTextInput password, @NonNull AppFormTextInput passwordConfirm,
      @NonNull AppCompatButton sendButton) {
    this.rootView = rootView;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root is neither attached nor given container layout
   * params.
   */
  @NonNull
  public static DialogRenewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done separately by addView after inflation, so a true attachToParent with a null
   * parent throws NullPointerException.
   */
  @NonNull
  public static DialogRenewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_renew_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If password is found but password_confirm is not, id stays R.id.password_confirm and that name
   * appears in the exception.
   */
  @NonNull
  public static DialogRenewPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.password;
      AppFormTextInput password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_confirm;
      AppFormTextInput passwordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirm == null) {
        break missingId;
      }

      id = R.id.sendButton;
      AppCompatButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast is reached only once all three children are
      // found.
      return new DialogRenewPasswordBinding((LinearLayout) rootView, password, passwordConfirm,
          sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
