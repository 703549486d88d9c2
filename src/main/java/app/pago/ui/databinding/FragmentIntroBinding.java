/*
 * Gives typed access to the intro screen's views: background and picture images, title and body
 * text, a Lottie animation and a RecyclerView, all under a root ConstraintLayout. bind checks six
 * child ids one by one and reaches the constructor only when all are found. Otherwise it throws a
 * NullPointerException naming the first one missing, in the order bgView, bodyView, lottieView,
 * pictureView, recyclerViewIntro, titleView. The inflate overloads build the view tree first and
 * then go through bind, so both entry points share these checks.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.ui.R;
import app.pago.ui.components.PagoTextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding class for {@link app.pago.ui.R.layout#fragment_intro}.
 */
public final class FragmentIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final PagoTextView bodyView;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Same object as rootView, exposed as a public field; it is taken from the root by cast, never
   * looked up by id.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ImageView pictureView;

  @NonNull
  public final RecyclerView recyclerViewIntro;

  @NonNull
  public final PagoTextView titleView;

  private FragmentIntroBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgView,
      @NonNull PagoTextView bodyView, @NonNull LottieAnimationView lottieView,
      @NonNull ConstraintLayout parentView, @NonNull ImageView pictureView,
      @NonNull RecyclerView recyclerViewIntro, @NonNull PagoTextView titleView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bodyView = bodyView;
    this.lottieView = lottieView;
    this.parentView = parentView;
    this.pictureView = pictureView;
    this.recyclerViewIntro = recyclerViewIntro;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent's layout params shape the root;
    // the optional addView afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one shared failure path: any break skips the return and falls
    // through to the throw, using whichever id was last assigned. For example, if bgView and
    // bodyView exist but lottieView does not, id holds R.id.lottieView and the later lookups never
    // run.
    missingId: {
      id = R.id.bgView;
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bodyView;
      PagoTextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after the first three children have been found.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.pictureView;
      ImageView pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.recyclerViewIntro;
      RecyclerView recyclerViewIntro = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewIntro == null) {
        break missingId;
      }

      id = R.id.titleView;
      PagoTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new FragmentIntroBinding((ConstraintLayout) rootView, bgView, bodyView, lottieView,
          parentView, pictureView, recyclerViewIntro, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
