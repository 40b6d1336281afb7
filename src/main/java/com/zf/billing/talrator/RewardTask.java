/*
 * Runs on the GL thread and hands the reward object, serialized as JSON text, to nativeSetReward.
 */
package com.zf.billing.talrator;

import org.json.JSONObject;

class RewardTask implements Runnable {
	final PromoCodeListener owner;
	final JSONObject rewards;

	RewardTask(PromoCodeListener owner, JSONObject rewards) {
		this.owner = owner;
		this.rewards = rewards;
	}
	
	@Override
	public void run() {
		ZTalratorHelper.nativeSetReward(rewards.toString());
	}
}
