// Stand-in for HMS pending result: result known, delivered at once.
package com.huawei.hms.support.api.client;

public class PendingResult<R> {
    private final R result;
    public PendingResult(R result) { this.result = result; }
    public void setResultCallback(ResultCallback<R> callback) { callback.onResult(result); }
}
