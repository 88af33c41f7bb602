// Stand-in for Huawei IAP buy-with-price request.
package com.huawei.hms.support.api.entity.iap;

public class GetBuyIntentWithPriceReq {
    public String productId;
    public String productName;
    public String amount;
    public String currency;
    public String country;
    public int priceType;
}
