/*
 * Wraps the dummy_view layout, whose root is the only view it holds and may be any kind of View.
 * Because of that, bind needs no child lookups or casts and only rejects a null root. Both inflate
 * overloads end in bind.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.pago.ui.R;

/**
 * Binding class for {@link app.pago.ui.R.layout#dummy_view}.
 */
public final class DummyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DummyViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DummyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DummyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dummy_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DummyViewBinding bind(@NonNull View rootView) {
    // An explicit null check, so a null root fails here with the message "rootView" instead of
    // being stored and failing later when getRoot's result is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DummyViewBinding(rootView);
  }
}
