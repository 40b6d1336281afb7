// Stand-in for the bundled com.talrator SDK's exit choice listener.
package com.talrator.billing;

public interface ITalraTorExitCallbackListener {
    void onConfirmExit();
    void onCancelExit();
}
