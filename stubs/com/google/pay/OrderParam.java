// Stand-in for the billing library's purchase result holder, used by SdkApi.verifyPurchase
// (sent to the SDK server as receipt_data) and filled by agent.pay.GooglePayImpl.
package com.google.pay;

public class OrderParam {
    public String purchaseData;
    public String dataSignature;
    public String currBuyType;
    public int responseCode;
    public int resultCode;
}
