/*
 * Wraps the app_info_box layout, a LinearLayout root holding an ImageView infoIcon, a TextView
 * infoMessage and a ScrollViewWithMaxHeight scrollView. inflate builds the tree and passes it to
 * bind. bind exposes the root both through getRoot and as flLlInfo, and throws
 * NullPointerException naming the first required child that is absent.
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
import com.talnetix.amparcat.ui.widgets.ScrollViewWithMaxHeight;

public final class AppInfoBoxBinding implements ViewBinding {
  /**
   * The same object as flLlInfo. getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind sets it to the root view itself.
   */
  @NonNull
  public final LinearLayout flLlInfo;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final ScrollViewWithMaxHeight scrollView;

  private AppInfoBoxBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout flLlInfo,
      @NonNull ImageView infoIcon, @NonNull TextView infoMessage,
      @NonNull ScrollViewWithMaxHeight scrollView) {
    this.rootView = rootView;
    this.flLlInfo = flLlInfo;
    this.infoIcon = infoIcon;
    this.infoMessage = infoMessage;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppInfoBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppInfoBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false and attached by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.app_info_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppInfoBoxBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup. A non-LinearLayout root fails here with
      // ClassCastException, ahead of any missing-ID check.
      LinearLayout flLlInfo = (LinearLayout) rootView;

      // The order is infoIcon, infoMessage, then scrollView. With infoMessage and scrollView both
      // absent, only infoMessage is reported.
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

      id = R.id.scrollView;
      // The generic lookup casts to ScrollViewWithMaxHeight, so a plain view with this ID throws
      // ClassCastException.
      ScrollViewWithMaxHeight scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new AppInfoBoxBinding((LinearLayout) rootView, flLlInfo, infoIcon, infoMessage,
          scrollView);
    }
    // id holds the ID whose lookup returned null when the break was taken.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
