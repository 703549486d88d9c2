package com.talnetix.amparcat.utils.chrome;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/**
 * Relays Custom Tabs service events to a callback held only weakly, so this connection does not
 * keep the callback reachable once its owner drops it.
 */
public class ServiceConnection extends CustomTabsServiceConnection {

	// A weak reference to the service connection callback
	private WeakReference<ServiceConnectionCallback> mConnectionCallback;

	public ServiceConnection(ServiceConnectionCallback connectionCallback) {
		mConnectionCallback = new WeakReference<>(connectionCallback);
	}

	@Override
	public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
		// Notify the callback that the service is connected
		ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
		// If the callback has already been collected, the event is dropped silently.
		if (connectionCallback != null) connectionCallback.onServiceConnected(client);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Notify the callback that the service has been disconnected
		ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
		if (connectionCallback != null) connectionCallback.onServiceDisconnected();
	}

}
