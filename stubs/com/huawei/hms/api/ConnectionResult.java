// Stand-in for HMS connection result.
package com.huawei.hms.api;

/**
 * Holds no error code, only a message.
 */
public class ConnectionResult {
    private final String errorMessage;
    public ConnectionResult(String errorMessage) { this.errorMessage = errorMessage; }
    public String getErrorMessage() { return errorMessage; }
}
