/*
 * Onboarding entry screen with a four-page vertical tutorial pager and login and register buttons.
 * start launches it with an optional back-button flag. onCreate reads that flag to show or hide
 * the back button, and the login and register handlers forward it to LoginActivity along with
 * which choice was made. After the pager is set up, a short animation nudges it upward and bounces
 * it back. While the user scrolls, each visible tutorial fragment receives its own scroll offset.
 * The debug panel follows the activity's create and destroy.
 */
package com.talnetix.amparcat.ui.start;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.auth.LoginActivity;
import com.talnetix.amparcat.ui.base.BaseActivity;
import com.talnetix.amparcat.ui.base.BasePagerFragment;
import com.talnetix.amparcat.ui.home.HomeActivity;
import com.talnetix.amparcat.ui.widgets.DevApiPanel;
import com.talnetix.amparcat.utils.AnalyticsUtils;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class StartScreenActivity extends BaseActivity {

    /**
     * Pixels to shift the pager during the hint animation; a negative value moves it up.
     */
    public static final float FAKE_SCROLL_OFFSET_Y = -100;
    public static final int FAKE_SCROLL_ANIMATION_DURATION = 1000;

    public static final String IS_LOGIN = "is_login";
    public static final String SHOW_BACK_BUTTON = "show_back_button";

    @BindView(R.id.ffvp_title_tv)
    TextView mTitleTV;

    @BindView(R.id.ah_vertical_vp)
    VerticalViewPager mVerticalViewPager;

    @BindView(R.id.debugContainer)
    DevApiPanel debugContainer;

    @BindView(R.id.backButton)
    ImageButton backButton;

    private TutorialAdapter mTutorialAdapter;
    private boolean showBackButton;

    public static void start(Activity activity) {
        start(activity, false);
    }

    /**
     * The flag travels as an intent extra; onCreate reads it with a false default, so a launch
     * without it hides the back button.
     */
    public static void start(Activity activity, Boolean showBackButton) {
        Intent intent = new Intent(activity, StartScreenActivity.class);
        intent.putExtra(SHOW_BACK_BUTTON, showBackButton);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must come before setUpViews, which uses them.
        ButterKnife.bind(this);

        setUpViews();

        showBackButton = getIntent().getBooleanExtra(SHOW_BACK_BUTTON, false);

        backButton.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(view -> onBackPressed());
        AnalyticsUtils.screenTrackingAnalytics("Start");
        debugContainer.onCreate(this);
    }

    private void setUpViews() {
        mTitleTV.setText(getString(R.string.park_pay_smile));
        setUpVerticalViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        debugContainer.onDestroy();
    }

    private void goToHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        // These flags clear the existing task, so Home becomes the only activity and back does not
        // return to onboarding.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void setUpVerticalViewPager() {
        mTutorialAdapter = new TutorialAdapter(getSupportFragmentManager());
        mVerticalViewPager.setAdapter(mTutorialAdapter);
        // A limit of 3 with four pages keeps every tutorial page attached from any position, so
        // scrolling does not tear pages down and rebuild them.
        mVerticalViewPager.setOffscreenPageLimit(3);
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ((BasePagerFragment) mTutorialAdapter.getItem(position)).onViewPagerScroll(-(1 + positionOffset));
                // On the last page (position 3) there is no following page, so only the current
                // page is updated.
                if (position < mTutorialAdapter.getCount() - 1) {
                    ((BasePagerFragment) mTutorialAdapter.getItem(position + 1)).onViewPagerScroll(-positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                AnalyticsUtils.OnboardFlow.trackOnboardEvent("Tutorial Scroll");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        beginFakeScroll();
    }

    private void beginFakeScroll() {
        // Moves the pager 100 pixels up over 500 ms; when that ends, the listener starts the
        // return animation.
        mVerticalViewPager.animate().translationYBy(FAKE_SCROLL_OFFSET_Y).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animatePagerToInitialPosition();
            }
        }).setDuration(500);
    }

    private void animatePagerToInitialPosition() {
        // Clears the listener so the end of this return animation does not start the upward move
        // again; the pager then bounces back to 0 over 500 ms.
        mVerticalViewPager.animate().translationY(0).setListener(null)
                .setInterpolator(new BounceInterpolator())
                .setDuration(500);
    }

    @OnClick(R.id.ah_login_btn)
    public void onLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // LoginActivity receives IS_LOGIN true here and false from onRegister; that and the
        // analytics event are the only differences between the two launches.
        intent.putExtra(IS_LOGIN, true);
        intent.putExtra(SHOW_BACK_BUTTON, showBackButton);
        startActivity(intent);
        AnalyticsUtils.OnboardFlow.trackOnboardEvent("Intra in Cont");
    }

    @OnClick(R.id.ah_register_btn)
    public void onRegister() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(IS_LOGIN, false);
        intent.putExtra(SHOW_BACK_BUTTON, showBackButton);
        startActivity(intent);
        AnalyticsUtils.OnboardFlow.trackOnboardEvent("Inregistrare");
    }
}
