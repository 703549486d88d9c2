/*
 * Base for the home screens. On creation it applies the language chosen in settings to the
 * fragment's context, and it binds views once the view exists. Each time the fragment is shown
 * again after being hidden, it installs its bound toolbar as the host's action bar. Subclasses
 * must supply updateLanguage. They may override the back-press and activity-resume hooks, which do
 * nothing here.
 */
package com.talnetix.amparcat.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.behavior.OnBackPressed;
import com.talnetix.amparcat.utils.language.LanguageUtils;

public abstract class HomeClassicFragment extends Fragment implements OnBackPressed, IHomeFragment {
  @BindView(R.id.toolbar) Toolbar mToolbar;
  /**
   * Holds the last value passed to setUserVisibleHint, for subclasses to read; it stays false
   * until that method is first called.
   */
  protected boolean mIsUserVisibleHint;

  @CallSuper
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LanguageUtils.setSettingsLanguageToContext(getContext());
  }

  @CallSuper
  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views are bound only here, after the view exists, so mToolbar is null before this point and
    // configureToolbar would pass null to the activity.
    ButterKnife.bind(this, view);
  }

  /** The host activity (the screens built on this class call it by this name). */
  public FragmentActivity getLifecycleActivity() {
    return getActivity();
  }

  protected void configureToolbar() {
    AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
    // getActivity returns null while the fragment is detached; the toolbar is then left alone.
    if (appCompatActivity != null) {
      appCompatActivity.setSupportActionBar(mToolbar);
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Only becoming visible reinstalls the toolbar; being hidden changes nothing.
    if (!hidden) {
      configureToolbar();
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    mIsUserVisibleHint = isVisibleToUser;
  }

  @Override public void onResumeActivity() {}

  @Nullable protected HomeActivity getHomeActivity() {
    FragmentActivity context = getActivity();
    if (context == null) {
      return null;
    }

    if (context instanceof HomeActivity) {
      return (HomeActivity) context;
    }

    // Null both when detached and when the host is some other activity type, so callers must
    // check.
    return null;
  }

  @Override public abstract void updateLanguage();

  @Override public boolean onBackPressed() {
    return false;
  }
}
