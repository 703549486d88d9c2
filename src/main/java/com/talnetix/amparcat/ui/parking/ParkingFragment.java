/*
 * Drives the map screen where the user picks a parking spot with a fixed pin over the map, sees
 * one of three bubbles (a place that can be paid, an active parking, or an unavailable place) and
 * starts or stops a parking. The map fragment is created only after the last known location
 * arrives and the root layout has been measured. After that, camera and touch callbacks lead to
 * recomputeLocationUnderPin, which resolves the place under the pin through MapPlaceManager,
 * clears and optionally reloads PlaceDetailsManager data, and redraws the bubbles. Pressing park
 * runs a chain of checks (details, car number, time limit, phone number, payment option) that all
 * read the same PlaceOrder current order, with the isParking flag preventing the chain from
 * running twice at once. The active parking or booking in SessionUtils decides whether a
 * ParkingTimer runs and whether map gestures are blocked, and bus events are received only between
 * onResume and onPause.
 */
package com.talnetix.amparcat.ui.parking;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.squareup.otto.Subscribe;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.AppUser;
import com.talnetix.amparcat.model.Area;
import com.talnetix.amparcat.model.City;
import com.talnetix.amparcat.model.Parking;
import com.talnetix.amparcat.model.PaymentOption;
import com.talnetix.amparcat.model.Place;
import com.talnetix.amparcat.model.events.ActiveParkingUpdatedEvent;
import com.talnetix.amparcat.model.events.AppUserUpdatedEvent;
import com.talnetix.amparcat.model.events.CarDocumentsUpdatedEvent;
import com.talnetix.amparcat.model.events.RewardsUpdatedEvent;
import com.talnetix.amparcat.model.events.UpdateHistoryEvent;
import com.talnetix.amparcat.model.responses.ParkingResponseData;
import com.talnetix.amparcat.model.responses.PlaceDetailsData;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.ui.account.car.CarNumbersActivity;
import com.talnetix.amparcat.ui.account.phoneNumber.PhoneNumberFragment;
import com.talnetix.amparcat.ui.banner.AppBannerBarLayoutView;
import com.talnetix.amparcat.ui.credits.CreditsTransfListFragment;
import com.talnetix.amparcat.ui.credits.InsufficientCreditsActivity;
import com.talnetix.amparcat.ui.home.HomeActivity;
import com.talnetix.amparcat.ui.home.HomeActivityFlowHelper;
import com.talnetix.amparcat.ui.home.HomeClassicFragment;
import com.talnetix.amparcat.ui.map.AppCameraPosition;
import com.talnetix.amparcat.ui.map.AppLatLng;
import com.talnetix.amparcat.ui.map.AppMapUtils;
import com.talnetix.amparcat.ui.map.IAppMap;
import com.talnetix.amparcat.ui.map.IAppMapFragment;
import com.talnetix.amparcat.ui.map.IAppPolygon;
import com.talnetix.amparcat.ui.map.MapPlaceManager;
import com.talnetix.amparcat.ui.map.OnMapTouchListener;
import com.talnetix.amparcat.ui.parking.bubble.BubbleState;
import com.talnetix.amparcat.ui.parking.bubble.notAvailable.INotAvailableBubbleListener;
import com.talnetix.amparcat.ui.parking.bubble.notAvailable.NotAvailableBubbleView;
import com.talnetix.amparcat.ui.parking.bubble.parking.IParkingBubbleListener;
import com.talnetix.amparcat.ui.parking.bubble.parking.ParkingBubbleContainer;
import com.talnetix.amparcat.ui.parking.bubble.place.IPlaceBubbleListener;
import com.talnetix.amparcat.ui.parking.bubble.place.PlaceBubbleContainer;
import com.talnetix.amparcat.ui.payment.PaymentFleetFragment;
import com.talnetix.amparcat.ui.payment.walktrough.PaymentWalkthroughFragment;
import com.talnetix.amparcat.ui.rewards.RewardsButton;
import com.talnetix.amparcat.ui.rewards.RewardsTabsFragment;
import com.talnetix.amparcat.ui.utils.CheckParkingRegistrationFragment;
import com.talnetix.amparcat.ui.utils.nearby.NearbyPlacesFragment;
import com.talnetix.amparcat.ui.utils.windshieldNote.WindshieldNotesFragment;
import com.talnetix.amparcat.ui.widgets.PlaceTagsView;
import com.talnetix.amparcat.ui.widgets.TouchableWrapper;
import com.talnetix.amparcat.utils.AmParcatApp;
import com.talnetix.amparcat.utils.AnalyticsUtils;
import com.talnetix.amparcat.utils.BusHelper;
import com.talnetix.amparcat.utils.FeedbackUtils;
import com.talnetix.amparcat.utils.LocaleUtils;
import com.talnetix.amparcat.utils.NotificationUtils;
import com.talnetix.amparcat.utils.PermissionUtils;
import com.talnetix.amparcat.utils.StripeHandler;
import com.talnetix.amparcat.utils.UIUtil;
import com.talnetix.amparcat.utils.UIUtils;
import com.talnetix.amparcat.utils.UrlUtils;
import com.talnetix.amparcat.utils.location.IAppLocationProvider;
import com.talnetix.amparcat.utils.location.LocationUtils;
import com.talnetix.amparcat.utils.map.PlaceDetailsManager;
import com.talnetix.amparcat.utils.map.SearchManager;
import com.talnetix.amparcat.utils.order.PlaceOrder;
import com.talnetix.amparcat.utils.pago.PagoHandler;

import java.util.List;

import kotlin.Unit;

/**
 * Implements the touch, location, details, bubble and banner callback interfaces, so the map
 * wrapper, the location provider, PlaceDetailsManager, the three bubble views and the banner bar
 * all call back into this one fragment and share its state.
 */
public class ParkingFragment extends HomeClassicFragment implements TouchableWrapper.OnMapTouchListener, IAppLocationProvider.Listener, PlaceDetailsManager.Listener, OnMapTouchListener, IPlaceBubbleListener, IParkingBubbleListener, INotAvailableBubbleListener, AppBannerBarLayoutView.Delegate {

    static final String TAG = "ParkingFragment";
    /**
     * Fallback coordinate that configureMapUI moves the pin to when no last known location was
     * available to fill mInitialLatLng.
     */
    public static final LatLng BUCURESTI_LAT_LNG = new LatLng(44.429086, 26.102482);
    public static final int CITY_PARKING_RADIUS = 5000;
    public static final int INITIAL_ZOOM_LEVEL = 17;
    /**
     * Zoom level at or above which a double tap outside any polygon triggers the delayed zoom-out
     * in onMapDoubleTap.
     */
    public static final int MAX_CAMERA_ZOOM = 20;
    static final int PIN_HEIGHT_DP = 45;
    static final int PIN_VISIBLE_ZOOM_LEVEL = 12;
    /**
     * Zoom level that onMapDoubleTap animates back to after a double tap at maximum zoom.
     */
    private static final int CAMERA_ZOOM = 12;
    /**
     * Request code used when CarNumbersActivity is started from onPressChangeCarNumber.
     */
    public static final int CAR_REQUEST_CODE = 1101;
    /**
     * Fade duration in milliseconds for the bubble containers; onMapDoubleTap also uses four times
     * this value (400 ms) for its zoom-out animation.
     */
    private static final int BUBBLE_ANIMATION_DURATION = 100;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_REQ_CODE = 101;

    @BindView(R.id.fp_prl_root)
    PercentRelativeLayout mRootPRL;

    @BindView(R.id.fp_prl_circle_container)
    RelativeLayout mCircleContainerPRL;

    @BindView(R.id.fp_fl_circle_parent)
    FrameLayout mCircleParentFL;

    @BindView(R.id.fp_iv_pin)
    ImageView mPinIV;

    @BindView(R.id.fp_cv_search_not_found)
    CardView mSearchNotFoundCV;

    @BindView(R.id.fp_fsv_search)
    FloatingSearchView mSearchFSV;

    @BindView(R.id.my_position_button)
    ImageView mMyPositionButton;

    @BindView(R.id.car_direction_button)
    ImageView mCarDirectionButton;

    @BindView(R.id.map_options_button)
    ImageView mapOptionsButton;

    @BindView(R.id.rewards_button)
    RewardsButton rewardsButton;

    @BindView(R.id.credits_button)
    ImageView creditsButton;

    @BindView(R.id.credits_transfer_bt)
    ImageView transferCreditsButton;

    @BindView(R.id.placeTagsView)
    PlaceTagsView placeTagsView;

    @BindView(R.id.placeBubble)
    PlaceBubbleContainer placeBubble;

    @BindView(R.id.parkingBubble)
    ParkingBubbleContainer parkingBubble;

    @BindView(R.id.notAvailableBubble)
    NotAvailableBubbleView notAvailableBubble;

    @BindView(R.id.bannerBar)
    AppBannerBarLayoutView bannerBar;

    /**
     * When true, configureMapUI skips its initial pin move so a camera animation already in
     * progress is not overridden.
     */
    boolean mMapPositionIsAnimating = false;
    /**
     * Set when the user touches the map or picks a search suggestion, and cleared by
     * centerMapOnMyPosition; while it is true, onLocationChanged no longer moves the pin to follow
     * the user.
     */
    boolean mMapScrolledByUser = false;
    /**
     * Mirrors the last value given to animateVisibilityOfPinAndCircle; it decides whether touches
     * fade the circle and whether onMapMove recomputes the place under the pin.
     */
    boolean mPinVisible = false;
    private final MapPlaceManager placeManager = new MapPlaceManager();
    /**
     * Built on the same placeManager instance, so the details it loads and caches always belong to
     * the place that placeManager resolved.
     */
    private final PlaceDetailsManager detailsManager = new PlaceDetailsManager(placeManager);
    private SearchManager searchManager;
    private IAppLocationProvider mLocationProvider;
    private StripeHandler stripeHandler;

    /**
     * Stays null until the getAppMapAsync callback in setupMap fires, which is why most map calls
     * first check it for null.
     */
    IAppMap mAppMap;
    /**
     * Filled from the last known location and used both as the map fragment's starting position
     * and as the first pin position; it stays null when no location was known.
     */
    LatLng mInitialLatLng;

    /**
     * Re-entry guard for the park flow: set when checkAndPark starts and cleared on every exit
     * path, and also cleared in onResume so a flow left unfinished in another screen does not keep
     * the button locked.
     */
    private boolean isParking = false;
    /**
     * Created when the fragment is constructed and shared with SearchManager, the banner bar and
     * the details listener through provideHandler; onDestroy drops everything still queued on it.
     */
    private Handler mHandler = new Handler();
    AppCameraPosition idleCameraPosition;

    /**
     * Last location that onLocationChanged accepted; it is the reference point for the 5 metre
     * movement filter.
     */
    private Location prevLocation;
    private boolean isTimeLimited;

    /**
     * At most one timer exists at a time, because stopTimer cancels and nulls the previous one
     * before updateBubbleInfoForActiveParking starts a new one.
     */
    private ParkingTimer mParkingTimer;

    ActiveParkingTimeAdapter mAdapter;
    List<String> listLabel;
    int mParkingTimePosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_parking, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        // Binding has to come first because every line below uses the bound views.
        ButterKnife.bind(this, view);
        placeBubble.setBubbleListener(this);
        parkingBubble.setBubbleListener(this);
        notAvailableBubble.setBubbleListener(this);
        notAvailableBubble.setFragment(this);
        // The map fragment is created inside this callback so it can start at the user's position;
        // when the location is null, mInitialLatLng keeps its previous value and configureMapUI
        // falls back to the constant coordinate.
        LocationUtils.Companion.getLastKnownLocation(getContext(), location -> {
            Log.d(TAG, "onViewCreated getLastKnownLocation");
            if (location != null) {
                mInitialLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
            // If the fragment was detached before the location arrived, no child map fragment is
            // created for it.
            if (isDetached()) {
                Log.w(TAG, "onViewCreated isDetached");
                return null;
            }
            setUpMapFragment();
            if (location != null) {
                // Seeds the place manager with the user's real position so nearby places can be
                // resolved before the camera settles.
                placeManager.onPositionChanged(location, null);
            }
            return null;
        });

        HomeActivity homeActivity = getHomeActivity();
        if (homeActivity != null) {
            // Google Pay style readiness is prepared only when hosted by HomeActivity; otherwise
            // stripeHandler stays null and onCreateContextMenu removes the native add-credits
            // item.
            stripeHandler = new StripeHandler(homeActivity);
            stripeHandler.prepareReadyToPay();
        }

        transferCreditsButton.setVisibility(View.GONE);

        registerForContextMenu(mapOptionsButton);
        // Opens the context menu anchored at the button's bottom-left corner, so it drops down
        // below the button.
        mapOptionsButton.setOnClickListener(v -> {
            mapOptionsButton.showContextMenu(0, mapOptionsButton.getHeight());
        });

        mapOptionsButton.setVisibility(View.GONE);
        creditsButton.setVisibility(View.GONE);

        rewardsButton.setOnClickListener(v -> {
            RewardsTabsFragment.Companion.openActivity(getActivity(), null);
        });
        rewardsButton.setVisibility(View.GONE);

        // The location provider must exist before validateLocationPermission runs, because the
        // permission result handler calls mLocationProvider.startUpdates without creating it.
        setUpSearch();
        setUpOverlayUI();
        setUpLocationProvider();
        validateLocationPermission();
        // Applies the current active parking right away; enableMapGestures tolerates the map not
        // existing yet, so this works before setupMap finishes.
        updateForActiveParkingIfNeeded(SessionUtils.INSTANCE.getParking().getActiveParkingOrBooking());

        placeManager.setPlaceTagsView(placeTagsView);
        detailsManager.setListener(this);
        setupBannerBar();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");
        // Updates start only while the fragment is shown; onHiddenChanged starts and stops them
        // when it is shown or hidden later.
        if (!isHidden()) {
            if (mLocationProvider != null) {
                mLocationProvider.startUpdates();
            }
        }
        if (mIsUserVisibleHint)
            AnalyticsUtils.screenTrackingAnalytics("Harta");

        isParking = false;

        // Paired with the unregister in onPause, so the @Subscribe handlers below run only while
        // the fragment is resumed.
        BusHelper.getBus().register(this);

        Parking activeParking = SessionUtils.INSTANCE.getParking().getActiveParkingOrBooking();
        if (activeParking != null) {
            updateForActiveParkingIfNeeded(activeParking);
        } else {
            // Without an active parking, the pin info is recomputed only when no details request
            // is in flight, because recomputeLocationUnderPin clears the details cache and would
            // drop that load; when it does recompute, it reloads the details.
            finishActiveParkingMode(!detailsManager.isLoadingDetails(), true);
        }

        updateDefaultCarNumber();

        if (getActivity() != null) {
            FeedbackUtils.INSTANCE.checkPendingFeedback(getActivity());
        }

        // Re-enables the my-location layer in case the permission was granted while another screen
        // was in front.
        configureMapUIMyLocation();
    }

    @Override
    public void onResumeActivity() {
        super.onResumeActivity();

        // This block runs only when the app comes back from the background, not on every activity
        // resume: it reloads the active parking, recenters when there is none, refreshes history
        // and resets the banner.
        boolean hasEnteredForeground = AmParcatApp.getInstance() != null && AmParcatApp.getInstance().hasEnteredForeground();

        Log.d(TAG, "onResumeActivity hasEnteredForeground=" + hasEnteredForeground);

        if (hasEnteredForeground) {
            SessionUtils.INSTANCE.getParking().loadActiveParking(false, null);

            if (SessionUtils.INSTANCE.getParking().getActiveParkingOrBooking() == null) {
                centerMapOnMyPosition();
            }

            BusHelper.getBus().post(new UpdateHistoryEvent(false));

            if (bannerBar != null)
                bannerBar.reset();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Both the provider and the map must exist; before setupMap completes, hidden state
        // changes are ignored here and handled by onResume and configureMapUI.
        if (mLocationProvider != null && mAppMap != null) {
            if (!hidden) {
                mLocationProvider.startUpdates();
                if (PermissionUtils.hasLocationPermission())
                    mAppMap.setMyLocationEnabled(true);
            } else {
                mLocationProvider.stopUpdates();
                mAppMap.setMyLocationEnabled(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLocationProvider != null) {
            mLocationProvider.stopUpdates();
        }

        // The countdown is stopped while paused; on resume, updateForActiveParkingIfNeeded creates
        // a fresh timer from the stored end date.
        stopTimer(true);
        BusHelper.getBus().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Consumes back only to take focus off the search bar; returning false lets the host
        // handle back as usual.
        if (mSearchFSV.isSearchBarFocused()) {
            mSearchFSV.clearSearchFocus();
            return true;
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.isResumed())
            AnalyticsUtils.screenTrackingAnalytics("Harta");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocationProvider.destroy();

        if (mHandler != null) {
            // Passing null removes every pending callback and message on mHandler, including those
            // posted by the search manager and the banner bar.
            mHandler.removeCallbacksAndMessages(null);
        }

        destroyBannerBar();
        stopTimer(true);
    }


    @Subscribe
    public void onAppUserUpdated(AppUserUpdatedEvent appUserUpdatedEvent) {
        Log.d(TAG, "onAppUserUpdated");

        // Update UI
        if (placeManager.getSelectedPlace() != null) {
            // Refreshes the selected place's bubble first, because user data such as the default
            // car and credits feeds into its content.
            updateBubbleInfoWithData(placeManager.getSelectedPlace());
        }

        Parking activeParking = SessionUtils.INSTANCE.getParking().getActiveParkingOrBooking();
        Log.d(TAG, "onAppUserUpdated parking=" + activeParking);
        if (activeParking != null) {
            updateForActiveParkingIfNeeded(activeParking);
        } else {
            // Leaves active parking mode without recomputing the place under the pin, since the
            // bubble was already refreshed above.
            finishActiveParkingMode(false, true);
        }
    }

    @Subscribe
    public void onActiveParkingUpdated(ActiveParkingUpdatedEvent activeParking) {
        Parking parking = SessionUtils.INSTANCE.getParking().getActiveParkingOrBooking();
        Log.d(TAG, "onActiveParkingUpdated parking=" + parking);
        if (parking != null) {
            updateForActiveParkingIfNeeded(parking);
        } else {
            // The one-argument overload recomputes the pin info and, with true, reloads place
            // details, so a parking that just ended shows fresh availability.
            finishActiveParkingMode(true);
        }
    }

    @Subscribe
    public void onCarDocumentLoaded(CarDocumentsUpdatedEvent event) {
        bannerBar.onUpdateCarDocuments();
        // Car document changes can affect the default car shown in the place bubble, so the car
        // number is refreshed as well.
        updateDefaultCarNumber();
    }

    @Subscribe
    public void onRewardsUpdate(RewardsUpdatedEvent event) {
        bannerBar.onUpdateRewards(mHandler);
    }

    // Context menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (getActivity() == null)
            return;

        getActivity().getMenuInflater().inflate(R.menu.menu_map, menu);

        // Navigation needs a target, so the item is removed when no place is selected.
        if (placeManager.getSelectedPlace() == null)
            menu.removeItem(R.id.action_navigate_to_parking);

        // The native add-credits entry is shown only when the payment handler reports it can pay
        // right now.
        if (stripeHandler == null || !stripeHandler.isReadyToPaySync()) {
            menu.removeItem(R.id.add_credits_native);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_my_location) {
            myPositionClicked();
            return true;
        } else if (item.getItemId() == R.id.action_navigate_to_parking) {
            navigateToCarLocation();
            return true;
        } else if (item.getItemId() == R.id.action_credit_transfers) {
            creditsTransferClicked();
            return true;
        } else if (item.getItemId() == R.id.action_nearby_parkings) {
            onNearParkingsClick();
            return true;
        } else if (item.getItemId() == R.id.check_parking_registration) {
            onCheckActiveParkingClick();
            return true;
        } else if (item.getItemId() == R.id.windshield_note) {
            WindshieldNotesFragment.Companion.openActivity(getActivity());
            return true;
        }
        return false;
    }

    private void onCheckActiveParkingClick() {
        CheckParkingRegistrationFragment.Companion.openActivity(getActivity());
    }

    private void creditsTransferClicked() {
        if (getActivity() != null)
            CreditsTransfListFragment.Companion.start(getActivity());
    }

    private void setupBannerBar() {
        bannerBar.setDelegate(this);
    }

    private void destroyBannerBar() {
        if (bannerBar != null) {
            bannerBar.setDelegate(null);
        }
    }

    /**
     * Updates the place manager with the new center; its callback runs when the position change is
     * reported as a change, and then recomputes the place under the pin, but only while the pin is
     * showing.
     */
    void onMapMove(LatLng position) {
        Log.d(TAG, "onMapMove position=" + position);
        placeManager.onPositionChanged(position, changed -> {
            if (mPinVisible) {
                Log.d(TAG, "onMapMove mPinVisible will recompute");
                recomputeLocationUnderPin(true);
            }
            return Unit.INSTANCE;
        });
        // Redraws the bubbles using only a parking or booking located at the currently selected
        // place.
        updateBubbles(SessionUtils.INSTANCE.getParking().getActiveParkingOrBookingAtPlace(placeManager.getSelectedPlace()));
    }

    private void setUpMapFragment() {
        Log.d(TAG, "setUpMap");
        try {
            IAppMapFragment mapFragment = AppMapUtils.INSTANCE.createMapFragment(getContext(), mInitialLatLng, this);
            getChildFragmentManager().beginTransaction().replace(R.id.fp_map_frame, (Fragment) mapFragment).commit();
            Log.d(TAG, "setUpMap map fragment added");

            // set up the map once the root layout has been measured
            mRootPRL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mRootPRL.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Log.d(TAG, "setUpMap onGlobalLayout");
                    setupMap(mapFragment);
                }
            });
        } catch (Exception e) {
            // A failure while adding the map fragment is only logged, which leaves mAppMap null
            // and the screen without a map.
            Log.e(TAG, "setUpMap add map fragment error: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    private void setupMap(IAppMapFragment mapFragment) {
        mapFragment.getAppMapAsync(appMap -> {
            // The async callback can arrive after the fragment has left its activity; in that case
            // nothing is configured.
            if (getActivity() == null) {
                return;
            }
            Log.d(TAG, "setUpMap getMapAsync");
            mAppMap = appMap;
            configureMapUI();
            placeManager.setGoogleMap(mAppMap);

            // Two seconds after the map is ready, the pin is moved to an active parking at zoom
            // 17, so the camera lands on the parked car after the initial positioning from
            // configureMapUI.
            mRootPRL.postDelayed(() -> {
                Parking parking = SessionUtils.INSTANCE.getParking().getActiveParkingOrBooking();
                if (parking != null) {
                    Log.d(TAG, "setUpMap postDelayed " + LocationUtils.Companion.getLocationLink(new LatLng(parking.getLatitude(), parking.getLongitude())));
                    ParkingFragmentMapExtKt.movePinOnLocation(this, parking.getLocation(), true, 17f);
                }
            }, 2000);
        });
    }

    private void configureMapUI() {
        Log.d(TAG, "configureMapUI");
        mAppMap.setCompassEnabled(false);
        mAppMap.setTiltGesturesEnabled(false);
        mAppMap.setRotateGesturesEnabled(false);
        mAppMap.setMyLocationButtonEnabled(false);
        mAppMap.setZoomControlsEnabled(false);

        // A tap moves the pin to the tapped point, except while an active parking blocks map
        // interaction.
        mAppMap.setOnMapClickListener(latLng -> {
            Log.d(TAG, "setOnMapClickListener " + latLng);
            Parking parking = SessionUtils.INSTANCE.getParking().getActiveParkingOrBooking();
            if (parking != null && parking.getShouldBlockMapInteraction()) {
                return;
            }
            Location tapLocation = new Location("mapTap");
            tapLocation.setLatitude(latLng.latitude);
            tapLocation.setLongitude(latLng.longitude);
            ParkingFragmentMapExtKt.movePinOnLocation(this, tapLocation, true, 400f);
        });
        // Camera idle handling lives in the map extension, which recomputes what lies under the
        // pin.
        mAppMap.setOnCameraIdleListener(() -> ParkingFragmentMapExtKt.onCameraIdle(this));

        Parking activeParking = SessionUtils.INSTANCE.getParking().getActiveParkingOrBooking();
        final boolean blockMapInteraction = activeParking != null && activeParking.getShouldBlockMapInteraction();
        // With an active parking that blocks interaction, every gesture is switched off from the
        // start; enableMapGestures later restores them when that parking ends.
        if (blockMapInteraction) {
            mAppMap.setAllGesturesEnabled(false);
        }

        configureMapUIMyLocation();

        // Without location permission, the camera stays wherever the map fragment put it from
        // mInitialLatLng.
        if (!PermissionUtils.hasLocationPermission()) {
            return;
        }

        // Initial pin move to the known location, or to the fallback coordinate when none was
        // known.
        if (!mMapPositionIsAnimating && !blockMapInteraction) {
            Location location = new Location("location");
            if (mInitialLatLng != null) {
                location.setLatitude(mInitialLatLng.latitude);
                location.setLongitude(mInitialLatLng.longitude);
            } else {
                location.setLatitude(BUCURESTI_LAT_LNG.latitude);
                location.setLongitude(BUCURESTI_LAT_LNG.longitude);
            }
            ParkingFragmentMapExtKt.movePinOnLocation(this, location, true);
        }
    }

    private void configureMapUIMyLocation() {
        if (mAppMap != null && PermissionUtils.hasLocationPermission()) {
            Log.d(TAG, "configureMapUIMyLocation show user location on map");
            mAppMap.setMyLocationEnabled(true);
            // Only the blue location dot is used; the map's own button stays off because the
            // overlay has its own my-position button.
            mAppMap.setMyLocationButtonEnabled(false);
        }
    }

    private void enableMapGestures(boolean enabled) {
        if (mAppMap == null) {
            return;
        }
        Log.d(TAG, "enableMapGestures enabled=" + enabled);
        // Disabling turns off every gesture, but enabling restores only zoom and scroll, so tilt
        // and rotate stay off as set in configureMapUI.
        if (!enabled) {
            mAppMap.setAllGesturesEnabled(false);
        } else {
            mAppMap.setZoomGesturesEnabled(true);
            mAppMap.setScrollGesturesEnabled(true);
        }
    }

    // OnMapTouchListener impl

    /**
     * Callback for OnMapTouchListener
     */
    @Override
    public void onMapTouched() {
        // Any touch counts as the user moving the map, which stops onLocationChanged from pulling
        // the pin back to the user.
        mMapScrolledByUser = true;
        Log.d(TAG, "onMapTouched");

        Parking parking = SessionUtils.INSTANCE.getParking().getActiveParkingOrBooking();
        if (mPinVisible && (parking == null || !parking.getShouldBlockMapInteraction())) {
            // The circle fades out during a drag and fades back in onMapTouchDismissed; neither
            // happens while the pin is hidden or map interaction is blocked.
            mCircleContainerPRL.animate().setDuration(100).alpha(0f);
        }
    }

    /**
     * Callback for OnMapTouchListener
     */
    @Override
    public void onMapTouchDismissed() {
        Log.d(TAG, "onMapTouchDismissed");

        Parking parking = SessionUtils.INSTANCE.getParking().getActiveParkingOrBooking();
        if (mPinVisible && (parking == null || !parking.getShouldBlockMapInteraction())) {
            mCircleContainerPRL.animate().setDuration(100).alpha(1f);
        }
    }

    /**
     * Callback for OnMapTouchListener
     */
    @Override
    public void onMapDoubleTap(MotionEvent event) {
        Log.d(TAG, "onMapTouchDismissed");

        if (mAppMap == null) {
            return;
        }

        final float currentZoom = mAppMap.getCurrentZoom();

        // Converts the tapped pixel into a map coordinate so it can be tested against the parking
        // polygons.
        Point x = new Point(Math.round(event.getX()), Math.round(event.getY()));
        AppLatLng projectionFromScreenLocation = mAppMap.getProjectionFromScreenLocation(x);
        IAppPolygon polygon = placeManager.getPolygonAtPosition(projectionFromScreenLocation.toGoogle());

        Log.d(TAG, "onMapDoubleTap currentZoom=" + currentZoom + ", polygon=" + polygon);

        // at max zoom outside of a polygon, zoom back out after a short delay
        if (currentZoom >= MAX_CAMERA_ZOOM && polygon == null) {
            mAppMap.stopAnimation();
            final View view = getView();
            // Without a view the delayed zoom-out cannot be posted, so the double tap is left as
            // it is.
            if (view == null) {
                return;
            }
            view.postDelayed(() -> {
                Log.d(TAG, "onMapDoubleTap animateCamera delayed");
                mAppMap.animateCamera(mAppMap.getCurrentTarget(),
                        CAMERA_ZOOM,
                        BUBBLE_ANIMATION_DURATION * 4,
                        null);
            }, 100);
        }
    }

    private void navigateToCarLocation() {
        String navigationLink = "";
        Parking parking = SessionUtils.INSTANCE.getParking().getActiveParkingOrBooking();
        double lat, lon;
        // An active parking takes precedence over the selected place and adds walking mode;
        // without either, nothing happens.
        if (parking != null) {
            lat = parking.getLatitude();
            lon = parking.getLongitude();
            navigationLink = "&mode=w";
        } else {
            if (placeManager.getSelectedPlace() == null)
                return;

            lat = placeManager.getSelectedPlace().getCenterLatitude();
            lon = placeManager.getSelectedPlace().getCenterLongitude();
        }

        // Create a Uri from an intent string. Use the result to create an Intent.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + "," + lon + navigationLink);

        // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Attempt to start an activity that can handle the Intent
        if (getContext() == null)
            return;
        // When no installed app can handle the navigation intent, a message is shown instead of
        // starting an activity that would fail.
        if (mapIntent.resolveActivity(getContext().getPackageManager()) == null) {
            NotificationUtils.Companion.showMessage(R.string.no_maps_app_available);
            return;
        }
        startActivity(mapIntent);
        AnalyticsUtils.ParkingFlow.trackParkingEvent("button Du-ma la Masina");
    }

    /**
     * Called when the carDirection button is clicked
     */
    @OnClick(R.id.car_direction_button)
    void carDirectionClicked() {
        navigateToCarLocation();
    }

    /**
     * Called when the myPosition button is clicked
     */
    @OnClick(R.id.my_position_button)
    void myPositionClicked() {
        centerMapOnMyPosition();
    }

    private void setUpSearch() {
        // A chosen suggestion registers its place with the place manager, moves the pin to its
        // parking location at zoom 16, and marks the map as moved by the user so location updates
        // do not pull it away again.
        searchManager = new SearchManager(getContext(), mSearchFSV, mSearchNotFoundCV, mHandler, suggestion -> {
            Log.d(TAG, "onSuggestionClicked");
            placeManager.addPlace(suggestion.getPlace());
            ParkingFragmentMapExtKt.movePinOnLocation(this, suggestion.getParkingLocation(), true, 16f);
            mMapScrolledByUser = true;
            return Unit.INSTANCE;
        });
        mSearchFSV.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_my_location:
                    centerMapOnMyPosition();
                    break;
                case R.id.action_navigate_to_parking:
                    navigateToCarLocation();
                    break;
            }
        });
    }


    private void setUpLocationProvider() {
        mLocationProvider = ParkingFragmentMapExtKt.createLocationProvider(this);
    }

    private void centerMapOnMyPosition() {
        Log.d(TAG, "centerMapOnMyPosition mLocationProvider=" + mLocationProvider);
        if (mLocationProvider == null)
            return;
        Location myLocation = mLocationProvider.getLocation();
        if (myLocation != null) {
            // Recentering resets the user-moved flag, so later location updates follow the user
            // again.
            mMapScrolledByUser = false;
            ParkingFragmentMapExtKt.movePinOnLocation(this, mLocationProvider.getLocation(), false);
            AnalyticsUtils.ParkingFlow.trackParkingEvent("button Centrare Harta");
        }
    }

    private Location getMyLocation() {
        if (mLocationProvider == null)
            return null;
        return mLocationProvider.getLocation();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes closer than 5 metres to the last accepted one are ignored; because prevLocation is
        // not updated for them, three 3 m steps in one direction are compared with the same
        // reference and the third (about 9 m) is accepted.
        if (prevLocation != null && prevLocation.distanceTo(location) < 5) {
            return;
        }
        prevLocation = location;

        Log.d(TAG, "onLocationChanged " + location);
        LocaleUtils.Companion.updateLocation(getContext(), location, null);

        final boolean hasActiveParkingOrBooking = SessionUtils.INSTANCE.getParking().getHasActiveParkingOrBooking();
        // The pin follows the user only while the map has not been moved by hand and there is no
        // active parking or booking to keep in view.
        final boolean userMovedMap = mMapScrolledByUser || hasActiveParkingOrBooking;
        if (!userMovedMap) {
            ParkingFragmentMapExtKt.movePinOnLocation(this, location, false);
        }
    }


    private void validateLocationPermission() {
        if (!PermissionUtils.hasLocationPermission()) {
            FragmentActivity activity = getActivity();
            if (activity == null)
                return;
            // Fine and coarse location are requested together, and the result arrives in
            // onRequestPermissionsResult with LOCATION_PERMISSION_REQ_CODE.
            requestPermissions(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    LOCATION_PERMISSION_REQ_CODE);
            return;
        }

        // With permission already held, the check moves on to whether GPS is turned on.
        validateGPSActive();
    }

    private void validateGPSActive() {
        if (getContext() == null)
            return;
        LocationUtils.Companion.checkGPSActive(getContext(), true);
    }


    // Handles the result of the location permission request

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], int[] grantResults) {
        // Only the first result is checked, so the fine location permission is what decides
        // success.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && requestCode == LOCATION_PERMISSION_REQ_CODE) {
            Log.d(TAG, "onRequestPermissionsResult requestCode" + requestCode);

            // Reconfigure map now that location permissions are granted
            if (mAppMap != null) {
                // Reruns configureMapUI so the location layer is turned on and the pin moves to
                // its initial position, both of which were skipped without permission.
                configureMapUI();
            }

            // Start fetching the location.
            mLocationProvider.startUpdates();
            validateGPSActive();
            LocaleUtils.Companion.startLocation(getContext(), null);
        }
    }


    // IPlaceBubbleListener impl


    @Override
    public void onParkClicked() {
        checkAndPark();
    }

    @Override
    public void onParkClickedWhileNotInSchedule() {
        checkAndPark();
    }


    private void checkAndPark() {
        // The pin position is captured at press time, so the order uses where the pin was when the
        // button was tapped.
        final LatLng latLngUnderPin = ParkingFragmentMapExtKt.getLatLngUnderPin(this);
        AnalyticsUtils.ParkingFlow.trackParkingEvent("button Parcare din GPS");

        if (placeManager.getSelectedPlace() == null) {
            // Without a selected place there is nothing to park at; the bubble is redrawn for no
            // place.
            updateBubbleInfoWithData(null);
            return;
        }

        AppUser appUser = SessionUtils.getAppUser();

        if (isParking) {
            return;
        } else {
            isParking = true;
        }
        // Creates the shared current order that every later step changes through getCurrentOrder;
        // a null user gives a null car number and card.
        PlaceOrder.Companion.initWith(placeManager.getSelectedPlace(), appUser != null ? appUser.getDefaultCarNumber() : null, appUser != null ? appUser.getDefaultCard() : null, latLngUnderPin);
        placeBubble.enableParkButton(false);

        Log.d(TAG, "onParkClicked");
        // A details response carrying a display message ends the flow with an alert and re-enables
        // the button; a null response or one without such a message continues to the car number
        // check.
        detailsManager.getPlaceDetails(detailsData -> {
            Log.d(TAG, "onParkClicked getPlaceDetails detailsData=" + detailsData);
            if (detailsData != null &&
                    detailsData.getError() != null && detailsData.getError().getDisplay_message() != null) {
                isParking = false;
                placeBubble.enableParkButton(true);
                UIUtil.INSTANCE.showSimpleAppAlert(getActivity(), detailsData.getError().getDisplay_message());
                return;
            }
            checkCarNumberAndPark();
        });
    }

    private void checkCarNumberAndPark() {
        // The time-limit check runs only from this callback, so the flow pauses while the user
        // adds a car number if one is required.
        HomeActivityFlowHelper.INSTANCE.handleAddCarNumber(getHomeActivity(), true, () -> {
            checkTimeLimitedAndPark();
            return null;
        });
    }

    private void checkTimeLimitedAndPark() {
        final Place place = placeManager.getSelectedPlace();
        // The selection can change while the car number step runs, so a missing place now ends the
        // flow and restores the button.
        if (place == null) {
            Log.w(TAG, "checkTimeLimitedAndPark place is null");
            isParking = false;
            placeBubble.enableParkButton(true);
            updateBubbleInfoWithData(null);
            return;
        }

        // A positive hours limit makes the user choose between a normal and a time-limited
        // parking; cancelling the dialog ends the flow and unlocks the park button.
        if (place.getConfig() != null && place.getConfig().getParking_hours_limit() > 0) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.time_limited_title)
                    .setMessage(R.string.time_limited_message)
                    .setNeutralButton(R.string.normal_place, (dialog, which) -> {
                        PlaceOrder.Companion.getCurrentOrder().setTimeLimited(false);
                        checkPhoneNumberAndPark();
                    })
                    .setPositiveButton(R.string.time_limited_place, (dialog, which) -> {
                        PlaceOrder.Companion.getCurrentOrder().setTimeLimited(true);
                        checkPhoneNumberAndPark();
                    })
                    .setOnCancelListener(dialog -> {
                        isParking = false;
                        placeBubble.enableParkButton(true);
                    })
                    .show();
        } else {
            PlaceOrder.Companion.getCurrentOrder().setTimeLimited(false);
            checkPhoneNumberAndPark();
        }
    }

    private void checkPhoneNumberAndPark() {
        final Place place = placeManager.getSelectedPlace();
        Area area = place != null ? place.getArea() : null;

        AppUser user = SessionUtils.getAppUser();

        Log.d(TAG, "checkPhoneNumberAndPark area '" + (area != null ? area.getName() : "null") + "' isPhoneNumberRequired=" + (area != null ? area.isPhoneNumberRequired() : "null"));
        Log.d(TAG, "checkPhoneNumberAndPark DEBUG false");
        // A phone number is demanded only when the area requires one, a user is loaded, and that
        // user has none; in that case the phone number screen opens and this flow stops here.
        boolean isPhoneNumberRequired = area != null && area.isPhoneNumberRequired() && user != null && !user.getHasPhoneNumber();
        if (isPhoneNumberRequired) {
            isParking = false;
            PhoneNumberFragment.Companion.openActivity(getActivity(), false, true);
        } else {
            checkPaymentOptionAndPark();
        }
    }

    private void checkPaymentOptionAndPark() {
        final Place place = placeManager.getSelectedPlace();
        PlaceDetailsData details = detailsManager.getDetails();
        // The area from freshly loaded details is preferred over the area held on the place
        // object.
        Area cachedArea = details != null && details.getPlace() != null && details.getPlace().getArea() != null ? details.getPlace().getArea() : null;
        Area area = cachedArea != null ? cachedArea : place != null ? place.getArea() : null;
        final boolean isCreditsDisabled = area != null && area.isCredits_disabled();
        boolean isNewUser = false;
        // With credits disabled, the order is marked that way and card becomes the saved payment
        // mode, which also keeps the auto-parking branch below from running.
        if (isCreditsDisabled) {
            PlaceOrder.Companion.getCurrentOrder().setCreditsDisabled(true);
            SessionUtils.saveParkingPaymentMode("card");
        }

        PlaceOrder.Companion.getCurrentOrder().setRunningSubscription(ParkingFragmentHelper.Companion.getRunningSubscription(detailsManager, placeManager.getSelectedPlace()));
        PlaceOrder.Companion.getCurrentOrder().setChainedSubscription(ParkingFragmentHelper.Companion.getChainedRunningSubscription(detailsManager, placeManager.getSelectedPlace()));

        PaymentOption freeParking = detailsManager.getFreeParking();
        PaymentOption autoParkingOption = detailsManager.getAutoParkingOption(place);

        if (details != null && details.getOptions() != null) {
            PlaceOrder.Companion.getCurrentOrder().setPaymentOptions(details.getOptions());
        }
        PlaceOrder.Companion.getCurrentOrder().setCoordinates(ParkingFragmentMapExtKt.getLatLngUnderPin(this));

        // Three outcomes: auto parking charged in credits, a free parking option confirmed through
        // an info dialog, or the regular payment screens.
        if (autoParkingOption != null && !isCreditsDisabled) {
            Log.d(TAG, "checkPaymentOptionAndPark hasAutoParking");
            placeBubble.enableParkButton(true);
            SessionUtils.saveParkingPaymentMode("credit");
            PlaceOrder.Companion.getCurrentOrder().setPaymentOption(autoParkingOption);
            PlaceOrder.Companion.getCurrentOrder().setAutoParking(true);

            float price = PlaceOrder.Companion.getCurrentOrder().getPriceCreditsFull();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // A missing user counts as a balance of 0, so any positive price opens the
                // insufficient-credits screen.
                double credits = SessionUtils.getAppUser() != null ? SessionUtils.getAppUser().getCredit() : 0;
                // For example, with a price of 5 credits and a balance of 8, 5 is not above 8 but
                // 10 is, so the insufficient-credits screen opens with argument 2 and no parking
                // is created; a balance of 12 lets the parking go ahead, and a balance of 4 opens
                // it with argument 0.
                if (price > credits) {
                    isParking = false;
                    InsufficientCreditsActivity.Companion.start(activity, 0);
                    return;
                } else if (price * 2 > credits) {
                    isParking = false;
                    InsufficientCreditsActivity.Companion.start(activity, 2);
                    return;
                }
            }
            updateParkButton(true);
            Log.d(TAG, "checkPaymentOptionAndPark hasAutoParking");

            // The callback unlocks the flow whatever the result, opens a payment page when the
            // server returns a URL, and shows the created parking on the park button.
            PlaceOrder.Companion.getCurrentOrder().createParking((data, error) -> {
                placeBubble.enableParkButton(true);
                isParking = false;
                if (data != null) {
                    String paymentUrl = data.getPaymentUrl();
                    if (paymentUrl != null) {
                        Log.d(TAG, "checkPaymentOptionAndPark auto getPaymentURL=" + paymentUrl);
                        UrlUtils.openPaymentUrl(getActivity(), paymentUrl);
                    }
                    if (data.getParking() != null) {
                        Parking parking = data.getParking();
                        Log.d(TAG, "checkPaymentOptionAndPark auto hasParking");
                        updateParkButton(parking, true);
                    }
                }
                return null;
            });
        } else if (freeParking != null) {
            Log.d(TAG, "checkPaymentOptionAndPark hasFreeParking");
            UIUtil.INSTANCE.showFreeParkingInfo(getActivity(), () -> {
                updateParkButton(true);

                PlaceOrder.Companion.getCurrentOrder().setPaymentOption(freeParking);
                // Auto-extend follows the user's setting but is never on while the saved payment
                // mode is card.
                PlaceOrder.Companion.getCurrentOrder().setAutoExtend(!SessionUtils.INSTANCE.isParkingPaymentModeCard() && SessionUtils.getAppUser().getAutoExtend());

                PlaceOrder.Companion.getCurrentOrder().createParking((data, error) -> {
                    placeBubble.enableParkButton(true);
                    isParking = false;
                    if (data != null) {
                        String paymentUrl = data.getPaymentUrl();
                        if (paymentUrl != null) {
                            Log.d(TAG, "checkPaymentOptionAndPark free getPaymentURL=" + paymentUrl);
                            UrlUtils.openPaymentUrl(getActivity(), paymentUrl);
                        }
                        if (data.getParking() != null) {
                            Log.d(TAG, "checkPaymentOptionAndPark free hasParking");
                            updateParkButton(true);
                        }
                    }
                    return null;
                });
                return Unit.INSTANCE;
            }, () -> {

                // Declining the free parking info ends the flow and restores the park button to
                // its idle state.
                isParking = false;
                placeBubble.enableParkButton(true);
                updateParkButton();
                return Unit.INSTANCE;
            });
        } else {
            // The flow ends here on this device; further steps continue in the fleet, walkthrough
            // or payment screen.
            placeBubble.enableParkButton(true);
            isParking = false;
            updateParkButton();
            AppUser appUser = SessionUtils.getAppUser();
            if (appUser != null && appUser.isNewUser()) {
                isNewUser = true;
            }
            Log.d(TAG, "checkPaymentOptionAndPark normal parking, isNewUser=" + isNewUser + ", isCreditsDisabled=" + isCreditsDisabled);
            // A fleet on the default car takes precedence; otherwise, new users with credits
            // enabled see the walkthrough, and everyone else goes to the regular payment screen
            // with the fleet cleared.
            if (appUser != null && appUser.getDefaultCarHasFleet()) {
                openPaymentFleet();
            } else if (isNewUser && !PlaceOrder.Companion.getCurrentOrder().getCreditsDisabled()) {
                openPaymentWalkThrough();
            } else {
                PlaceOrder.Companion.getCurrentOrder().setFleet(null);
                PlaceOrder.Companion.openPaymentScreen(getActivity());
            }
        }
    }

    private void openPaymentWalkThrough() {

        PaymentWalkthroughFragment.Companion.open(getActivity(), placeManager.getSelectedPlace(), ParkingFragmentMapExtKt.getLatLngUnderPin(this));
    }

    private void openPaymentFleet() {
        PaymentFleetFragment.Companion.openActivity(getActivity(),
                ParkingFragmentMapExtKt.getLatLngUnderPin(this),
                placeManager.getSelectedPlace(),
                null);
    }

    private void openPaymentFleetExtend(Parking parking) {
        PaymentFleetFragment.Companion.openActivity(getActivity(),
                null,
                null,
                parking);
    }


    @Override
    public void onPressExtend(Parking parking) {
        Log.d(TAG, "onPressExtend");
        ParkingFragmentHelper.Companion.handleExtend(getActivity(), parking);
    }

    @Override
    public void onPressStop(Parking parking) {
        Log.d(TAG, "onPressStop");
        if (parking != null) {
            // Both the park button and the stop control are disabled, with a progress indicator on
            // stop, until the server responds, so a second stop cannot be sent.
            placeBubble.enableParkButton(false);
            enableStopParking(false, true);
            SessionUtils.INSTANCE.getParking().stopParking(parking.getId(), (response, error) -> {
                if (response != null) {
                    ParkingResponseData data = response.getData();
                    Log.d(TAG, "stopParking success " + data);

                    placeBubble.enableParkButton(true);
                    enableStopParking(true, false);

                    // When the response carries the stopped parking, its notification is cleared
                    // and active mode is left; otherwise the local object is marked inactive and
                    // passed on, which takes the active-parking path and redraws the parking
                    // bubble from it.
                    if (data != null && data.getParking() != null) {
                        SessionUtils.INSTANCE.getParking().clearParkingNotification(data.getParking());
                        updateForActiveParkingIfNeeded(false, null);
                    } else {
                        parking.setActive(false);
                        updateForActiveParkingIfNeeded(false, parking);
                    }
                } else {
                    placeBubble.enableParkButton(true);
                    enableStopParking(true, false);
                    // On failure, a history refresh is posted so that listeners reload the real
                    // parking state.
                    BusHelper.getBus().post(new UpdateHistoryEvent(false));
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onPressPickUp(Parking parking) {
        ParkingFragmentHelper.Companion.handlePickUp(getActivity(), parking);
    }

    private void enableStopParking(boolean enabled, boolean showProgress) {
        parkingBubble.enableStopParking(enabled, showProgress);
    }

    private void setUpOverlayUI() {

        mCircleParentFL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mCircleParentFL.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Scales the circle so its height matches the container, up to 1.4 times; for
                // example, a parent 100 px tall in a 120 px container gets a scale of 1.2, while a
                // 200 px container is capped at 1.4.
                int targetWidth = mCircleParentFL.getHeight();
                float targetScale = Math.min(1.4f, mCircleContainerPRL.getHeight() / (float) targetWidth);

                // 0/0 produces NaN and is skipped, while a zero parent height with a non-zero
                // container produces infinity, which the min clamps to 1.4.
                if (!Float.isNaN(targetScale)) {
                    mCircleParentFL.setScaleX(targetScale);
                    mCircleParentFL.setScaleY(targetScale);

                    // The pivot at bottom centre makes the circle grow upward and sideways while
                    // its bottom edge stays fixed.
                    mCircleParentFL.setPivotX(mCircleParentFL.getWidth() / 2f);
                    mCircleParentFL.setPivotY(mCircleParentFL.getHeight());
                }
            }
        });

        // The place bubble starts transparent and fades in only when makeBubbleContainerVisible
        // selects it.
        placeBubble.setAlpha(0f);
    }

    /**
     * Animates the visibility of pin & circle
     */
    protected void animateVisibilityOfPinAndCircle(boolean pinVisible) {
        mPinVisible = pinVisible;
        // Animates only when the alpha is not already at its target, so repeated calls with the
        // same value do not restart the fade; hiding sets the views to GONE only after the fade
        // ends.
        if (pinVisible && mCircleParentFL.getAlpha() != 1f) {
            mCircleParentFL.setVisibility(View.VISIBLE);
            mPinIV.setVisibility(View.VISIBLE);
            mCircleParentFL.animate().setDuration(100).alpha(1f);
            mPinIV.animate().setDuration(100).alpha(1f);
        } else if (!pinVisible && mCircleParentFL.getAlpha() != 0f) {
            mCircleParentFL.animate().setDuration(100).alpha(0f).withEndAction(() -> {
                mCircleParentFL.setVisibility(View.GONE);
            });
            mPinIV.animate().setDuration(100).alpha(0f).withEndAction(() -> {
                mPinIV.setVisibility(View.GONE);
            });
        }
    }


    private void updateBubbles(Parking activeParking) {
        // Update UI
        if (placeManager.getSelectedPlace() != null) {
            updateBubbleInfoWithData(placeManager.getSelectedPlace());
        }

        Log.d(TAG, "updateBubbles selectedPlace=" + placeManager.getSelectedPlace() + ", parking=" + activeParking);

        if (activeParking != null) {
            updateForActiveParkingIfNeeded(activeParking);
        } else {
            finishActiveParkingMode(false, true);
        }
    }

    private void updateForActiveParkingIfNeeded(Parking activeParking) {
        updateForActiveParkingIfNeeded(false, activeParking);
    }

    /**
     * A non-null parking redraws the active parking bubble; null leaves active mode, with loadData
     * deciding whether place details are reloaded.
     */
    private void updateForActiveParkingIfNeeded(boolean loadData, Parking activeParking) {
        Place selectedPlace = placeManager.getSelectedPlace();
        Log.d(TAG, "updateForActiveParkingIfNeeded place=" + selectedPlace + ", parking=" + activeParking);

        if (activeParking == null) {
            finishActiveParkingMode(loadData);
        } else {
            updateBubbleInfoForActiveParking(activeParking);
        }
    }


    private void updateBubbleInfoWithData(Place place) {
        Log.d(TAG, "updateBubbleInfoWithData");

        ParkingFragmentUIExtKt.setBubbleShadowColor(this, R.color.black);

        // Stores the place as the selection first, so the bubble state and park button below read
        // the new value.
        placeManager.setSelectedPlace(place);

        // The title is left alone while the search bar has focus, so a query the user is typing is
        // not overwritten.
        if (!mSearchFSV.isSearchBarFocused()) {
            if (place != null) {
                mSearchFSV.setSearchBarTitle(place.getName());
            } else {
                mSearchFSV.setSearchBarTitle("");
            }
        }

        Parking activeParking = SessionUtils.INSTANCE.getParking().getActiveParkingOrBookingAtPlace(place);
        // This redraw runs only when there is no active parking at the place and the fragment is
        // attached; active parkings are drawn by updateBubbleInfoForActiveParking.
        if (activeParking == null && getActivity() != null) {

            animateVisibilityOfPinAndCircle(true);

            PlaceDetailsData detailsData = detailsManager.getDetails(); //equal to null if details not loaded

            // BubbleState decides from the place and the loaded details which of the three bubbles
            // to show.
            BubbleState bubbleState = BubbleState.Companion.with(this, activeParking, placeManager, place, detailsManager);

            switch (bubbleState.getStatus()) {
                case Parking: {
                    parkingBubble.updateUI(bubbleState);

                    makeBubbleContainerVisible(parkingBubble);

                    // The my-position button is hidden while the parking bubble is showing and
                    // shown for the other two.
                    mMyPositionButton.setVisibility(View.GONE);
                }
                break;
                case OnPlaceInProgram: {
                    placeBubble.updateUI(bubbleState);

                    makeBubbleContainerVisible(placeBubble);
                    mMyPositionButton.setVisibility(View.VISIBLE);

                    // Refreshes the park button so its loading or enabled state matches the
                    // details loaded for this place.
                    updateParkButton();

                    ParkingFragmentUIExtKt.updateBubbleShadowColorForRca(this);
                }
                break;
                default: {
                    notAvailableBubble.updateUI(bubbleState);

                    makeBubbleContainerVisible(notAvailableBubble);

                    mMyPositionButton.setVisibility(View.VISIBLE);
                    // An unavailable place offers no navigation, so the car direction button is
                    // hidden.
                    mCarDirectionButton.setVisibility(View.GONE);
                }
                break;
            }
        }
    }


    private void updateParkingLots(Place place) {
        placeBubble.updateNrPlacesUI(place, detailsManager.getDetails());
    }

    //=================================================================================================================
    // Update ParkButton
    //=================================================================================================================

    private void updateParkButton() {
        // Shows loading while the details manager reports it, or while a park flow is running.
        updateParkButton(null, detailsManager.getShouldShowLoading() || isParking);
    }

    private void updateParkButton(Boolean showLoading) {
        updateParkButton(null, showLoading);
    }

    private void showParkButton(Boolean visible) {
        placeBubble.showParkButton(visible);
    }

    private void updateParkButton(Parking parking, Boolean showLoading) {
        placeBubble.updateParkButton(parking, showLoading, detailsManager,
                ParkingFragmentHelper.Companion.getRunningSubscription(detailsManager, placeManager.getSelectedPlace()),
                ParkingFragmentHelper.Companion.getChainedRunningSubscription(detailsManager, placeManager.getSelectedPlace()),
                detailsManager.getFreeParking(),
                detailsManager.getAutoParkingOption(placeManager.getSelectedPlace()));
    }

    private void updateDefaultCarNumber() {
        placeBubble.updateCarNumber();
    }

    //=================================================================================================================

    private void updateBubbleInfoForActiveParking(Parking activeParking) {
        animateVisibilityOfPinAndCircle(true);
        makeBubbleContainerVisible(parkingBubble);
        mSearchFSV.inflateOverflowMenu(R.menu.menu_parked);

        Log.d(TAG, "updateBubbleInfoForActiveParking parking=" + activeParking.toString());
        // The end date is in seconds and is converted to milliseconds; for example, an end 90
        // seconds in the future gives about 90,000 ms, and an end date already passed gives zero
        // or less, which ends active mode right away.
        long remainingTime = (activeParking.getEndDate() * 1000L) - System.currentTimeMillis();
        Log.d(TAG, "updateBubbleInfoForActiveParking remainingTime=" + remainingTime);
        if (remainingTime <= 0) {
            finishActiveParkingMode();
            return;
        }

        // Any previous countdown is cancelled so only one timer ever updates the bubble.
        stopTimer(false);

        mParkingTimer = new ParkingTimer(this, activeParking, remainingTime);
        mParkingTimer.start();

        Log.d(TAG, "updateBubbleInfoForActiveParking autoParking=" + SessionUtils.getAppUser().getAutoParking());

        parkingBubble.updateUI(BubbleState.Companion.withParking(activeParking));

        // The camera moves to the parking only when the parking itself asks for it, at zoom 17.
        if (activeParking.getShouldCenterOnPosition()) {
            Location loc = new Location("parking");
            loc.setLatitude(activeParking.getLatitude());
            loc.setLongitude(activeParking.getLongitude());
            ParkingFragmentMapExtKt.movePinOnLocation(this, loc, true, 17f);
        }

        // Map gestures and the my-position button both follow the parking's block flag, so a
        // blocking parking also hides the way to recenter on the user.
        enableMapGestures(!activeParking.getShouldBlockMapInteraction());

        mMyPositionButton.setVisibility(activeParking.getShouldBlockMapInteraction() ? View.GONE : View.VISIBLE);
    }

    /**
     * Leaves active mode and recomputes the place under the pin without reloading place details.
     */
    void finishActiveParkingMode() {
        finishActiveParkingMode(false);
    }

    private void finishActiveParkingMode(boolean loadData) {
        finishActiveParkingMode(true, loadData);
    }

    /**
     * Stops the countdown, restores gestures, optionally re-resolves the place under the pin, and
     * swaps the search overflow menu back from the parked set to the parking set.
     */
    private void finishActiveParkingMode(boolean recomputeInfo, boolean loadData) {
        Log.d(TAG, "finishActiveParkingMode loadData=" + loadData);

        stopTimer(false);

        enableMapGestures(true);

        if (recomputeInfo) {
            recomputeLocationUnderPin(loadData);
        }
        mSearchFSV.inflateOverflowMenu(R.menu.menu_parking);
    }

    private void stopTimer(boolean force) {
        if (mParkingTimer != null) {
            Log.d(TAG, "stopTimer " + mParkingTimer.getId() + " for " + (mParkingTimer.getActiveParking() != null ? mParkingTimer.getActiveParking().getCarNumber() : "null"));
            // The timer is cleared and then cancelled before the reference is dropped, so it
            // cannot keep updating the bubble after it is replaced.
            mParkingTimer.clear();
            mParkingTimer.cancel();
            mParkingTimer = null;
        }
    }

    private void hideAllBubbles() {
        placeBubble.clearAnimation();
        parkingBubble.clearAnimation();
        notAvailableBubble.clearAnimation();

        // Fades every bubble out without changing visibility or enabled state.
        placeBubble.animate().setDuration(BUBBLE_ANIMATION_DURATION).alpha(0f);
        parkingBubble.animate().setDuration(BUBBLE_ANIMATION_DURATION).alpha(0f);
        notAvailableBubble.animate().setDuration(BUBBLE_ANIMATION_DURATION).alpha(0f);
    }

    private void makeBubbleContainerVisible(ViewGroup bubbleContainer) {
        placeBubble.clearAnimation();
        parkingBubble.clearAnimation();
        notAvailableBubble.clearAnimation();

        // The selected container fades to 1 and the others to 0; visibility is set only in the end
        // action of the not-available bubble's animation, which runs for the same duration as the
        // other two.
        placeBubble.animate().setDuration(BUBBLE_ANIMATION_DURATION).alpha(placeBubble == bubbleContainer ? 1f : 0f);
        parkingBubble.animate().setDuration(BUBBLE_ANIMATION_DURATION).alpha(parkingBubble == bubbleContainer ? 1f : 0f);
        notAvailableBubble.animate().setDuration(BUBBLE_ANIMATION_DURATION).alpha(notAvailableBubble == bubbleContainer ? 1f : 0f)
                .withEndAction(() -> {
                    placeBubble.setVisibility(placeBubble == bubbleContainer ? View.VISIBLE : View.GONE);
                    parkingBubble.setVisibility(parkingBubble == bubbleContainer ? View.VISIBLE : View.GONE);
                    notAvailableBubble.setVisibility(notAvailableBubble == bubbleContainer ? View.VISIBLE : View.GONE);

                });

        // Every bubble is disabled first and then only the selected one is enabled again, so
        // bubbles still fading out do not react to taps.
        UIUtils.enableViewWithChildren(placeBubble, false);
        UIUtils.enableViewWithChildren(parkingBubble, false);
        UIUtils.enableViewWithChildren(notAvailableBubble, false);

        UIUtils.enableViewWithChildren(bubbleContainer, true);
    }

    private void onNearParkingsClick() {
        NearbyPlacesFragment.Companion.openActivity(getActivity());
    }

    @Override
    public void onPressChangeCarNumber() {
        Intent intent = new Intent(getActivity(), CarNumbersActivity.class);
        // The flow type extra tells the car numbers screen it was opened from the map; the result
        // comes back under CAR_REQUEST_CODE.
        intent.putExtra("flow_type", CarNumbersActivity.MAP_FLOW);
        startActivityForResult(intent, CAR_REQUEST_CODE);
    }

    @Override
    public void onPressRcaAlert() {
        PagoHandler.INSTANCE.startRca(getActivity(), isSuccess -> {
            PagoHandler.INSTANCE.showFinishAlert(getActivity(), isSuccess, null);
            return Unit.INSTANCE;
        });
    }

    private void recomputeLocationUnderPin() {
        recomputeLocationUnderPin(false);
    }

    protected void recomputeLocationUnderPin(boolean loadData) {
        LatLng latLngResult = ParkingFragmentMapExtKt.getLatLngUnderPin(this);
        Log.d(TAG, "recomputeLocationUnderPin loadData=" + loadData);

        // Resolves the place under the pin, then drops the previous place's cached details so
        // stale data cannot drive the bubble or the park button.
        Place place = placeManager.recomputePlaceAtPosition(latLngResult);

        detailsManager.clearPlaceDetails();

        // update data
        updateBubbleInfoWithData(place);

        Parking activeParking = SessionUtils.INSTANCE.getParking().getActiveParkingOrBookingAtPlace(place);
        Log.d(TAG, "recomputeLocationUnderPin parking=" + activeParking);

        if (activeParking == null) {
            // Details are fetched only when asked for and when no parking is active at the place;
            // after loading, the park button, free spot count and bubble are redrawn in that
            // order.
            if (loadData) {
                detailsManager.loadPlaceDetails(place, () -> {
                    Log.d(TAG, "recomputeLocationUnderPin loadData finished");
                    updateParkButton();
                    updateParkingLots(place);
                    updateBubbleInfoWithData(place);
                });
            }
        } else {
            updateBubbleInfoForActiveParking(activeParking);
        }

        // The banner receives the screen name, the place, the city containing the pin if one
        // matches, and the pin coordinates, any of which may be null.
        City city = SessionUtils.INSTANCE.getCityForLatLng(latLngResult);
        bannerBar.onUpdate(mHandler, "map", place, city != null ? city.getId() : null, latLngResult != null ? latLngResult.latitude : null, latLngResult != null ? latLngResult.longitude : null);
    }

    private void recomputeMyLocationButton() {
        LatLng centerLatLng = ParkingFragmentMapExtKt.getLatLngUnderPin(this);
        final boolean hasActiveParkingOrBooking = SessionUtils.INSTANCE.getParking().getHasActiveParkingOrBooking();
        // The my-position button is hidden during an active parking or booking, or when either the
        // pin or the user location is unknown; otherwise it appears once the pin is 5 metres or
        // more from the user.
        if (hasActiveParkingOrBooking || centerLatLng == null || mLocationProvider.getLocation() == null) {
            //hide my position button for parking
            mMyPositionButton.setVisibility(View.GONE);
        } else {
            //check on myPosition button if user moved map
            double distance = SphericalUtil.computeDistanceBetween(centerLatLng,
                    new LatLng(mLocationProvider.getLocation().getLatitude(),
                            mLocationProvider.getLocation().getLongitude()));
            mMyPositionButton.setVisibility(distance < 5 ? View.GONE : View.VISIBLE);
            mMyPositionButton.setVisibility(distance < 5 ? View.GONE : View.VISIBLE);
            return;
        }
    }

    public boolean isPinInCityRadius() {
        LatLng pin = ParkingFragmentMapExtKt.getLatLngUnderPin(this);
        // With no pin position known, the pin is reported as outside every city.
        if (pin == null)
            return false;
        Location pinLocation = new Location("");
        pinLocation.setLatitude(pin.latitude);
        pinLocation.setLongitude(pin.longitude);
        return SessionUtils.isLocationInsideCities(pinLocation);
    }

    // OVERWRITTEN METHOD
    @Override
    public void updateLanguage() {
        mSearchFSV.setSearchHint(getString(R.string.search));
        notAvailableBubble.onLanguageChanged();
        placeBubble.onLanguageChanged();
        parkingBubble.onLanguageChanged();

        // Remote places are reloaded from the last known location so their names come back in the
        // new language.
        LocationUtils.Companion.getLastKnownLocation(getContext(), location -> {
            if (location != null)
                placeManager.loadRemotePlaces(location);
            return null;
        });

        Log.d(TAG, "updateLanguage will recomputeLocationUnderPin");
        // Recomputes without reloading details, so the bubbles redraw their text using the data
        // already held.
        recomputeLocationUnderPin();
    }

    @Override
    public void onPlaceDetails(boolean hasDetails) {
        // Called when a details load finishes, so the park button leaves its loading state.
        updateParkButton();
    }

    @Override
    public Activity provideActivity() {
        return getActivity();
    }

    @Override
    public Handler provideHandler() {
        // Exposes the fragment's handler so the delegate and listener can post work that onDestroy
        // will cancel.
        return mHandler;
    }
}
