/*
 * Binds the autocomplete adapter item layout, whose root is itself the single text view exposed as
 * text1. The inflate overloads inflate the layout and pass the root to bind. bind rejects a null
 * root, casts it and stores it twice.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import app.pago.ui.R;

public final class PagoAutocompleteAdapterItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text1;

  private PagoAutocompleteAdapterItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PagoAutocompleteAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagoAutocompleteAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pago_autocomplete_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagoAutocompleteAdapterItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root view is the text view, so text1 and getRoot() are
    // the same AppCompatTextView; the cast throws ClassCastException if the root is another type.
    AppCompatTextView text1 = (AppCompatTextView) rootView;

    return new PagoAutocompleteAdapterItemBinding((AppCompatTextView) rootView, text1);
  }
}
