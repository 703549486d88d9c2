/*
 * A FrameLayout that reports the start and end of each touch to an OnMapTouchListener. It also
 * passes every event to a GestureDetector, so double taps are reported too. dispatchTouchEvent
 * notifies the listener first, then sends the event to the children through super, and only after
 * that lets the detector see it. Its return value is the children's result, so the detector never
 * changes whether an event counts as handled.
 */
package com.talnetix.amparcat.ui.widgets;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchableWrapper extends FrameLayout {

	private OnMapTouchListener mMapTouchListener;
	private GestureDetector gestureDetector;

	/**
	 * The listener must not be null, because each down, up and cancel calls it without a check.
	 */
	public TouchableWrapper(Context context, OnMapTouchListener mapTouchListener) {
		super(context);
		mMapTouchListener = mapTouchListener;
		gestureDetector = new GestureDetector(context, new MapGestureListener());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// getAction is compared raw, so extra fingers' pointer down and up events never match.
		// Only the first finger's down and the final up or cancel are reported.
		int eventaction = event.getAction();

		switch (eventaction) {
			case MotionEvent.ACTION_DOWN:
				mMapTouchListener.onMapTouched();
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mMapTouchListener.onMapTouchDismissed();
				break;

		}

		final boolean ret = super.dispatchTouchEvent(event);
		Log.d("TouchableWrapper", "dispatchTouchEvent event.action=" + event.getAction()
				+ ", ret=" + ret);

		// Runs after the children, so the detector sees the whole event stream regardless of what
		// the children returned, and its own result is ignored.
		gestureDetector.onTouchEvent(event);

		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	class MapGestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

		@Override
		public boolean onDown(MotionEvent motionEvent) {
			System.out.println("******onDown*******");
			return true;
		}

		@Override
		public void onShowPress(MotionEvent motionEvent) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent motionEvent) {
			System.out.println("******onSingleTapUp*******");
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent motionEvent) {

		}

		@Override
		public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
			return false;
		}

		/**
		 * The double-tap callback is the only gesture callback here that reaches the listener; it
		 * receives the second tap's event.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent motionEvent) {
			System.out.println("******onDoubleTap*******");
			mMapTouchListener.onMapDoubleTap(motionEvent);
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent motionEvent) {
			return false;
		}
	}

	/**
	 * The object passed to the constructor gets all three callbacks. onMapTouched and
	 * onMapTouchDismissed bracket each touch sequence, and onMapDoubleTap may come in between.
	 */
	public interface OnMapTouchListener {
		void onMapTouched();
		void onMapTouchDismissed();
		void onMapDoubleTap(MotionEvent motionEvent);
	}
}
