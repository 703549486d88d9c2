/*
 * Binds the item_account_logout layout: a LinearLayout root with two TextView children and one
 * AppCompatButton. inflate produces the tree and bind looks up the three children by id. bind
 * constructs the binding only when all three are present; otherwise it throws NullPointerException
 * with the missing id's name.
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

public final class ItemAccountLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * albTvBuildVersion and developerTv match the layout ids alb_tv_build_version and developer_tv,
   * with underscores removed and the next letter capitalized.
   */
  @NonNull
  public final TextView albTvBuildVersion;

  @NonNull
  public final AppCompatButton deleteAccount;

  @NonNull
  public final TextView developerTv;

  /**
   * Private, so bind, which rejects nulls first, is the only way to build an instance.
   */
  private ItemAccountLogoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView albTvBuildVersion, @NonNull AppCompatButton deleteAccount,
      @NonNull TextView developerTv) {
    this.rootView = rootView;
    this.albTvBuildVersion = albTvBuildVersion;
    this.deleteAccount = deleteAccount;
    this.developerTv = developerTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the LinearLayout root is returned for bind, and parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.item_account_logout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountLogoutBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run albTvBuildVersion, deleteAccount, developerTv. If all three are missing, only
    // alb_tv_build_version is named.
    missingId: {
      id = R.id.alb_tv_build_version;
      TextView albTvBuildVersion = ViewBindings.findChildViewById(rootView, id);
      if (albTvBuildVersion == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      AppCompatButton deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.developer_tv;
      TextView developerTv = ViewBindings.findChildViewById(rootView, id);
      if (developerTv == null) {
        break missingId;
      }

      // The root's type is checked only here: a root that is not a LinearLayout passes every
      // lookup and then throws ClassCastException.
      return new ItemAccountLogoutBinding((LinearLayout) rootView, albTvBuildVersion, deleteAccount,
          developerTv);
    }
    // Maps the id of the failed lookup to a name such as one ending in id/deleteAccount for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
