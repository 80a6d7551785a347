/*
 * Checks purchases through the host's pay and subPay commands. Each needs a login, places an order
 * on the backend with its pay type, and then opens the billing screen.
 * GooglePurchase.setPaidForTest decides whether that screen returns unpaid, answering Cancel, or
 * paid, answering Success after notify. A paid result handed back a second time is refused by the
 * server.
 */
package com.mirodex.projectc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.pay.GooglePurchase;
import com.google.pay.PurchaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PayTest extends SdkTestCase {
    /**
     * Order fields shared by the tests; each case adds rolelevel or goodsPrice.
     */
    private static final String ORDER = "\"ext\":\"e1\",\"goodsId\":\"gem_120\",\"goodsName\":\"120 gems\","
            + "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"sId\":\"1\",\"cpOrderId\":\"cp-1\"";

    @Test
    public void payOrdersAndAnUnpaidPurchaseIsCancelled() throws Exception {
        host.line("FYJa pay {" + ORDER + ",\"rolelevel\":\"2\"}");
        assertEquals("Fail", unity("FYJapanPayCallback").getString("status"));
        assertTrue(printed("activity started").isEmpty());

        String uid = quickLogin();
        host.line("FYJa pay {" + ORDER + ",\"rolelevel\":\"2\"}");
        // The second order line is the one checked. By the end there are still only two order
        // lines and two pay callbacks, so the pay without rolelevel sent neither.
        assertOne(printed("backend pay/sdk/v2/order ").subList(1, 2), " pay_type=1 ", " goods_id=gem_120 ", " role_level=2 ",
                " cp_order_id=cp-1 ", " userid=" + uid + " ");
        assertEquals("Cancel", unity("FYJapanPayCallback").getString("status"));

        host.line("FYJa pay {" + ORDER + "}");
        assertEquals(2, printed("backend pay/sdk/v2/order ").size());
        assertEquals(2, printed("FYJapanPayCallback").size());
    }

    @Test
    public void subPayOrdersASubscription() throws Exception {
        host.line("FYJa quickLogin {}");
        host.line("FYJa subPay {" + ORDER + ",\"goodsPrice\":\"980\"}");
        assertOne(printed("backend pay/sdk/v2/order "), " pay_type=2 ", " goods_price=980 ", " goods_id=gem_120 ");
        assertEquals("Cancel", unity("FYJapanPayCallback").getString("status"));
    }

    @Test
    public void aPaidPurchaseIsCheckedAndTheSameResultAgainIsRefused() throws Exception {
        // Makes the billing screen return a paid purchase; restore turns this off after the test.
        GooglePurchase.setPaidForTest(true);
        host.line("FYJa quickLogin {}");
        host.line("FYJa pay {" + ORDER + ",\"rolelevel\":\"2\"}");
        JSONObject paid = unity("FYJapanPayCallback");
        assertEquals("Success", paid.getString("status"));
        assertEquals("gem_120", paid.getString("goodsId"));
        assertOne(printed("backend pay/sdk/v2/notify "), " oid=" + paid.getString("platformOrderId") + " ");

        // The billing screen's result handed to the activity a second time: the server has it paid.
        ProjectCActivity activity = host.controller.get();
        // Rebuilds the billing screen from the intent the activity started, then passes its result
        // to onActivityResult with request code 10001, as if it came back again.
        Intent buy = shadowOf(activity).getNextStartedActivity();
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(PurchaseActivity.class, buy).setup().get());
        activity.onActivityResult(10001, screen.getResultCode(), screen.getResultIntent());
        // Any host command; it is run so the second notify's answer is handled before the checks.
        host.line("@sdk isLogin");
        assertEquals(2, printed("backend pay/sdk/v2/notify ").size());
        JSONObject refused = unity("FYJapanPayCallback");
        assertEquals("Fail", refused.getString("status"));
        assertEquals("order already paid", refused.getString("message"));
    }
}
