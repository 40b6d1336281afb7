/*
 * Handles a promo code result. When the result carries rewards, the code is marked used and the
 * rewards are gathered into a JSON object mapping each type to its amount, which RewardTask passes
 * to native code on the GL thread.
 */
package com.zf.billing.talrator;

import com.talrator.common.PromoCodeSystem;
import com.zf.util.Logger;

import org.json.JSONObject;

class PromoCodeListener implements PromoCodeSystem.PromoCodeCallback {
	
	final ZTalratorHelper helper;
	
	PromoCodeListener(ZTalratorHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onResultReceived(PromoCodeSystem.PromoCodeResult promoCodeResult) {

		try {
			PromoCodeSystem.PromoCodeResult.Reward[] rewards = promoCodeResult.getRewards();
			if (rewards.length > 0) {
				String promoCode = promoCodeResult.getPromo_code();
				Logger.debug("TalratorHelper", "PromoCode promo_code '" + promoCode + "'");
				// avoid using the promo code more than once
				helper.m_promoCodeSystem.setPromoCodeUsed(promoCode);

				JSONObject reward = new JSONObject();
				for (PromoCodeSystem.PromoCodeResult.Reward r : rewards) {
					String type = r.getType();
					int amount = r.getAmount();
					Logger.debug("TalratorHelper", type + " : " + amount);
					// If a type appears twice, the later amount wins, because put replaces the
					// earlier value.
					reward.put(type, amount);
				}
				helper.m_view.queueEvent(new RewardTask(this, reward));
			} else {
				Logger.debug("TalratorHelper", "PromoCode error_message: " + promoCodeResult.getError_message());
			}
		} catch (Exception ex) {
			// Any failure, including a null rewards array or a JSON error, is only printed, and no
			// reward is delivered.
			ex.printStackTrace();
		}
	}
}
