/*
 * Wraps the fragment_terms layout, a RelativeLayout root exposing five children. These are a
 * CheckedTextView acceptCTV, two TextView fields acceptLabel and flTvMessage, an AppCompatButton
 * continueButton and a LinearLayout flLlInfo. Both inflate methods funnel into bind, which finds
 * each of the five children by id in a fixed order and constructs the holder only if all are
 * found. A missing child ends the search and raises a NullPointerException carrying that id's
 * resource name.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class FragmentTermsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckedTextView acceptCTV;

  /**
   * acceptLabel and flTvMessage share the TextView type; which is which depends only on the id
   * bind resolves for each.
   */
  @NonNull
  public final TextView acceptLabel;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final LinearLayout flLlInfo;

  @NonNull
  public final TextView flTvMessage;

  /**
   * TextView appears twice in this list, so bind must keep passing acceptLabel before flTvMessage
   * or the two would be swapped without a compile error.
   */
  private FragmentTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckedTextView acceptCTV, @NonNull TextView acceptLabel,
      @NonNull AppCompatButton continueButton, @NonNull LinearLayout flLlInfo,
      @NonNull TextView flTvMessage) {
    this.rootView = rootView;
    this.acceptCTV = acceptCTV;
    this.acceptLabel = acceptLabel;
    this.continueButton = continueButton;
    this.flLlInfo = flLlInfo;
    this.flTvMessage = flTvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater returning the RelativeLayout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the labeled block with its id left in "id".
    int id;
    // Checks run acceptCTV, acceptLabel, continueButton, fl_ll_info, fl_tv_message; the first null
    // decides which id the exception reports.
    missingId: {
      id = R.id.acceptCTV;
      CheckedTextView acceptCTV = ViewBindings.findChildViewById(rootView, id);
      if (acceptCTV == null) {
        break missingId;
      }

      id = R.id.acceptLabel;
      TextView acceptLabel = ViewBindings.findChildViewById(rootView, id);
      if (acceptLabel == null) {
        break missingId;
      }

      // The result is assigned to an AppCompatButton, so a view of another type under this id
      // fails with ClassCastException rather than at the null check.
      id = R.id.continueButton;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.fl_ll_info;
      LinearLayout flLlInfo = ViewBindings.findChildViewById(rootView, id);
      if (flLlInfo == null) {
        break missingId;
      }

      id = R.id.fl_tv_message;
      TextView flTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (flTvMessage == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, matching getRoot.
      return new FragmentTermsBinding((RelativeLayout) rootView, acceptCTV, acceptLabel,
          continueButton, flLlInfo, flTvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
