/*
 * Extends the Google Maps support fragment so that, when its parent fragment implements
 * TouchableWrapper.OnMapTouchListener, the map view is placed inside a TouchableWrapper that
 * reports touches to that parent. newInstance puts the map options into the arguments bundle
 * before the fragment is attached. onCreateView decides, each time the view is created, whether to
 * wrap. The inner map view is always kept in mRootView, and getView hands that back rather than
 * any wrapper.
 */
package com.talnetix.amparcat.ui.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.TouchableWrapper;

public class TouchableMapFragment extends SupportMapFragment {

    /**
     * Map view built by the superclass; getView returns it even when onCreateView returned the
     * wrapper.
     */
    private View mRootView;
    private TouchableWrapper touchView;

    /**
     * The options travel in the arguments bundle, so they are restored with the fragment when the
     * system recreates it.
     */
    public static TouchableMapFragment newInstance(GoogleMapOptions options) {
        Bundle args = new Bundle();
        args.putParcelable("MapOptions", options);

        TouchableMapFragment fragment = new TouchableMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);

        // Wrap the map in a touch-intercepting view when the parent listens for map touches
        if (getParentFragment() instanceof TouchableWrapper.OnMapTouchListener) {
            TouchableWrapper.OnMapTouchListener listener =
                    (TouchableWrapper.OnMapTouchListener) getParentFragment();
            touchView = new TouchableWrapper(getActivity(), listener);
            touchView.setBackgroundResource(R.color.transparent);

            touchView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));


            // The map view fills the wrapper, so the wrapper's touch handling covers the whole map
            // area.
            touchView.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            touchView.setBackgroundResource(R.color.blue_text);
            return touchView;
        }

        // Without a listening parent the plain map view is returned and touchView stays null.
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateLayoutParams() {
        if (touchView != null) {
            touchView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Returns the unwrapped map view, so callers reach the map itself and not the TouchableWrapper
     * above it in the hierarchy.
     */
    @Override
    public View getView() {
        return mRootView;
    }
}
