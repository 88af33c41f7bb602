// Stand-in for Huawei IAP buy intent result.
package com.huawei.hms.support.api.iap;

import com.huawei.hms.support.api.client.Status;

public class GetBuyIntentResult {
    private final Status status;
    private final String data;
    private final String signature;

    public GetBuyIntentResult(Status status, String data, String signature) {
        this.status = status;
        this.data = data;
        this.signature = signature;
    }

    public Status getStatus() { return status; }
    public String getPaymentData() { return data; }
    public String getPaymentSignature() { return signature; }
}
