/*
 * Holds typed references into the user_list_item layout: a RelativeLayout root with a check icon,
 * two text views, an icon and a metadata frame. inflate creates the tree and delegates to bind.
 * bind resolves each child by id in a fixed order and returns the binding only when all of them
 * are present; otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class UserListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView defaultCheckIv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout metadataContainer;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout uliRlContainer;

  private UserListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView defaultCheckIv, @NonNull TextView descriptionTv, @NonNull ImageView icon,
      @NonNull FrameLayout metadataContainer, @NonNull TextView nameTv,
      @NonNull RelativeLayout uliRlContainer) {
    this.rootView = rootView;
    this.defaultCheckIv = defaultCheckIv;
    this.descriptionTv = descriptionTv;
    this.icon = icon;
    this.metadataContainer = metadataContainer;
    this.nameTv = nameTv;
    this.uliRlContainer = uliRlContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching so the code after this labeled block knows which
    // lookup failed; a break skips all later lookups.
    missingId: {
      id = R.id.default_check_iv;
      ImageView defaultCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (defaultCheckIv == null) {
        break missingId;
      }

      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.metadata_container;
      FrameLayout metadataContainer = ViewBindings.findChildViewById(rootView, id);
      if (metadataContainer == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // uliRlContainer is the root itself, taken by cast because the child search does not match
      // the root view; it is the same object getRoot returns.
      RelativeLayout uliRlContainer = (RelativeLayout) rootView;

      return new UserListItemBinding((RelativeLayout) rootView, defaultCheckIv, descriptionTv, icon,
          metadataContainer, nameTv, uliRlContainer);
    }
    // getResourceName returns the package:type/entry form, so a missing name_tv yields a message
    // ending in id/name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
