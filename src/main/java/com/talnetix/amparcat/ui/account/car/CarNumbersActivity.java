/*
 * Shows the signed-in user's cars and lets the user add, pick, delete and export them, with
 * behavior chosen by a flow type read from the launching intent. onCreate reads the extras and
 * then builds one of two lists: a CarAdapter whose rows open a car screen (settings flow), or a
 * CarNumbersAdapter with swipe-to-delete (every other flow). Adding, deleting and changing the
 * default car go through SessionUtils with ApiCallback results, and updateContent then refreshes
 * whichever adapter exists. Outside the settings flow, adding a car ends the screen with RESULT_OK
 * and the number under CAR_NUMBER_RESULT_KEY; picking a car does the same in the map flow or when
 * the screen was started for a result.
 */
package com.talnetix.amparcat.ui.account.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.interfaces.RecyclerViewClickListener;
import com.talnetix.amparcat.interfaces.RecyclerViewLongClickListener;
import com.talnetix.amparcat.model.AppUser;
import com.talnetix.amparcat.model.Car;
import com.talnetix.amparcat.model.callback.ApiCallback;
import com.talnetix.amparcat.model.responses.AppUserData;
import com.talnetix.amparcat.model.responses.BaseResponse;
import com.talnetix.amparcat.model.responses.ExportReportResponseData;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.sync.ApiHelper;
import com.talnetix.amparcat.ui.account.phoneNumber.PhoneNumberFragment;
import com.talnetix.amparcat.ui.base.ToolbarActivity;
import com.talnetix.amparcat.ui.home.CarFragment;
import com.talnetix.amparcat.ui.widgets.EmptyRecyclerView;
import com.talnetix.amparcat.utils.AnalyticsUtils;
import com.talnetix.amparcat.utils.LogUtils;
import com.talnetix.amparcat.utils.NotificationUtils;
import com.talnetix.amparcat.utils.UIUtils;
import com.talnetix.amparcat.utils.UrlUtils;
import com.talnetix.amparcat.utils.ValidationUtils;
import com.talnetix.amparcat.utils.pago.PagoHandler;

import java.util.List;

/**
 * Receives click and long-click events for CarNumbersAdapter rows, and selection events for
 * CarAdapter rows.
 */
public class CarNumbersActivity extends ToolbarActivity implements RecyclerViewClickListener, RecyclerViewLongClickListener, CarAdapter.Listener {
    private static final String TAG = LogUtils.makeLogTag(CarNumbersActivity.class);

    /**
     * Intent extra keys that readIntentData reads; UPDATE_DEFAULT_CAR defaults to true when
     * absent.
     */
    public static final String FLOW_TYPE = "flow_type";
    public static final String CHECKED_CAR_NUMBER = "checked_car_number";
    public static final String SHOW_COMPLETE_INFO_POPUP = "show_complete_info_popup";
    public static final String OPEN_PHONE_NUMBER = "open_phone_number";
    public static final String AUTO_OPEN_INPUT = "auto_open_input";
    /**
     * A missing or zero FLOW_TYPE resolves to this value, which equals SETTINGS_FLOW, so the
     * settings layout is the default.
     */
    private static final int DEFAULT_FLOW = 101;
    public static final int SETTINGS_FLOW = 101;
    public static final int PARK_FLOW = 102;
    public static final int ADD_CAR_FLOW = 103;
    public static final int MAP_FLOW = 104;
    public static final String UPDATE_DEFAULT_CAR = "UPDATE_DEFAULT_CAR";
    public static final String CAR_NUMBER_RESULT_KEY = "car_number_result_key";
    public static final int RESULT_CANCEL = -1;
    public static final int RESULT_CAR_ADDED = 0;

    /**
     * Created only in SETTINGS_FLOW; mAdapter is created only in the other flows, so for a given
     * flow exactly one of the two is non-null.
     */
    private CarAdapter carAdapter;

    @BindView(R.id.fcn_list)
    EmptyRecyclerView mCarNumbersRV;

    @BindView(R.id.emptyViewContainer)
    View emptyViewContainer;

    @BindView(R.id.fcn_tv_empty_view)
    TextView mEmptyView;

    @BindView(R.id.alertsButton)
    LinearLayout alertsButton;

    @BindView(R.id.header)
    View header;

    @BindView(R.id.loadingView)
    View exportLoadingView;

    private int mFlowType;
    /**
     * Read from the intent only in PARK_FLOW; it stays null in every other flow.
     */
    private String mCheckedCarNumber;
    private ProgressDialog mDialog;
    /**
     * The delete dialog, the delete request and the row-click handler all read cars through this
     * adapter by position.
     */
    private CarNumbersAdapter mAdapter;
    private boolean showCompleteInfoPopup = false;
    private boolean openPhoneNumber = false;
    private boolean autoOpenInput = false;
    /**
     * When true, tapping a row also makes that car the default, both locally and on the server.
     */
    private boolean updateDefaultCar = true;

    /**
     * Set while a report request is in flight, so repeated taps on the export action do not start
     * a second request.
     */
    private boolean exporting = false;
    private MenuItem exportButton;

    /**
     * Puts only the flow type and the popup flag into the intent; every other extra is absent and
     * takes its default in readIntentData.
     */
    public static void openForResult(int requestCode, Activity activity, int flowType, boolean showCompleteInfoPopup) {
        Intent intent = new Intent(activity, CarNumbersActivity.class);
        intent.putExtra(FLOW_TYPE, flowType);
        intent.putExtra(SHOW_COMPLETE_INFO_POPUP, showCompleteInfoPopup);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_numbers);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind and before setUpContent, because setUpContent reads both
        // the bound views and mFlowType.
        readIntentData();

        setUpContent();

        setUpToolbar();

        // The loading overlay stays hidden until setExporting(true) shows it.
        exportLoadingView.setVisibility(View.GONE);

        AnalyticsUtils.screenTrackingAnalytics("Masini");

        // The popup takes precedence over AUTO_OPEN_INPUT. Its negative button adds the fixed
        // number "LOTO100" without showing the input dialog, and that number is still validated in
        // addCarNumber(String).
        if (showCompleteInfoPopup) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.complete_car_number)
                    .setNegativeButton(R.string.i_dont_have_a_car, (dialogInterface, i) -> addCarNumber("LOTO100"))
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> addCarNumber()).show();
        } else if (autoOpenInput) {
            addCarNumber();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cars, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // Home navigates back, reports RESULT_CANCEL and, when OPEN_PHONE_NUMBER was set,
            // opens the phone-number screen.
            case android.R.id.home:
                onBackPressed();
                setResult(RESULT_CANCEL);
                if (openPhoneNumber) {
                    PhoneNumberFragment.Companion.openActivity(this, true, false);
                }
                return true;
            case R.id.action_export_report:
                export();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume picks up changes made on screens opened from here, such as
        // the car alerts screen or a single car's screen.
        super.onResume();
        updateContent();

        updateExportButton();
    }

    /**
     * Disables the export item when it exists and shows the loading overlay while an export runs.
     * The overflow menu is hidden during the export and shown again afterwards.
     */
    private void setExporting(boolean value) {
        this.exporting = value;
        if (exportButton != null) {
            exportButton.setEnabled(!value);
        }
        exportLoadingView.setVisibility(value ? View.VISIBLE : View.GONE);
        mToolbar.invalidate();
        if (value) {
            mToolbar.hideOverflowMenu();
        } else {
            mToolbar.showOverflowMenu();
        }
    }

    /**
     * Both callbacks clear the exporting flag first, so a failed or finished export always allows
     * a new one.
     */
    private void export() {
        if (exporting) {
            return;
        }
        setExporting(true);
        ApiHelper.getApi().createCarsReport().enqueue(new ApiCallback<BaseResponse<ExportReportResponseData>>() {
            @Override
            public void success(BaseResponse<ExportReportResponseData> baseResponse) {
                setExporting(false);

                // A returned URL is opened; with no URL, a generic success message is shown
                // instead.
                if (baseResponse.getData().getUrl() != null) {
                    UrlUtils.openUrlIn(CarNumbersActivity.this, baseResponse.getData().getUrl());
                } else {
                    new androidx.appcompat.app.AlertDialog.Builder(CarNumbersActivity.this)
                            .setMessage(R.string.history_export_success_message)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
            }

            @Override
            public void failure(String error) {
                setExporting(false);
                new androidx.appcompat.app.AlertDialog.Builder(CarNumbersActivity.this)
                        .setMessage(error)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }

    /**
     * Makes the export item visible when it exists and shows the overflow menu again after the
     * toolbar is invalidated.
     */
    private void updateExportButton() {
        SessionUtils.getAppUser();
        if (exportButton != null) {
            exportButton.setVisible(true);
        }
        mToolbar.invalidate();
        mToolbar.showOverflowMenu();
    }

    private void readIntentData() {
        Bundle bundle = getIntent().getExtras();

        // getInt returns 0 for a missing key, so a missing FLOW_TYPE becomes 101 (settings), while
        // an explicit 102 stays PARK_FLOW.
        mFlowType = bundle.getInt(FLOW_TYPE) != 0 ? bundle.getInt(FLOW_TYPE) : DEFAULT_FLOW;
        if (mFlowType == PARK_FLOW) {
            mCheckedCarNumber = bundle.getString(CHECKED_CAR_NUMBER);
        }
        showCompleteInfoPopup = bundle.getBoolean(SHOW_COMPLETE_INFO_POPUP);
        openPhoneNumber = bundle.getBoolean(OPEN_PHONE_NUMBER);
        autoOpenInput = bundle.getBoolean(AUTO_OPEN_INPUT);
        updateDefaultCar = bundle.getBoolean(UPDATE_DEFAULT_CAR, true);
    }

    /**
     * Calls whichever of the two adapters this flow created.
     */
    private void updateContent() {
        if (mAdapter != null) {
            mAdapter.updateCarNumbers();
        }
        if (carAdapter != null) {
            carAdapter.updateCars();
        }
    }

    /**
     * The header shows only in the settings flow. PARK_FLOW preselects the checked number, and any
     * other non-settings flow preselects nothing.
     */
    private void setUpContent() {
        header.setVisibility(View.GONE);
        alertsButton.setOnClickListener((ignore) -> {
            CarAlertsFragment.Companion.openActivity(this);
        });

        if (mFlowType == SETTINGS_FLOW) {
            header.setVisibility(View.VISIBLE);
            createCarAdapter();
        } else if (mFlowType == PARK_FLOW) {
            createCarNumberAdapter(mCheckedCarNumber);
        } else {
            createCarNumberAdapter(null);
        }

        mEmptyView.setText(getString(R.string.no_cars_saved));
        Drawable drawable = UIUtils.getDrawable(R.drawable.empty_car);
        mEmptyView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        // Registers the container holding the no-cars text and icon as the list's empty view.
        mCarNumbersRV.setEmptyView(emptyViewContainer);

        // ADD_CAR_FLOW opens the add-number dialog as soon as the list is set up.
        if (mFlowType == ADD_CAR_FLOW) {
            addCarNumber();
        }
    }

    /**
     * No swipe helper is attached here, so rows in the settings list cannot be swiped to delete.
     */
    private void createCarAdapter() {
        carAdapter = new CarAdapter(this);

        mCarNumbersRV.setLayoutManager(new LinearLayoutManager(this));
        mCarNumbersRV.setAdapter(carAdapter);
    }

    /**
     * The activity serves as both the click and the long-click listener; carNumber is the number
     * to preselect, or null.
     */
    private void createCarNumberAdapter(String carNumber) {
        mAdapter = new CarNumbersAdapter(this, this, carNumber);
        // Zero drag flags turn off reordering; rows can be swiped only to the left.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(
                0, ItemTouchHelper.LEFT
        ) {
            // The drawing resources are built lazily, on the first draw that needs them, and then
            // reused.
            boolean initiated;

            private Drawable background;
            private Drawable deleteIcon;
            private int deleteIconMargin;
            private String deleteText;
            private Paint textPaint;
            float textSize;

            // Paint.setTextSize takes pixels, so the label is 30px regardless of screen density.
            private void init() {
                background = new ColorDrawable(ContextCompat.getColor(CarNumbersActivity.this, R.color.tractor_red));
                deleteIcon = ContextCompat.getDrawable(CarNumbersActivity.this, R.drawable.ic_delete);
                deleteIconMargin = (int) getResources().getDimension(R.dimen.ic_clear_margin);
                deleteText = getString(R.string.delete);

                textPaint = new Paint();
                textPaint.setColor(Color.WHITE);
                textSize = 30;
                textPaint.setTextSize(textSize);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTypeface(ResourcesCompat.getFont(CarNumbersActivity.this, R.font.sf_compact_text_bold));

                initiated = true;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int swipeDir) {
                // A swipe does not delete anything by itself; it opens the confirmation dialog,
                // and canceling that dialog rebinds the row back into place.
                showDeleteDialog(viewHolder.getAdapterPosition());
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                final View itemView = viewHolder.itemView;

                // Rows that are being removed or rebound have no adapter position, and nothing is
                // drawn for them.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    // nothing to draw for a view without an adapter position
                    return;
                }

                if (!initiated) {
                    init();
                }
                // The red strip spans from the swiped edge to the row's right edge; for example,
                // right=1080 and dX=-200 give a strip from 880 to 1080.
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(c);

                // The icon and label are drawn only during a left swipe, which makes dX negative.
                if (dX < 0) {
                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    int intrinsicWidth = deleteIcon.getIntrinsicWidth();
                    int intrinsicHeight = deleteIcon.getIntrinsicHeight();

                    int xMarkLeft = itemView.getRight() - deleteIconMargin - intrinsicWidth;
                    int xMarkRight = itemView.getRight() - deleteIconMargin;
                    // Uses a quarter of the leftover height, not half, so the icon sits in the
                    // upper part of the row; for example, a 200px row with a 48px icon gives
                    // icY=38.
                    int icY = (itemHeight - intrinsicHeight) / 4;
                    int xMarkTop = itemView.getTop() + icY;
                    int xMarkBottom = xMarkTop + intrinsicHeight;
                    deleteIcon.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

                    deleteIcon.draw(c);

                    int textWidth = xMarkRight - xMarkLeft;
                    // The paint is center-aligned, so using the icon's horizontal midpoint centers
                    // the label under the icon.
                    int textX = xMarkLeft + (textWidth / 2);

                    int iconHeight = xMarkBottom;
                    int maxY = itemView.getBottom();

                    // Puts the text baseline halfway between the icon's bottom and the row's
                    // bottom; for example, a row from 0 to 200 with an icon ending at 86 gives
                    // 143.
                    int textY = iconHeight + ((maxY - iconHeight) / 2);
                    c.drawText(deleteText.toUpperCase(), textX, textY, textPaint);
                }
                // The row is translated only after the background is painted, so the background
                // shows through the gap the swipe opens.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mCarNumbersRV);

        mCarNumbersRV.setLayoutManager(new LinearLayoutManager(this));
        mCarNumbersRV.setAdapter(mAdapter);
    }

    private void setUpToolbar() {
        showBackButton(true);
        setTitle(getString(R.string.title_cars));
    }


    /**
     * Also wired to the tv_new_car button by the view binding. Because the input callback runs on
     * every change, the Add button is enabled only while the text passes validateCarNumber.
     */
    @OnClick(R.id.tv_new_car)
    void addCarNumber() {
        new MaterialDialog.Builder(this)
                .title(R.string.add_number_dialog)
                .negativeText(R.string.cancel)
                .positiveText(R.string.add)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
                .alwaysCallInputCallback()
                .input(R.string.car_number_hint, 0, false, (dialog, input) -> {
                    boolean validateCarNumber = ValidationUtils.validateCarNumber(input.toString());
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(validateCarNumber);
                })
                .onPositive((dialog, which) -> {
                    // Only the positive action sends the request; the analytics event fires when
                    // the request is sent, not when it succeeds.
                    if (dialog.getInputEditText() == null) {
                        return;
                    }
                    addCarNumber(dialog.getInputEditText().getText().toString());
                    AnalyticsUtils.AccountFlow.trackAccountEvent("Adaugare Masina");
                })
                .show()
                .getInputEditText()
                .setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
    }

    /**
     * Returns the number to the caller with RESULT_OK under CAR_NUMBER_RESULT_KEY and closes the
     * screen.
     */
    private void finishAndSendCarNumber(String carNumber) {
        Intent intent = new Intent();
        intent.putExtra(CAR_NUMBER_RESULT_KEY, carNumber);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Skips the dialog while the activity is finishing or destroyed. The negative button and
     * back-cancel both rebind the row, and outside touches are ignored so a swiped row cannot be
     * left hidden.
     */
    private void showDeleteDialog(final int position) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        new MaterialDialog.Builder(this)
                .title(R.string.delete_car_plate)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .autoDismiss(true)
                .onPositive((dialog1, which) -> deleteCarNumber(position))
                .onNegative((dialog1, which) -> mAdapter.notifyItemChanged(position))
                .canceledOnTouchOutside(false)
                .cancelListener(dialog -> mAdapter.notifyItemChanged(position))
                .build()
                .show();
    }

    private void deleteCarNumber(int position) {
        // Re-checks the position, because the list may have changed while the confirmation dialog
        // was open.
        if (mAdapter.getItemCount() == 0 || position >= mAdapter.getItemCount()) {
            return;
        }

        Car car = mAdapter.getItemAtPosition(position);
        if (car == null) {
            return;
        }


        AppUser appUser = SessionUtils.getAppUser();
        if (appUser == null) {
            return;
        }

        // Uses the same position in the adapter and in the cached user's car list, so both must
        // list cars in the same order.
        List<Car> cars = appUser.getCars();
        // The cached list is changed first so the row disappears at once; the server request
        // follows.
        final boolean removedLocally = cars != null && position < cars.size();
        if (removedLocally) {
            cars.remove(position);
            updateContent();
        }


        SessionUtils.removeCarNumber(car.getCarNumber(), new ApiCallback<BaseResponse<AppUserData>>() {
            @Override
            public void success(BaseResponse<AppUserData> appUserDataBaseResponse) {
                updateContent();

                // The car is dropped from PagoHandler only after the server confirms the removal.
                PagoHandler.INSTANCE.removeCar(car);
            }

            @Override
            public void failure(String error) {
                super.failure(error);
                if (removedLocally && !cars.contains(car)) {
                    // Puts the car back at its old index, clamped to the current size; for
                    // example, position 3 with 2 cars left inserts it at 2. The contains check
                    // prevents a second copy.
                    cars.add(Math.min(position, cars.size()), car);
                }
                updateContent();
            }
        });
    }


    /**
     * Rejects invalid numbers with a message before any progress dialog or request is shown.
     */
    private void addCarNumber(String carNumber) {
        if (!ValidationUtils.validateCarNumber(carNumber)) {
            NotificationUtils.Companion.showMessage(R.string.add_number_error);
            return;
        }

        showProgress();
        Log.d(TAG, "addCarNumber carNumber=" + carNumber);
        SessionUtils.addCarNumber(carNumber, new ApiCallback<BaseResponse<AppUserData>>() {
            @Override
            public void success(BaseResponse<AppUserData> appUserDataBaseResponse) {

                // The number returned to the caller is the user's default car number from the
                // response, not the text that was typed.
                String addedCarNumber = appUserDataBaseResponse.getData().getUser().getDefaultCarNumber();
                updateContent();
                dismissProgress();
                PagoHandler.INSTANCE.updateCars();

                // Outside the settings flow the screen closes and returns that number.
                if (mFlowType != SETTINGS_FLOW) {
                    if (mFlowType == MAP_FLOW) {
                        finishAndSendCarNumber(addedCarNumber);
                    } else {
                        finishAndSendCarNumber(addedCarNumber);
                    }
                }

                // If the typed number fails validateRomanianPlates, a snackbar offers to edit it.
                CarNumbersActivity.this.createInvalidPlateDialog(carNumber);
            }

            @Override
            public void failure(String error) {
                super.failure(error);
                dismissProgress();
            }
        });
    }


    /**
     * Builds and shows a long snackbar only when the plate check fails; otherwise it does nothing.
     */
    private void createInvalidPlateDialog(final String carNumber) {
        if (!ValidationUtils.validateRomanianPlates(carNumber)) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.validation_message), Snackbar.LENGTH_LONG);
            snackbar.setDuration(Snackbar.LENGTH_LONG);

            // Snackbar doesn't display the complete text on a single line, so we update the TextView to display 3 lines.
            try {
                // If the snackbar's text view cannot be found or changed, the snackbar is still
                // shown with its default line limit.
                TextView snackbarTextView = snackbar.getView().findViewById(R.id.snackbar_text);
                snackbarTextView.setMaxLines(3);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The action opens the edit dialog, prefilled with the number just added.
            snackbar.setAction(getString(R.string.edit_plate_number), v -> createDialogBuilder(carNumber).build().show())
                    .show();
        }
    }

    /**
     * Builds the edit dialog with the old number prefilled and validates input the same way as the
     * add dialog. The edit is sent with a null callback, so this screen does not react to its
     * result.
     */
    private MaterialDialog.Builder createDialogBuilder(final String carNumber) {
        return new MaterialDialog.Builder(this)
                .title(getString(R.string.modify_plates_number))
                .negativeText(R.string.cancel)
                .positiveText(R.string.edit_plate_number)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
                .alwaysCallInputCallback()
                .input(null, carNumber, false, (dialog, input) -> {
                    boolean validateCarNumber = ValidationUtils.validateCarNumber(input.toString());
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(validateCarNumber);
                })
                .onPositive((dialog, which) -> {
                    if (dialog.getInputEditText() == null) {
                        return;
                    }
                    SessionUtils.editCarNumber(carNumber, dialog.getInputEditText().getText().toString(), null);
                    AnalyticsUtils.AccountFlow.trackAccountEvent("Adaugare Masina");
                });


    }


    private void showProgress() {
        // One progress dialog is created lazily and reused for every add request.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setMessage(getString(R.string.login_progress_message));
        mDialog.show();
    }

    private void dismissProgress() {
        // Skips the dismiss once the activity is finishing or destroyed.
        if (mDialog != null && !isFinishing() && !isDestroyed()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void recyclerViewOnItemClicked(View view, int position, int viewType) {
        // With updateDefaultCar on, the tapped car becomes the default first. The settings flow
        // then only refreshes; the map flow or a screen started for a result returns the number;
        // any other case just stays open.
        Car car = mAdapter.getItemAtPosition(position);

        if (updateDefaultCar) {
            changeDefaultCarServer(car);
        }

        if (mFlowType == SETTINGS_FLOW) {
            updateContent();
        } else if (mFlowType == MAP_FLOW) {
            updateContent();
            finishAndSendCarNumber(car.getCarNumber());
        } else if (getCallingActivity() != null) {
            updateContent();
            finishAndSendCarNumber(car.getCarNumber());
        }
    }

    /**
     * Marks only the cars whose number equals the chosen one as default in the cached list, before
     * the request is sent. For example, picking B in [A*, B] gives [A, B*]. Success does nothing
     * more; failure shows the error text.
     */
    private void changeDefaultCarServer(Car car) {
        List<Car> carList = SessionUtils.getAppUser().getCars();

        for (Car c : carList) {
            c.setDefault(car.getCarNumber().equals(c.getCarNumber()));
        }

        SessionUtils.setDefaultCarNumber(car.getCarNumber(), new ApiCallback<BaseResponse<AppUserData>>() {
            @Override
            public void success(BaseResponse<AppUserData> appUserDataBaseResponse) {
            }

            @Override
            public void failure(String error) {
                NotificationUtils.showMessage(error);
            }
        });
    }

    @Override
    public void recyclerViewOnLongItemClick(View view, int position, int viewType) {
        // A long press opens the same delete confirmation as a swipe.
        showDeleteDialog(position);
    }

    @Override
    public void onCarSelected(Car car) {
        // Used by CarAdapter in the settings flow; opens CarFragment's screen for the selected
        // car.
        CarFragment.Companion.openActivity(this, car);
    }
}
