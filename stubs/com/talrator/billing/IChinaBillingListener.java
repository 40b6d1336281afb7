// Stand-in for the bundled com.talrator SDK's carrier billing result listener.
package com.talrator.billing;

public interface IChinaBillingListener {
    void onChinaBillingResult(BillingResult result);
}
