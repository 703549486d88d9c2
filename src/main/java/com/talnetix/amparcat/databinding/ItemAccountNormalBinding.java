/*
 * Gives typed access to the ten required children of the item_account_normal layout under a
 * LinearLayout root. They are image views, text views, an AppAdultsOnly widget, a nested
 * LinearLayout and three AppCompatImageButton views. inflate creates the tree and passes the root
 * to bind. bind resolves each id in turn and calls the private constructor only when all ten are
 * found; otherwise it throws NullPointerException naming the first missing id. anliRoot is looked
 * up by id like any other child, apart from the rootView field.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppAdultsOnly;

// CHECKSTYLE:OFF
public final class ItemAccountNormalBinding implements ViewBinding {
  /**
   * The view given to bind; getRoot returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView abliIvImage;

  @NonNull
  public final TextView abliTvText;

  @NonNull
  public final TextView abliTvValue;

  /**
   * The field type is the app's AppAdultsOnly widget, so the adults_only entry in the layout must
   * be that class, or bind throws ClassCastException.
   */
  @NonNull
  public final AppAdultsOnly adultsOnly;

  /**
   * Found through a child lookup by the id anli_root, so it is held separately from rootView even
   * though both are LinearLayout.
   */
  @NonNull
  public final LinearLayout anliRoot;

  @NonNull
  public final ImageView iconTopLeft;

  @NonNull
  public final ImageView rightArrow;

  /**
   * rightButton1, rightButton2 and rightButton3 are all required. Since GONE views are still found
   * by id, a button may be hidden, but removing any one from the layout makes bind throw.
   */
  @NonNull
  public final AppCompatImageButton rightButton1;

  @NonNull
  public final AppCompatImageButton rightButton2;

  @NonNull
  public final AppCompatImageButton rightButton3;

  /**
   * Private, so bind is the only caller, and it passes only views it has checked for null.
   */
  private ItemAccountNormalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView abliIvImage, @NonNull TextView abliTvText, @NonNull TextView abliTvValue,
      @NonNull AppAdultsOnly adultsOnly, @NonNull LinearLayout anliRoot,
      @NonNull ImageView iconTopLeft, @NonNull ImageView rightArrow,
      @NonNull AppCompatImageButton rightButton1, @NonNull AppCompatImageButton rightButton2,
      @NonNull AppCompatImageButton rightButton3) {
    this.rootView = rootView;
    this.abliIvImage = abliIvImage;
    this.abliTvText = abliTvText;
    this.abliTvValue = abliTvValue;
    this.adultsOnly = adultsOnly;
    this.anliRoot = anliRoot;
    this.iconTopLeft = iconTopLeft;
    this.rightArrow = rightArrow;
    this.rightButton1 = rightButton1;
    this.rightButton2 = rightButton2;
    this.rightButton3 = rightButton3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build LayoutParams for the root, so its layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the LinearLayout root is returned for bind, and parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.item_account_normal, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountNormalBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Ten lookups run in constructor order. When rightButton2 and rightButton3 are both missing,
    // id still holds R.id.rightButton2 on leaving the block, so only that one is reported.
    missingId: {
      id = R.id.abli_iv_image;
      ImageView abliIvImage = ViewBindings.findChildViewById(rootView, id);
      if (abliIvImage == null) {
        break missingId;
      }

      id = R.id.abli_tv_text;
      TextView abliTvText = ViewBindings.findChildViewById(rootView, id);
      if (abliTvText == null) {
        break missingId;
      }

      id = R.id.abli_tv_value;
      TextView abliTvValue = ViewBindings.findChildViewById(rootView, id);
      if (abliTvValue == null) {
        break missingId;
      }

      id = R.id.adults_only;
      AppAdultsOnly adultsOnly = ViewBindings.findChildViewById(rootView, id);
      if (adultsOnly == null) {
        break missingId;
      }

      id = R.id.anli_root;
      LinearLayout anliRoot = ViewBindings.findChildViewById(rootView, id);
      if (anliRoot == null) {
        break missingId;
      }

      id = R.id.icon_top_left;
      ImageView iconTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconTopLeft == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.rightButton1;
      AppCompatImageButton rightButton1 = ViewBindings.findChildViewById(rootView, id);
      if (rightButton1 == null) {
        break missingId;
      }

      id = R.id.rightButton2;
      AppCompatImageButton rightButton2 = ViewBindings.findChildViewById(rootView, id);
      if (rightButton2 == null) {
        break missingId;
      }

      id = R.id.rightButton3;
      AppCompatImageButton rightButton3 = ViewBindings.findChildViewById(rootView, id);
      if (rightButton3 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the LinearLayout cast comes last, so a root
      // of another type throws ClassCastException here.
      return new ItemAccountNormalBinding((LinearLayout) rootView, abliIvImage, abliTvText,
          abliTvValue, adultsOnly, anliRoot, iconTopLeft, rightArrow, rightButton1, rightButton2,
          rightButton3);
    }
    // getResourceName yields the package:type/entry form, for example a name ending in
    // id/abli_tv_value when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
