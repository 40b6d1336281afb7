// Stand-in for the bundled com.talrator SDK's biller base: what MyBilling asks of a carrier biller.
package com.talrator.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.talrator.common.Consts;

abstract class AbstractBiller {
    abstract void applicationHeater(Application ap);
    abstract void initialiseFromActivity(Activity activity);
    abstract void doBilling(Context ctx, String sdk_billing_index, ChinaBillingPayCallback callback);
    abstract Boolean isBillingIndexEnabled(String sdk_billing_index);
    abstract String getPriceForBillingIndex(String sdk_billing_index);
    abstract int getAmountForBillingIndex(String sdk_billing_index);
    abstract String getNormalDiscountForBillingIndex(String sdk_billing_index);
    abstract int getIAPGiftAmountForBillingIndex(String sdk_billing_index);
    abstract boolean isIAPGiftEnabledForBillingIndex(String sdk_billing_index);
    abstract String getIAPGiftText(String sdk_billing_index);
    abstract long getIAPGiftRemainingTimeForBillingIndex(String sdk_billing_index);
    abstract boolean isIAPGiftDialogShownForBillingIndex(String sdk_billing_index);
    abstract void setIAPGiftDialogShownForBillingIndex(String sdk_billing_index, boolean giftDialogShown);
    /** 1 music on, 0 off. */
    abstract int isMusicEnabled();
    abstract void exit(Context ctx, TalraTorExitCallback callback);
    abstract void viewMoreGames(Context ctx);
    abstract void viewMoreGames(Context ctx, Consts.GameStore gameStore);
    abstract void onActivityLifeCycle(int lifeCycleId, Context ctx);
    abstract void onActivityLifeCycle(int lifeCycleId, Intent intent);
    abstract void onGameEvent(int event);
}
