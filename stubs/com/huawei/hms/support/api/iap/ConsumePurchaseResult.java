// Stand-in for Huawei IAP consume result.
package com.huawei.hms.support.api.iap;

public class ConsumePurchaseResult {
    private final int returnCode;
    public ConsumePurchaseResult(int returnCode) { this.returnCode = returnCode; }
    public int getReturnCode() { return returnCode; }
}
