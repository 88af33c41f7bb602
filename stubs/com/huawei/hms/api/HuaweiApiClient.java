// Stand-in for HMS API client: connect() succeeds at once.
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;

public class HuaweiApiClient {
    private ConnectionCallbacks callbacks;
    private boolean connected;
    HuaweiApiClient(ConnectionCallbacks callbacks) { this.callbacks = callbacks; }

    /**
     * The stub connects at once and calls onConnected synchronously, so it never waits or fails
     * the way an HMS connection can.
     */
    public void connect(Activity activity) {
        connected = true;
        if (callbacks != null) callbacks.onConnected();
    }

    public void disconnect() { connected = false; }

    public boolean isConnected() { return connected; }
    public void setConnectionCallbacks(ConnectionCallbacks callbacks) { this.callbacks = callbacks; }

    public interface ConnectionCallbacks {
        void onConnected();
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private ConnectionCallbacks callbacks;
        public Builder(Context context) {}
        public Builder addApi(Object api) { return this; }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * The listener is dropped, so onConnectionFailed is never called.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) { return this; }
        public HuaweiApiClient build() { return new HuaweiApiClient(callbacks); }
    }
}
