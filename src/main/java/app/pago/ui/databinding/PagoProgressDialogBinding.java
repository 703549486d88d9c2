/*
 * Binds the progress dialog layout, a RelativeLayout holding one required animation view. The
 * inflate overloads inflate the layout and defer to bind. bind looks up that child and throws a
 * NullPointerException naming its id when the child is absent; otherwise it returns the binding.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.ui.R;

public final class PagoProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View progressDialogAnimationView;

  private PagoProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull View progressDialogAnimationView) {
    this.rootView = rootView;
    this.progressDialogAnimationView = progressDialogAnimationView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagoProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagoProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pago_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagoProgressDialogBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progress_dialog_animation_view;
      // The field is typed as plain View, so the layout may use any view class for the animation
      // without breaking this lookup.
      View progressDialogAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogAnimationView == null) {
        break missingId;
      }

      // The root is cast only after the child is found; if the root is not a RelativeLayout the
      // cast throws ClassCastException.
      return new PagoProgressDialogBinding((RelativeLayout) rootView,
          progressDialogAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
