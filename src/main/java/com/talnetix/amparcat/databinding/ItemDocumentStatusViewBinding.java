/*
 * Binds item_document_status_view, a LinearLayout holding two AppCompatButton children,
 * callButton1 and callButton2, and a TextView statusValue. bind looks them up in that order and
 * constructs the binding only when all three exist, so code using it can read each field without
 * null checks. Both inflate overloads end in bind; the shorter one gives no parent and no
 * attachment.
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

public final class ItemDocumentStatusViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton callButton1;

  @NonNull
  public final AppCompatButton callButton2;

  @NonNull
  public final TextView statusValue;

  private ItemDocumentStatusViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton callButton1, @NonNull AppCompatButton callButton2,
      @NonNull TextView statusValue) {
    this.rootView = rootView;
    this.callButton1 = callButton1;
    this.callButton2 = callButton2;
    this.statusValue = statusValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent for layout params and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentStatusViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order decides the error. With both buttons present and statusValue absent, id is
    // R.id.statusValue at the break, and the exception text ends with that resource name.
    missingId: {
      id = R.id.callButton1;
      AppCompatButton callButton1 = ViewBindings.findChildViewById(rootView, id);
      if (callButton1 == null) {
        break missingId;
      }

      id = R.id.callButton2;
      AppCompatButton callButton2 = ViewBindings.findChildViewById(rootView, id);
      if (callButton2 == null) {
        break missingId;
      }

      id = R.id.statusValue;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      return new ItemDocumentStatusViewBinding((LinearLayout) rootView, callButton1, callButton2,
          statusValue);
    }
    // Uses the resources of rootView, so the name is resolved through the context the view was
    // inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
