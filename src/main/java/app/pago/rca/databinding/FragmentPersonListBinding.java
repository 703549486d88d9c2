/*
 * Holds the views of the fragment_person_list layout in final fields, so callers need no repeated
 * findViewById calls. Callers get an instance from inflate, which builds the tree and hands it to
 * bind, or call bind directly on a tree inflated elsewhere. bind resolves each required view
 * before the constructor runs, so a returned instance never has a null field, and a tree lacking
 * any of them makes bind throw instead.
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

public final class FragmentPersonListBinding implements ViewBinding {
  /**
   * The same object as parentView, since bind casts the root for both. It is private and exposed
   * through getRoot, which is how the ViewBinding interface hands back the top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButton addPersonSecondaryBtn;

  @NonNull
  public final PagoButton addPersonsBtn;

  @NonNull
  public final PagoButton addPersonsBtnEmpty;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final PagoTextView emptyDescriptionView;

  /**
   * A ConstraintLayout Group: changing its visibility changes every view it references at once.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final PagoTextView emptyTitleView;

  @NonNull
  public final Group multiSelectGroup;

  /**
   * Not found by ID: bind casts the root itself to ConstraintLayout, so this is the instance
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final PagoTextView personListHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final PagoButton selectPersonListBtn;

  private FragmentPersonListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoButton addPersonSecondaryBtn, @NonNull PagoButton addPersonsBtn,
      @NonNull PagoButton addPersonsBtnEmpty, @NonNull PagoButtonsBackgroundView btnBackgroundView,
      @NonNull PagoTextView emptyDescriptionView, @NonNull Group emptyGroup,
      @NonNull ImageView emptyImageView, @NonNull PagoTextView emptyTitleView,
      @NonNull Group multiSelectGroup, @NonNull ConstraintLayout parentView,
      @NonNull PagoTextView personListHeader, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull PagoButton selectPersonListBtn) {
    this.rootView = rootView;
    this.addPersonSecondaryBtn = addPersonSecondaryBtn;
    this.addPersonsBtn = addPersonsBtn;
    this.addPersonsBtnEmpty = addPersonsBtnEmpty;
    this.btnBackgroundView = btnBackgroundView;
    this.emptyDescriptionView = emptyDescriptionView;
    this.emptyGroup = emptyGroup;
    this.emptyImageView = emptyImageView;
    this.emptyTitleView = emptyTitleView;
    this.multiSelectGroup = multiSelectGroup;
    this.parentView = parentView;
    this.personListHeader = personListHeader;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.selectPersonListBtn = selectPersonListBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater build layout params that suit parent
    // without adding the view. The add happens on the next line only when asked for, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_person_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind also checks a freshly inflated tree, so a layout lacking a required ID fails here
    // rather than at first use of the field.
    return bind(root);
  }

  @NonNull
  public static FragmentPersonListBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. After a break it still names the view that was not found,
    // which the message below reports.
    int id;
    // Each break leaves this block and skips the return, landing on the throw after it. Only a run
    // in which every lookup finds its view reaches the constructor.
    missingId: {
      id = R.id.addPersonSecondaryBtn;
      // findChildViewById searches the views under the root, not the root itself. The result is
      // cast to the declared type on assignment, so a view of another class under this ID throws
      // ClassCastException.
      PagoButton addPersonSecondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPersonSecondaryBtn == null) {
        break missingId;
      }

      id = R.id.addPersonsBtn;
      PagoButton addPersonsBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPersonsBtn == null) {
        break missingId;
      }

      id = R.id.addPersonsBtnEmpty;
      PagoButton addPersonsBtnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (addPersonsBtnEmpty == null) {
        break missingId;
      }

      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      id = R.id.emptyDescriptionView;
      PagoTextView emptyDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescriptionView == null) {
        break missingId;
      }

      id = R.id.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.emptyImageView;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.emptyTitleView;
      PagoTextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      id = R.id.multiSelectGroup;
      Group multiSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectGroup == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so no missing-ID check applies. If the root is
      // not a ConstraintLayout, this throws ClassCastException and no ID is reported.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.personListHeader;
      PagoTextView personListHeader = ViewBindings.findChildViewById(rootView, id);
      if (personListHeader == null) {
        break missingId;
      }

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

      id = R.id.selectPersonListBtn;
      PagoButton selectPersonListBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectPersonListBtn == null) {
        break missingId;
      }

      return new FragmentPersonListBinding((ConstraintLayout) rootView, addPersonSecondaryBtn,
          addPersonsBtn, addPersonsBtnEmpty, btnBackgroundView, emptyDescriptionView, emptyGroup,
          emptyImageView, emptyTitleView, multiSelectGroup, parentView, personListHeader,
          recyclerView, refreshLayout, selectPersonListBtn);
    }
    // Example: if emptyGroup is the first view not found, id still equals R.id.emptyGroup.
    // getResourceName then gives a name of the form package:id/emptyGroup, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
