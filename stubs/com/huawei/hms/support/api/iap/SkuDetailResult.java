// Stand-in for Huawei IAP SKU detail result.
package com.huawei.hms.support.api.iap;

import java.util.List;

public class SkuDetailResult {
    private final int returnCode;
    private final List<String> skus;

    public SkuDetailResult(int returnCode, List<String> skus) {
        this.returnCode = returnCode;
        this.skus = skus;
    }

    public int getReturnCode() { return returnCode; }
    public List<String> getSkuList() { return skus; }
}
