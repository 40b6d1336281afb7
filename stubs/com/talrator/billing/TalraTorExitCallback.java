// Stand-in for the bundled com.talrator SDK's exit callback: the biller tells its listener the
// user's choice.
package com.talrator.billing;

public class TalraTorExitCallback {

    final ITalraTorExitCallbackListener listener;

    public TalraTorExitCallback(ITalraTorExitCallbackListener listener) {
        this.listener = listener;
    }
}
