/*
 * Binds item_document_field_radio_group: a LinearLayout root containing a RadioGroup with id
 * radioGroup and a TextView with id radioLabel. bind finds both children in that order and then
 * exposes the root a second time as the root field. It throws, naming the first id it could not
 * find. inflate is the usual entry point and ends in bind.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ItemDocumentFieldRadioGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView radioLabel;

  /**
   * Same instance as rootView and the object returned by getRoot.
   */
  @NonNull
  public final LinearLayout root;

  private ItemDocumentFieldRadioGroupBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull TextView radioLabel, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.radioLabel = radioLabel;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentFieldRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentFieldRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_field_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFieldRadioGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If radioGroup is missing, the message names radioGroup even when radioLabel is also missing,
    // because the block is left at the first null.
    missingId: {
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioLabel;
      TextView radioLabel = ViewBindings.findChildViewById(rootView, id);
      if (radioLabel == null) {
        break missingId;
      }

      // Placed after the lookups, this cast never changes id. If the root is not a LinearLayout it
      // throws ClassCastException instead of the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      return new ItemDocumentFieldRadioGroupBinding((LinearLayout) rootView, radioGroup, radioLabel,
          root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
