// Stand-in for Huawei IAP SKU detail query.
package com.huawei.hms.support.api.entity.iap;

import java.util.List;

public class SkuDetailReq {
    public int priceType;
    public List<String> skuIds;
}
