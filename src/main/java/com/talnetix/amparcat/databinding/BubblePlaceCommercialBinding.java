/*
 * Binds the bubble_place_commercial layout, whose LinearLayoutCompat root holds four required
 * views: an image, a text view, a progress bar and a title of type AppCompatTextView. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up each view by ID, casts the
 * root and returns the filled holder, or throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class BubblePlaceCommercialBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView commercialImage;

  @NonNull
  public final TextView fpTvPark;

  @NonNull
  public final ProgressBar spLoading;

  @NonNull
  public final AppCompatTextView title;

  private BubblePlaceCommercialBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView commercialImage, @NonNull TextView fpTvPark,
      @NonNull ProgressBar spLoading, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.commercialImage = commercialImage;
    this.fpTvPark = fpTvPark;
    this.spLoading = spLoading;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BubblePlaceCommercialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubblePlaceCommercialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; the root is attached by hand below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bubble_place_commercial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubblePlaceCommercialBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.commercialImage;
      ImageView commercialImage = ViewBindings.findChildViewById(rootView, id);
      if (commercialImage == null) {
        break missingId;
      }

      id = R.id.fp_tv_park;
      TextView fpTvPark = ViewBindings.findChildViewById(rootView, id);
      if (fpTvPark == null) {
        break missingId;
      }

      id = R.id.sp_loading;
      ProgressBar spLoading = ViewBindings.findChildViewById(rootView, id);
      if (spLoading == null) {
        break missingId;
      }

      id = R.id.title;
      // The result is cast to AppCompatTextView on assignment, so a view of another class under
      // this ID throws ClassCastException instead of reaching the null check.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, and fails with ClassCastException
      // if the root is not a LinearLayoutCompat.
      return new BubblePlaceCommercialBinding((LinearLayoutCompat) rootView, commercialImage,
          fpTvPark, spLoading, title);
    }
    // If commercialImage and fp_tv_park are found but sp_loading is not, id is R.id.sp_loading
    // here and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
