// Stand-in Google Play purchase screen, opened through GooglePurchase.getBuyIntent by
// agent.pay.GooglePayImpl; its result goes back through GooglePayImpl.onActivityResult.
package com.google.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.UUID;

/**
 * Answers unpaid: RESULT_CANCELED with RESPONSE_CODE 1. Only after
 * GooglePurchase.setPaidForTest(true): RESULT_OK, RESPONSE_CODE 0, INAPP_PURCHASE_DATA (the
 * purchase JSON) and INAPP_DATA_SIGNATURE (Base64 of the SHA-256 of that JSON's UTF-8 bytes).
 */
public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set at once, with no screen shown, whereas Google Play waits for the user.
        if (!GooglePurchase.paidForTest) {
            setResult(RESULT_CANCELED, new Intent()
                    .putExtra(GooglePurchase.RESPONSE_CODE, GooglePurchase.BILLING_RESPONSE_RESULT_USER_CANCELED));
        } else {
            String purchaseData = purchaseJson(getIntent().getStringExtra(GooglePurchase.EXTRA_SKU),
                    getIntent().getStringExtra(GooglePurchase.EXTRA_DEVELOPER_PAYLOAD));
            setResult(RESULT_OK, new Intent()
                    .putExtra(GooglePurchase.RESPONSE_CODE, GooglePurchase.BILLING_RESPONSE_RESULT_OK)
                    .putExtra(GooglePurchase.INAPP_PURCHASE_DATA, purchaseData)
                    .putExtra(GooglePurchase.INAPP_DATA_SIGNATURE, sign(purchaseData)));
        }
        finish();
    }

    private String purchaseJson(String sku, String developerPayload) {
        try {
            return new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", getPackageName())
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", developerPayload)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike Google Play billing, which returns an RSA signature of the purchase data made with
     * the app's key, this is an unkeyed SHA-256 digest.
     */
    private static String sign(String purchaseData) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(purchaseData.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
