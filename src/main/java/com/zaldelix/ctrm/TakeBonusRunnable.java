/*
 * A Runnable that calls CTRMActivity.takeBonus on whichever thread runs it, so the call can be
 * posted to a handler or an executor.
 */
package com.zaldelix.ctrm;

class TakeBonusRunnable implements Runnable
{
    final CTRMActivity activity;

    TakeBonusRunnable(final CTRMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    	activity.takeBonus();
    }
}
