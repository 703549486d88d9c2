/*
 * Binds the views of the fragment_car_list layout to typed fields: a swipe-refreshable list, an
 * empty-state group with its image and texts, an add button and a footer with logos, service text
 * and terms text. The inflate overloads inflate the layout and delegate to bind, and bind can also
 * take a root that was inflated elsewhere. bind performs fifteen id lookups in a fixed order, and
 * the first one that finds nothing aborts with a NullPointerException naming that id. A binding is
 * therefore never built with a null field. The root doubles as parentView and must be a
 * ConstraintLayout.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;
import app.pago.ui.components.PagoTextView;

public final class FragmentCarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButton addCarBtn;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final PagoTextView carListHeader;

  @NonNull
  public final PagoTextView emptyDescriptionView;

  @NonNull
  public final ImageView emptyImageView;

  /**
   * A ConstraintLayout Group is itself a View, so it is found by id like the other children; it
   * controls the visibility of the views it references in the layout rather than containing them.
   */
  @NonNull
  public final Group emptyState;

  @NonNull
  public final PagoTextView emptyTitleView;

  @NonNull
  public final ConstraintLayout footer;

  /**
   * Typed as a plain View, so callers get only the base View API for it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView pagoLogo;

  /**
   * Same object as the root returned by getRoot; bind assigns it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView renomiaLogo;

  @NonNull
  public final PagoTextView serviceText;

  @NonNull
  public final PagoTextView termsText;

  private FragmentCarListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoButton addCarBtn, @NonNull PagoButtonsBackgroundView btnBackgroundView,
      @NonNull PagoTextView carListHeader, @NonNull PagoTextView emptyDescriptionView,
      @NonNull ImageView emptyImageView, @NonNull Group emptyState,
      @NonNull PagoTextView emptyTitleView, @NonNull ConstraintLayout footer, @NonNull View line,
      @NonNull ImageView pagoLogo, @NonNull ConstraintLayout parentView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ImageView renomiaLogo, @NonNull PagoTextView serviceText,
      @NonNull PagoTextView termsText) {
    this.rootView = rootView;
    this.addCarBtn = addCarBtn;
    this.btnBackgroundView = btnBackgroundView;
    this.carListHeader = carListHeader;
    this.emptyDescriptionView = emptyDescriptionView;
    this.emptyImageView = emptyImageView;
    this.emptyState = emptyState;
    this.emptyTitleView = emptyTitleView;
    this.footer = footer;
    this.line = line;
    this.pagoLogo = pagoLogo;
    this.parentView = parentView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.renomiaLogo = renomiaLogo;
    this.serviceText = serviceText;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root and not parent;
    // attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_car_list, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break anywhere in this labeled block jumps past the return to the exception below, with id
    // left at the lookup that failed.
    missingId: {
      id = R.id.addCarBtn;
      PagoButton addCarBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCarBtn == null) {
        break missingId;
      }

      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      id = R.id.carListHeader;
      PagoTextView carListHeader = ViewBindings.findChildViewById(rootView, id);
      if (carListHeader == null) {
        break missingId;
      }

      id = R.id.emptyDescriptionView;
      PagoTextView emptyDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescriptionView == null) {
        break missingId;
      }

      id = R.id.emptyImageView;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.emptyState;
      Group emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.emptyTitleView;
      PagoTextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // These ids (pago_logo, renomia_logo, service_text, terms_text) are snake_case while the
      // matching fields are camelCase, so search the layout by the id, not by the field name.
      id = R.id.pago_logo;
      ImageView pagoLogo = ViewBindings.findChildViewById(rootView, id);
      if (pagoLogo == null) {
        break missingId;
      }

      // No lookup here: the root itself is parentView, and a non-ConstraintLayout root fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.renomia_logo;
      ImageView renomiaLogo = ViewBindings.findChildViewById(rootView, id);
      if (renomiaLogo == null) {
        break missingId;
      }

      id = R.id.service_text;
      PagoTextView serviceText = ViewBindings.findChildViewById(rootView, id);
      if (serviceText == null) {
        break missingId;
      }

      id = R.id.terms_text;
      PagoTextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned a view, so every field of the new binding
      // is non-null.
      return new FragmentCarListBinding((ConstraintLayout) rootView, addCarBtn, btnBackgroundView,
          carListHeader, emptyDescriptionView, emptyImageView, emptyState, emptyTitleView, footer,
          line, pagoLogo, parentView, recyclerView, refreshLayout, renomiaLogo, serviceText,
          termsText);
    }
    // Converts the failed id to its full resource name, such as package:id/terms_text, so the
    // message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
