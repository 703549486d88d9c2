/*
 * Drives the account screen list from two sources: rows built locally from the signed-in user, and
 * rows fetched from the server after a location lookup. Both are merged into allItems and ordered
 * by each item's position. An item's type picks one of four row layouts (0 normal, 1 logout, 2
 * spacer, 3 toggle), and onBindViewHolder passes the item at that position to the matching
 * holder's bind. Holders report taps and toggles through the registered AccountAdapterCallback and
 * do nothing while none is set. enableUI() changes one flag that every bind applies to buttons,
 * rows and toggles, then rebinds all rows.
 */
package com.talnetix.amparcat.ui.account;

import android.content.Context;
import android.content.res.ColorStateList;
import android.location.Location;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.AppUser;
import com.talnetix.amparcat.model.Car;
import com.talnetix.amparcat.model.Card;
import com.talnetix.amparcat.model.callback.ApiCallback;
import com.talnetix.amparcat.model.responses.BaseResponse;
import com.talnetix.amparcat.model.responses.UserMenuResponseData;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.sync.ApiHelper;
import com.talnetix.amparcat.ui.widgets.ToggleOptionView;
import com.talnetix.amparcat.utils.AppUpdateHelper;
import com.talnetix.amparcat.utils.CardUtils;
import com.talnetix.amparcat.utils.FindMe;
import com.talnetix.amparcat.utils.FormatUtils;
import com.talnetix.amparcat.utils.LocaleUtils;
import com.talnetix.amparcat.utils.NotificationUtils;
import com.talnetix.amparcat.utils.UIUtils;
import com.talnetix.amparcat.utils.language.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String TAG = "AccountAdapter";

    /**
     * Receives user actions from the rows. Each holder checks it for null before calling it, so
     * taps are dropped until setAccountAdapterCallback runs.
     */
    public interface AccountAdapterCallback {
        void onItemSelected(AccountListItem item);

        void onItemToggled(AccountListItem item, boolean enabled);

        void onTalnetixIconClicked();

        void onDeleteAccountClicked();

        void onLogOutClicked();

        void onLoginClicked();

        /**
         * id is the id of the pressed right button, taken from the item's right-button list at the
         * tapped slot.
         */
        void onRightButtonPressed(AccountListItem item, String id);
    }

    private AccountAdapterCallback mAccountAdapterCallback;
    private Context context;
    private List<AccountListItem> items;
    /**
     * Rows supplied by the server; this stays null until a menu request succeeds.
     */
    private List<AccountListItem> serverItems;
    /**
     * The merged, sorted view of items and serverItems. Every position the adapter reports indexes
     * this list, so it must be rebuilt through updateItems() whenever either source changes.
     */
    private List<AccountListItem> allItems = new ArrayList<>();
    /**
     * Applied on each bind to enable or disable the interactive views; a change needs a full
     * rebind, which enableUI() performs.
     */
    private Boolean uiEnabled = true;

    /**
     * Builds the local rows right away so the list shows before the server menu returns, then
     * starts the asynchronous server fetch.
     */
    public AccountAdapter(Context ctx) {
        context = ctx;
        setItems(AccountListItem.Companion.buildItems(ctx, SessionUtils.getAppUser()));
        updateServerItems();
    }

    /**
     * Rebuilds the local rows from the user now in the session and keeps the last server rows;
     * setItems already notifies, so the extra notify only triggers another rebind.
     */
    public void update() {
        setItems(AccountListItem.Companion.buildItems(context, SessionUtils.getAppUser()));
        notifyDataSetChanged();
    }

    public void enableUI(Boolean enable) {
        uiEnabled = enable;
        notifyDataSetChanged();
    }


    /**
     * Finds the device location first and requests the menu with it; the response replaces
     * serverItems and triggers a merge.
     */
    public void updateServerItems() {
        FindMe.now(context, 2000, true, new FindMe.FindMeListener() {
            @Override
            public void foundLocation(String coord, Location location) {
                LocaleUtils.Companion.updateLocation(context, location, null);
                // A null location sends 0.0 for both latitude and longitude instead of skipping
                // the request.
                ApiHelper.getApi().getMenuItems(location != null ? location.getLatitude() : 0.0, location != null ? location.getLongitude() : 0.0).enqueue(new ApiCallback<BaseResponse<UserMenuResponseData>>() {
                    @Override
                    public void success(BaseResponse<UserMenuResponseData> response) {
                        // Only the success path is handled here, and it replaces the server rows
                        // as a whole.
                        setServerItems(response.getData().getItems());
                    }
                });
            }

            @Override
            public void couldntFindLocation() {
            }
        });
    }

    private void setServerItems(List<AccountListItem> serverItems) {
        this.serverItems = serverItems;
        updateItems();
    }

    /**
     * Each setter stores one source and merges at once, so allItems never lags behind either list.
     */
    private void setItems(List<AccountListItem> items) {
        this.items = items;
        updateItems();
    }

    /**
     * Rebuilds allItems from scratch instead of patching it, so its order and content reflect both
     * sources. For example, local rows at positions 0, 5 and 10 plus a server row at 7 come out as
     * 0, 5, 7, 10.
     */
    private void updateItems() {
        if (allItems == null) {
            allItems = new ArrayList<>();
        }
        allItems.clear();
        if (items != null)
            allItems.addAll(items);
        if (serverItems != null)
            allItems.addAll(serverItems);

        // List.sort is stable, so rows with equal positions keep their local-before-server order.
        allItems.sort((o1, o2) -> o1.getPosition() - o2.getPosition());
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is the item's type from getItemViewType; any value other than 1, 2 or 3 falls
        // back to the normal row layout.
        switch (viewType) {
            case 2: {
                View view = inflater.inflate(R.layout.item_account_spacer, parent, false);
                return new EmptyVH(view);
            }
            case 3: {
                View view = inflater.inflate(R.layout.item_account_toggle, parent, false);
                return new ToggleVH(view);
            }
            case 1: {
                View view = inflater.inflate(R.layout.item_account_logout, parent, false);
                return new LogoutVH(view);
            }
            case 0:
            default: {
                View view = inflater.inflate(R.layout.item_account_normal, parent, false);
                return new NormalVH(view);
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again here; the casts hold because onCreateViewHolder created the
        // holder for that same type.
        switch (getItemViewType(position)) {
            case 1:
                configureLogoutView((LogoutVH) holder, position);
                break;
            case 0:
                configureNormalView((NormalVH) holder, position);
                break;
            case 2:
                // spacer items need no binding
                break;
            case 3:
                configureToggleView((ToggleVH) holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type values must match the cases in onCreateViewHolder and onBindViewHolder.
        return allItems.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return allItems.size();
    }

    public void setAccountAdapterCallback(AccountAdapterCallback accountAdapterCallback) {
        this.mAccountAdapterCallback = accountAdapterCallback;
    }

    /**
     * A row with a single on/off option. A switch change goes straight to the callback, and the
     * row enables itself again on the next bind.
     */
    class ToggleVH extends RecyclerView.ViewHolder {
        @BindView(R.id.toggle)
        ToggleOptionView toggleView;

        ToggleVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            toggleView.setOnCheckedChange(isChecked -> {
                if (mAccountAdapterCallback != null) {
                    // The position is checked against allItems because a detached or removed
                    // holder can report -1 or an index that is out of date.
                    int position = getAbsoluteAdapterPosition();
                    if (-1 < position && position < allItems.size()) {
                        // Disables the toggle so the user cannot flip it again while the change is
                        // handled; the next bind restores it from uiEnabled.
                        toggleView.setEnabled(false);
                        mAccountAdapterCallback.onItemToggled(allItems.get(position), isChecked);
                    }
                }
                return null;
            });
        }

        public void bind(AccountListItem item) {
            // Title and icon are reset first because holders are reused; without this, a recycled
            // row could show the previous item's title or icon.
            toggleView.setEnabled(true);
            toggleView.setTitle("");
            toggleView.setIconResId(0);
            if (item == null) {
                return;
            }
            // A negative title resource id is treated as no title.
            if (item.getTitleResId() != null && item.getTitleResId() > -1)
                toggleView.setTitleResId(item.getTitleResId());
            if (item.getIconResId() != null) {
                Log.d(TAG, "ToggleVH::bind item.getIconResId()="+item.getIconResId());
                toggleView.setIconResId(item.getIconResId());
            }

            if (item.getId() != null) {
                // Only autoExtend sets the checked state, and it is on only when a user is signed
                // in and has auto-extend enabled.
                switch (item.getId()) {
                    case "autoExtend":
                        toggleView.setChecked((SessionUtils.getAppUser() != null && SessionUtils.getAppUser().getAutoExtend()));
                        break;
                }
            }
            // Runs last so the enabled state follows the adapter flag, overriding the true set at
            // the top.
            toggleView.setEnabled(uiEnabled);
        }
    }

    /**
     * A general row with an icon, a title, optional value text and up to three image buttons on
     * the right.
     */
    class NormalVH extends RecyclerView.ViewHolder {
        @BindView(R.id.anli_root)
        View container;
        @BindView(R.id.abli_iv_image)
        ImageView image;
        @BindView(R.id.icon_top_left)
        ImageView iconTopLeft;
        @BindView(R.id.adults_only)
        View adultsOnlyView;
        @BindView(R.id.abli_tv_text)
        TextView text;
        @BindView(R.id.abli_tv_value)
        TextView value;
        @BindView(R.id.right_arrow)
        View rightArrow;
        @BindView(R.id.rightButton1)
        ImageButton rightButton1;
        @BindView(R.id.rightButton2)
        ImageButton rightButton2;
        @BindView(R.id.rightButton3)
        ImageButton rightButton3;

        /**
         * The item last bound; the click handlers read it, so a tap before any bind sees null.
         */
        private AccountListItem item;

        NormalVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each right button reports its slot index, 0 to 2, which onRightButtonPressed maps
            // into the item's right-button list.
            rightButton1.setOnClickListener(v -> {
                onRightButtonPressed(0);
            });
            rightButton2.setOnClickListener(v -> {
                onRightButtonPressed(1);
            });
            rightButton3.setOnClickListener(v -> {
                onRightButtonPressed(2);
            });
        }

        /**
         * Ignores slots beyond the item's button list, for example a tap on slot 2 for an item
         * with two buttons; bind hides such a button anyway.
         */
        private void onRightButtonPressed(int position) {
            if (mAccountAdapterCallback != null && item != null) {
                if (position < item.getRightButtons().size()) {
                    mAccountAdapterCallback.onRightButtonPressed(item, item.getRightButtons().get(position).getId());
                }
            }
        }

        @OnClick(R.id.anli_root)
        void onClicked() {
            if (mAccountAdapterCallback != null) {
                mAccountAdapterCallback.onItemSelected(item);
            }
        }

        /**
         * Resets everything it may change, because holders are reused across items; each branch
         * that sets a view property also has a path that clears it.
         */
        void bind(AccountListItem item) {
            this.item = item;
            // Title priority is the resource id first, then the plain name, then empty text.
            if (item.getTitleResId() != null)
                text.setText(item.getTitleResId());
            else if (item.getName() != null)
                text.setText(item.getName());
            else
                text.setText("");

            // Cancels any image load still pending for this view, so a slow load for an earlier
            // item cannot replace the icon about to be set.
            Picasso.get().cancelRequest(image);
            // A local icon resource wins over a remote icon URL. A tint is applied only to a local
            // icon, and null clears any tint left from before.
            if (item.getIconResId() != null) {
                ColorStateList tint = null;
                if (item.getIconTintColorRes() != null) {
                    tint = ColorStateList.valueOf(ContextCompat.getColor(context, item.getIconTintColorRes()));
                }
                ImageViewCompat.setImageTintList(image, tint);
                image.setImageResource(item.getIconResId());
            } else if (item.getIcon() != null) {
                ImageViewCompat.setImageTintList(image, null);
                Log.d(TAG, "configureNormalView iconUrl=" + item.getIcon().getAbsoluteUrl());
                // Remote icons are scaled to the item image size dimension on both sides and
                // fitted inside without cropping.
                Picasso.get().load(item.getIcon().getAbsoluteUrl())
                        .resizeDimen(R.dimen.item_account_image_size, R.dimen.item_account_image_size)
                        .centerInside()
                        .into(image);
            } else {
                image.setImageDrawable(null);
            }

            if (item.getIconTopLeftOverlay() != null)
                iconTopLeft.setImageResource(item.getIconTopLeftOverlay());
            else
                iconTopLeft.setImageDrawable(null);

            adultsOnlyView.setVisibility(item.getShowAdultsOnly() ? View.VISIBLE : View.GONE);
            // The value text, color and caps are reset to their defaults here; the switch below
            // overrides them only for specific ids.
            value.setText("");
            value.setTextColor(UIUtils.getColor(R.color.blue_text));
            value.setAllCaps(false);

            // Resolves the theme's selectable background attribute to a resource id for the
            // pressed-state foreground.
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

            // Rows that are not clickable get no foreground and no arrow, so they show no press
            // feedback.
            container.setForeground(item.getClickable() ? AppCompatResources.getDrawable(context, outValue.resourceId) : null);
            rightArrow.setVisibility(item.getClickable() ? View.VISIBLE : View.GONE);

            AppUser account = SessionUtils.getAppUser();
            // The id decides what fills the value text; ids not listed keep the defaults set
            // above.
            if (item.getId() != null) {
                switch (item.getId()) {
                    case "notification":
                        boolean enabled = NotificationUtils.Companion.areNotificationsEnabled(context);
                        boolean granted = NotificationUtils.Companion.isUserPermissionGranted(context);
                        // Notifications are marked off when either the app setting or the user
                        // permission is missing.
                        if (!(enabled && granted)) {
                            value.setText(UIUtils.getString(R.string.notifications_off));
                            value.setAllCaps(true);
                            value.setTextColor(UIUtils.getColor(R.color.red));
                        }
                        break;
                    case "phoneNumber":
                        value.setText(account != null ? account.getPhoneNumber() : null);
                        break;
                    case "credits":
                        // No signed-in user counts as zero credit; the amount is narrowed to float
                        // for the formatter.
                        double credit = account != null ? account.getCredit() : 0d;
                        String str = FormatUtils.formatCredits((float) credit);
                        value.setText(str);
                        value.setAllCaps(true);
                        break;
                    case "subscriptions":
                        int subscriptions;
                        // For example, a user with three subscriptions sees 3, a space and the
                        // active label.
                        if (account != null && account.getSubscriptions() != null) {
                            subscriptions = account.getSubscriptions().size();
                        } else {
                            subscriptions = 0;
                        }
                        value.setText(subscriptions + " " + UIUtils.getString(R.string.active));
                        break;
                    case "carNumber":
                        Car car = account != null ? account.getDefaultCar() : null;
                        value.setText(car != null ? car.getCarNumber() : "");
                        if (car != null) {
                            // The plate's colors replace the default blue only when the car
                            // supplies them.
                            ColorStateList plateColorStateList = car.getPlateColorStateList();
                            if (plateColorStateList != null)
                                value.setTextColor(plateColorStateList);
                        }
                        value.setAllCaps(true);
                        break;
                    case "card":
                        Card card = account != null ? account.getDefaultCard() : null;
                        value.setText(card != null ? card.getPanMasked() : "");
                        // The number of an expired default card is shown in red.
                        if (CardUtils.isCardExpired(card)) {
                            value.setTextColor(UIUtils.getColor(R.color.tractor_red));
                        }
                        break;
                    case "language":
                        int language = SessionUtils.getCurrentLanguageIndex(context);
                        // -1 means no language is stored in the session, so the system language
                        // index is used to pick the entry from the language list.
                        if (language == -1) {
                            language = LanguageUtils.getSystemLanguageIndex();
                        }
                        String[] languages = UIUtils.getStringArray(R.array.language_list);
                        value.setText(languages[language]);
                        break;
                    case "appUpdate":
                        // Shows the version code of the available update, as reported by the
                        // update helper.
                        value.setText(String.format("build %d", AppUpdateHelper.INSTANCE.getUpdateVersionCode()));
                        break;
                    case "mail":
                        String email = account != null ? account.getEmail() : null;
                        Log.d("AcountAdapter", "configureNormalView AccountListItem.ID_MAIL " + email);
                        // Unlike the other cases, this replaces the title with the email and
                        // leaves the value empty.
                        text.setText(email);
                        break;
                    case "autoParking":
                        // Shows inactive when no user is signed in.
                        if (account != null && account.getAutoParking()) {
                            value.setText(R.string.active);
                        }else{
                            value.setText(R.string.inactive);
                        }
                        break;
                }
            }

            // All three buttons are hidden first, then shown one per entry, and entries beyond the
            // third are ignored. For example, two entries show buttons 1 and 2 and leave button 3
            // hidden.
            rightButton1.setVisibility(View.GONE);
            rightButton2.setVisibility(View.GONE);
            rightButton3.setVisibility(View.GONE);
            for (int i = 0; i < item.getRightButtons().size(); i++) {
                AccountListItem.RightButton rightButton = item.getRightButtons().get(i);
                if (i == 0) {
                    setRightButton(rightButton1, rightButton);
                }
                if (i == 1) {
                    setRightButton(rightButton2, rightButton);
                }
                if (i == 2) {
                    setRightButton(rightButton3, rightButton);
                }
            }
            // The enabled state of the buttons and the row itself is set last, following the
            // adapter-wide flag.
            rightButton1.setEnabled(uiEnabled);
            rightButton2.setEnabled(uiEnabled);
            rightButton3.setEnabled(uiEnabled);
            container.setEnabled(uiEnabled);
        }

        /**
         * Shows the button with the entry's icon and applies the entry's tint, or clears any tint
         * left from a previous item.
         */
        private void setRightButton(ImageButton button, AccountListItem.RightButton rightButton) {
            button.setVisibility(View.VISIBLE);
            button.setImageDrawable(AppCompatResources.getDrawable(context, rightButton.getIconResId()));
            if (rightButton.getTintColorRes() != null) {
                button.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, rightButton.getTintColorRes())));
            } else {
                button.setImageTintList(null);
            }
        }
    }

    /**
     * A footer row with the login or logout button, the build version, the developer credit text
     * and the delete-account button.
     */
    class LogoutVH extends RecyclerView.ViewHolder {
        @BindView(R.id.lb_logout_btn)
        Button logoutBT;
        @BindView(R.id.alb_tv_build_version)
        TextView buildVersionTV;
        @BindView(R.id.developer_tv)
        TextView developerTV;
        @BindView(R.id.deleteAccount)
        AppCompatButton deleteAccountButton;

        private AccountListItem item;

        LogoutVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(AccountListItem item) {
            this.item = item;
            // The version label is built from literals. The name gets a suffix only if the fixed
            // flavor string contains a development marker, and the longer development test must
            // come first because that word also contains develop. With the literal used here
            // neither test matches, so the plain name is shown with the code in parentheses.
            String versionCode = String.valueOf(715);
            String versionName = "amparcatProductionHuawei".toLowerCase().contains("development") ? "2.6.83" + "dev " : "amparcatProductionHuawei".toLowerCase().contains("develop") ? "2.6.83" + "develop " : "2.6.83";
            buildVersionTV.setText(UIUtils.getString(R.string.account_build_string_format, versionName + "(" + versionCode + ")"));
            // The item's title resource serves as both the button text and its tag.
            logoutBT.setText(item.getTitleResId());
            logoutBT.setTag(item.getTitleResId());

            developerTV.setText(UIUtils.getString(R.string.creat_cu_pasiune_de));

            // These follow the adapter-wide flag on every bind.
            logoutBT.setEnabled(uiEnabled);
            developerTV.setEnabled(uiEnabled);
            deleteAccountButton.setEnabled(uiEnabled);

        }

        @OnClick(R.id.lb_logout_btn)
        void onAuthButtonClicked() {
            if(mAccountAdapterCallback != null) {
                if ("login".equals(item.getId())) {
                    mAccountAdapterCallback.onLoginClicked();
                } else {
                    mAccountAdapterCallback.onLogOutClicked();
                }
            }
        }

        @OnClick(R.id.developer_tv)
        void onTalnetixIconClicked() {
            if (mAccountAdapterCallback != null) {
                mAccountAdapterCallback.onTalnetixIconClicked();
            }
        }

        @OnClick(R.id.deleteAccount)
        void onDeleteAccountPressed() {
            if (mAccountAdapterCallback != null) {
                mAccountAdapterCallback.onDeleteAccountClicked();
            }
        }
    }

    /**
     * The holder for spacer rows; it binds nothing.
     */
    class EmptyVH extends RecyclerView.ViewHolder {
        EmptyVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * These helpers index allItems with the adapter position and pass the item on to the holder.
     */
    private void configureNormalView(NormalVH holder, int position) {
        holder.bind(allItems.get(position));
    }

    private void configureToggleView(ToggleVH holder, int position) {
        holder.bind(allItems.get(position));
    }

    private void configureLogoutView(LogoutVH holder, int position) {
        holder.bind(allItems.get(position));
    }

    /**
     * Rebinds every row so its text resources are resolved again in the current language; the item
     * lists themselves are not rebuilt.
     */
    public void updateLanguage() {
        notifyDataSetChanged();
    }
}
