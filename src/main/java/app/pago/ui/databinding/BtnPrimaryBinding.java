/*
 * Inflates or wraps the btn_primary layout and exposes its views as typed fields, so callers reach
 * the button without their own id lookups. Both inflate overloads end in bind. bind looks up the
 * one required child by id and throws a NullPointerException naming it when it is absent, rather
 * than returning a half-filled binding.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.ui.R;
import app.pago.ui.components.base.PagoCentredDrawableButton;

/**
 * Binding class for {@link app.pago.ui.R.layout#btn_primary}.
 */
public final class BtnPrimaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PagoCentredDrawableButton activeBtn;

  @NonNull
  public final FrameLayout frameView;

  /**
   * Private, so instances come only from bind, which has already found every view.
   */
  private BtnPrimaryBinding(@NonNull FrameLayout rootView,
      @NonNull PagoCentredDrawableButton activeBtn, @NonNull FrameLayout frameView) {
    this.rootView = rootView;
    this.activeBtn = activeBtn;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtnPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root, while false leaves the root
    // detached here; attachToParent true needs a non-null parent, because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.btn_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnPrimaryBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so when the block is left by break it still holds the id
    // of the view that was not found, and the message after the block can name it.
    int id;
    missingId: {
      id = R.id.activeBtn;
      PagoCentredDrawableButton activeBtn = ViewBindings.findChildViewById(rootView, id);
      if (activeBtn == null) {
        break missingId;
      }

      // frameView is the root itself cast to FrameLayout, not a child lookup; a root of another
      // type throws ClassCastException here.
      FrameLayout frameView = (FrameLayout) rootView;

      return new BtnPrimaryBinding((FrameLayout) rootView, activeBtn, frameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
