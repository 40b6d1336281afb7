// Stand-in for the bundled com.talrator SDK's billing result.
package com.talrator.billing;

import org.json.JSONObject;

/**
 * Result codes: 1 paid, 2 not paid, any other cancelled.
 */
public class BillingResult {

    private final int resultCode;
    private final String billingIndex;

    BillingResult(int resultCode, String billingIndex) {
        this.resultCode = resultCode;
        this.billingIndex = billingIndex;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getBillingIndex() {
        return billingIndex;
    }

    String toJSON() {
        return "{\"result_code\":" + resultCode + ",\"billing_index\":" + JSONObject.quote(billingIndex) + "}";
    }
}
