/*
 * Holds typed references to the consent screen's views, so callers never look views up by ID
 * themselves. A caller either calls inflate, which builds R.layout.fragment_consent and passes the
 * new root to bind, or calls bind on a root it inflated already. bind looks up each required child
 * by resource ID in a fixed order and constructs the object only when every one is present. The
 * root must be a ConstraintLayout; it is returned by getRoot and also stored in parentView. All
 * fields are final and set once by the private constructor.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;
import app.pago.ui.components.PagoTextView;
import app.pago.ui.components.radioButtonGroup.PagoRadioButtonGroup;

public final class FragmentConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox acceptConsentCb;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final LinearLayout consentAdv;

  @NonNull
  public final ImageView consentImage;

  @NonNull
  public final Group consentRadioGroup;

  @NonNull
  public final PagoTextView consentRadioGroupTitle;

  @NonNull
  public final PagoTextView consentReadMore;

  @NonNull
  public final PagoButton continueBtn;

  @NonNull
  public final PagoButton laterBtn;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final PagoRadioButtonGroup radioGroup;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final PagoTextView subtitle;

  @NonNull
  public final PagoTextView title;

  /**
   * Private, so instances come only from bind, after every view was found non-null; that is what
   * keeps the NonNull annotations true.
   */
  private FragmentConsentBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox emailValidationCb,
      @NonNull Barrier barrier, @NonNull PagoButtonsBackgroundView btnBackgroundView,
      @NonNull LinearLayout consentAdv, @NonNull ImageView consentImage,
      @NonNull Group consentRadioGroup, @NonNull PagoTextView consentRadioGroupTitle,
      @NonNull PagoTextView consentReadMore, @NonNull PagoButton continueBtn,
      @NonNull PagoButton laterBtn, @NonNull ConstraintLayout parentView,
      @NonNull PagoRadioButtonGroup radioGroup, @NonNull ScrollView scrollView,
      @NonNull PagoTextView subtitle, @NonNull PagoTextView title) {
    this.rootView = rootView;
    this.acceptConsentCb = emailValidationCb;
    this.barrier = barrier;
    this.btnBackgroundView = btnBackgroundView;
    this.consentAdv = consentAdv;
    this.consentImage = consentImage;
    this.consentRadioGroup = consentRadioGroup;
    this.consentRadioGroupTitle = consentRadioGroupTitle;
    this.consentReadMore = consentReadMore;
    this.continueBtn = continueBtn;
    this.laterBtn = laterBtn;
    this.parentView = parentView;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. With true, the inflater would return
    // parent instead of the new root, and bind would then search the wrong view. Passing parent
    // still lets the inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_consent, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the first view found missing. For
      // example, if the check box and barrier exist but btnBackgroundView does not, id ends as
      // R.id.btnBackgroundView and only that name appears in the message.
      id = R.id.acceptConsentCb;
      CheckBox emailValidationCb = ViewBindings.findChildViewById(rootView, id);
      if (emailValidationCb == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      id = R.id.consentAdv;
      LinearLayout consentAdv = ViewBindings.findChildViewById(rootView, id);
      if (consentAdv == null) {
        break missingId;
      }

      id = R.id.consentImage;
      ImageView consentImage = ViewBindings.findChildViewById(rootView, id);
      if (consentImage == null) {
        break missingId;
      }

      id = R.id.consentRadioGroup;
      Group consentRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (consentRadioGroup == null) {
        break missingId;
      }

      id = R.id.consentRadioGroupTitle;
      PagoTextView consentRadioGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentRadioGroupTitle == null) {
        break missingId;
      }

      id = R.id.consentReadMore;
      PagoTextView consentReadMore = ViewBindings.findChildViewById(rootView, id);
      if (consentReadMore == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      PagoButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.laterBtn;
      PagoButton laterBtn = ViewBindings.findChildViewById(rootView, id);
      if (laterBtn == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, before radioGroup and the later views are checked.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.radioGroup;
      PagoRadioButtonGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      PagoTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      PagoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new FragmentConsentBinding((ConstraintLayout) rootView, emailValidationCb, barrier,
          btnBackgroundView, consentAdv, consentImage, consentRadioGroup, consentRadioGroupTitle,
          consentReadMore, continueBtn, laterBtn, parentView, radioGroup, scrollView, subtitle,
          title);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, so the message
    // names the view, for example one ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null or a partly filled object; a missing view always ends in this
    // exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
