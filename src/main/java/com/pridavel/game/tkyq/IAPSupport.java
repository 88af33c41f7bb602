package com.pridavel.game.tkyq;

import android.util.Base64;
import android.util.Log;

import com.huawei.hms.support.api.entity.iap.GetBuyIntentWithPriceReq;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class IAPSupport {
    private static final String TAG = "IAPSupport";

    /**
     * The app's IAP public key (base64 X.509), from AppGallery Connect.
     */
    public static final String IAP_PUBLIC_KEY = "YOUR_IAP_PUBLIC_KEY";

    /**
     * A request to buy a consumable product (price type 0) at the given price, in CNY.
     */
    public static GetBuyIntentWithPriceReq createGetBuyIntentWithPriceReq(String productName, String price) {
        GetBuyIntentWithPriceReq req = new GetBuyIntentWithPriceReq();
        req.priceType = 0;
        req.productId = productName;
        req.productName = productName;
        req.amount = price;
        req.currency = "CNY";
        req.country = "CN";
        return req;
    }

    /**
     * Whether sign is the base64 SHA256WithRSA signature of content under the app's IAP key.
     */
    public static boolean doCheck(String content, String sign) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(IAP_PUBLIC_KEY, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(key);
            signature.update(content.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "doCheck failed: " + e);
            return false;
        }
    }
}
