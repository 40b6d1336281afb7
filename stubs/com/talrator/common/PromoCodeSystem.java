// Stand-in for the bundled com.talrator SDK's promo code system. The promo service that checks a
// code is not rebuilt: only codes registered by registerCode are known, and a code marked used is
// refused.
package com.talrator.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class PromoCodeSystem {

    private static final Map<String, PromoCodeResult.Reward[]> codes = new HashMap<String, PromoCodeResult.Reward[]>();
    private final Activity activity;

    public PromoCodeSystem(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: the service will accept code with these rewards. */
    public static void registerCode(String code, PromoCodeResult.Reward... rewards) {
        codes.put(code, rewards);
    }

    /** Asks for a code; OK sends it to the service and the answer to callback. */
    public void showDefaultDialog(final PromoCodeCallback callback) {
        final EditText input = new EditText(activity);
        new AlertDialog.Builder(activity)
            .setTitle("Promo code")
            .setView(input)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onResultReceived(check(input.getText().toString()));
                }
            })
            .show();
    }

    /** An error result has no rewards. */
    private PromoCodeResult check(String code) {
        PromoCodeResult.Reward[] rewards = codes.get(code);
        if (rewards == null)
            return new PromoCodeResult(code, new PromoCodeResult.Reward[0], "Unknown promo code");
        if (prefs().getBoolean("promo_used_" + code, false))
            return new PromoCodeResult(code, new PromoCodeResult.Reward[0], "Promo code already used");
        return new PromoCodeResult(code, rewards, null);
    }

    public void setPromoCodeUsed(String code) {
        prefs().edit().putBoolean("promo_used_" + code, true).apply();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("MySDK", 0);
    }

    public interface PromoCodeCallback {
        void onResultReceived(PromoCodeResult result);
    }

    public static class PromoCodeResult {
        private final String promo_code;
        private final Reward[] rewards;
        private final String error_message;

        PromoCodeResult(String promo_code, Reward[] rewards, String error_message) {
            this.promo_code = promo_code;
            this.rewards = rewards;
            this.error_message = error_message;
        }

        public String getPromo_code() {
            return promo_code;
        }

        public Reward[] getRewards() {
            return rewards;
        }

        public String getError_message() {
            return error_message;
        }

        public static class Reward {
            private final String type;
            private final int amount;

            public Reward(String type, int amount) {
                this.type = type;
                this.amount = amount;
            }

            public String getType() {
                return type;
            }

            public int getAmount() {
                return amount;
            }
        }
    }
}
