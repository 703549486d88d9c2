/*
 * Wraps the views of the app_info_box_non_scroll layout so callers get typed references to its
 * icon and message without repeated lookups. A caller either inflates the layout through one of
 * the inflate overloads, which end in bind, or passes an already inflated view straight to bind.
 * bind checks that every required child exists and builds the holder. The root LinearLayout is
 * exposed both by getRoot and as flLlInfo.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class AppInfoBoxNonScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child, so any
   * change made through one shows on the other.
   */
  @NonNull
  public final LinearLayout flLlInfo;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoMessage;

  private AppInfoBoxNonScrollBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flLlInfo, @NonNull ImageView infoIcon, @NonNull TextView infoMessage) {
    this.rootView = rootView;
    this.flLlInfo = flLlInfo;
    this.infoIcon = infoIcon;
    this.infoMessage = infoMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppInfoBoxNonScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppInfoBoxNonScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_info_box_non_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppInfoBoxNonScrollBinding bind(@NonNull View rootView) {
    LinearLayout flLlInfo = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.infoMessage;
      TextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      return new AppInfoBoxNonScrollBinding((LinearLayout) rootView, flLlInfo, infoIcon,
          infoMessage);
    }
    // id still holds the first lookup that came back null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
