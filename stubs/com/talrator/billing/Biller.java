// Stand-in for the carrier billing service: it does not charge. Every purchase is answered unpaid
// (result code 2) unless a test's own call to setAnswer sets another answer; exit asks the user to
// confirm; no gift is offered.
package com.talrator.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.talrator.common.Consts;
import com.talrator.common.Log;

import java.util.HashSet;
import java.util.Set;

public class Biller extends AbstractBiller {

    private static int answer = 2;
    private final Set<String> giftDialogShown = new HashSet<String>();

    /** Test hook: the result code later purchases are answered with. */
    public static void setAnswer(int resultCode) {
        answer = resultCode;
    }

    @Override
    void applicationHeater(Application ap) {
    }

    @Override
    void initialiseFromActivity(Activity activity) {
    }

    @Override
    void doBilling(Context ctx, String sdk_billing_index, ChinaBillingPayCallback callback) {
        callback.listener.onChinaBillingResult(new BillingResult(answer, sdk_billing_index));
    }

    @Override
    Boolean isBillingIndexEnabled(String sdk_billing_index) {
        return true;
    }

    @Override
    String getPriceForBillingIndex(String sdk_billing_index) {
        return "";
    }

    @Override
    int getAmountForBillingIndex(String sdk_billing_index) {
        return 0;
    }

    @Override
    String getNormalDiscountForBillingIndex(String sdk_billing_index) {
        return "";
    }

    @Override
    int getIAPGiftAmountForBillingIndex(String sdk_billing_index) {
        return 0;
    }

    @Override
    boolean isIAPGiftEnabledForBillingIndex(String sdk_billing_index) {
        return false;
    }

    @Override
    String getIAPGiftText(String sdk_billing_index) {
        return "";
    }

    @Override
    long getIAPGiftRemainingTimeForBillingIndex(String sdk_billing_index) {
        return 0;
    }

    @Override
    boolean isIAPGiftDialogShownForBillingIndex(String sdk_billing_index) {
        return giftDialogShown.contains(sdk_billing_index);
    }

    @Override
    void setIAPGiftDialogShownForBillingIndex(String sdk_billing_index, boolean shown) {
        if (shown)
            giftDialogShown.add(sdk_billing_index);
        else
            giftDialogShown.remove(sdk_billing_index);
    }

    @Override
    int isMusicEnabled() {
        return 1;
    }

    @Override
    void exit(Context ctx, final TalraTorExitCallback callback) {
        new AlertDialog.Builder(ctx)
            .setMessage("Exit the game?")
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.listener.onConfirmExit();
                }
            })
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.listener.onCancelExit();
                }
            })
            .show();
    }

    @Override
    void viewMoreGames(Context ctx) {
        Log.i("MySDK Biller", "More games: no store in this build");
    }

    @Override
    void viewMoreGames(Context ctx, Consts.GameStore gameStore) {
        viewMoreGames(ctx);
    }

    @Override
    void onActivityLifeCycle(int lifeCycleId, Context ctx) {
    }

    @Override
    void onActivityLifeCycle(int lifeCycleId, Intent intent) {
    }

    @Override
    void onGameEvent(int event) {
    }
}
