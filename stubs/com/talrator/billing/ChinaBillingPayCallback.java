// Stand-in for the bundled com.talrator SDK's pay callback: the biller answers a purchase to its
// listener.
package com.talrator.billing;

public class ChinaBillingPayCallback {

    final IChinaBillingListener listener;

    public ChinaBillingPayCallback(IChinaBillingListener listener) {
        this.listener = listener;
    }
}
