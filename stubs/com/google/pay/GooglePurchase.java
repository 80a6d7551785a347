// Stand-in for the Google Play billing library, used by agent.pay.GooglePayImpl: the buy
// intent opens the stand-in screen PurchaseActivity, which answers unpaid.
package com.google.pay;

import android.content.Context;
import android.content.Intent;

public final class GooglePurchase {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    /** Extras of the buy intent. */
    static final String EXTRA_SKU = "sku";
    static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";

    /** Only setPaidForTest changes it; nothing else may make the screen pay. */
    static volatile boolean paidForTest;

    private GooglePurchase() {
    }

    public static Intent getBuyIntent(Context context, String sku, String itemType, String developerPayload) {
        return new Intent(context, PurchaseActivity.class)
                .putExtra(EXTRA_SKU, sku)
                .putExtra(EXTRA_DEVELOPER_PAYLOAD, developerPayload);
    }

    /**
     * For tests only: true makes PurchaseActivity answer paid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
