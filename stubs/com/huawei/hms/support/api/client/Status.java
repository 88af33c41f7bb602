// Stand-in for HMS status: code, message, optional resolving PendingIntent.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class Status {
    private final int code;
    private final String message;
    private final PendingIntent resolution;
    public Status(int code, String message) { this(code, message, null); }

    public Status(int code, String message, PendingIntent resolution) {
        this.code = code;
        this.message = message;
        this.resolution = resolution;
    }

    public int getStatusCode() { return code; }
    public String getStatusMessage() { return message; }
    public PendingIntent getResolution() { return resolution; }
    public boolean hasResolution() { return resolution != null; }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
