// Stand-in for Huawei IAP client: answers unpaid; only a test's setPaidResult pays and owns.
package com.huawei.hms.support.api.iap.json;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.iap.*;
import com.huawei.hms.support.api.iap.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.util.*;
import org.json.JSONObject;

public class IapClient {
    public static final String ACTION_CHECKOUT = "hms.action.CHECKOUT";
    public static final int CANCELLED = 60000;
    private static KeyPair keys;
    private static String paidData;
    private static String paidSignature;
    private final Activity activity;
    IapClient(Activity activity) { this.activity = activity; }

    // Test hook: later buy results are paid with these, and getPurchases reports them as owned
    // and unconsumed (null data: unpaid again, nothing owned).
    public static void setPaidResult(String purchaseData, String signature) {
        paidData = purchaseData;
        paidSignature = signature;
    }

    public Task<IsBillingSupportedResult> isBillingSupported() { return Task.of(new IsBillingSupportedResult(0)); }
    /**
     * Returns an empty list with code 0 for any request, whereas the real client returns details
     * of the requested products.
     */
    public Task<SkuDetailResult> getSkuDetail(SkuDetailReq req) { return Task.of(new SkuDetailResult(0, new ArrayList<>())); }

    public Task<GetBuyIntentResult> getBuyIntentWithPrice(GetBuyIntentWithPriceReq req) {
        Log.i("HMS", "buy " + req.productId + " for " + req.amount);
        Map<String, String> order = new HashMap<>();
        order.put("productId", req.productId);
        order.put("productName", req.productName);
        order.put("amount", req.amount);
        order.put("currency", req.currency);
        String data = new JSONObject(order).toString();
        PendingIntent pi = PendingIntent.getActivity(activity, 0, new Intent(ACTION_CHECKOUT), PendingIntent.FLAG_IMMUTABLE);
        return Task.of(new GetBuyIntentResult(new Status(0, "ok", pi), data, sign(data)));
    }

    public BuyResultInfo getBuyResultInfoFromIntent(Intent data) {
        // The intent is ignored here; the real client reads the result from the intent the
        // checkout activity returns.
        return paidData == null ? new BuyResultInfo(CANCELLED, null, null) : new BuyResultInfo(0, paidData, paidSignature);
    }

    public Task<GetPurchasesResult> getPurchases(GetPurchaseReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        if (paidData != null) {
            data.add(paidData);
            signatures.add(paidSignature);
        }
        return Task.of(new GetPurchasesResult(data, signatures));
    }

    public Task<ConsumePurchaseResult> consumePurchase(ConsumePurchaseReq req) {
        Log.i("HMS", "consumed: " + req.purchaseToken);
        // Succeeds for any token and leaves paidData set, so getPurchases still lists the item; a
        // real consume removes it from what is owned.
        return Task.of(new ConsumePurchaseResult(0));
    }

    // Signed with a key pair of the stand-in's own, which no app key verifies.
    private static synchronized String sign(String data) {
        try {
            if (keys == null) keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(keys.getPrivate());
            signer.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
