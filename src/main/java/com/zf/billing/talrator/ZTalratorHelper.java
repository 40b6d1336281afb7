/*
 * Exposes extra Talrator SDK features to the game: per-index gift data, logout, promo codes, the
 * exit prompt, more games and login tracking. Its package-private activity, view and promo fields
 * are shared with the listener and task classes, which post SDK calls to the UI thread and native
 * notifications to the GL thread. Settings.Instance must be set for setup, isChinaTelecom and the
 * account switch.
 */
package com.zf.billing.talrator;

import android.app.Activity;
import android.app.Application;
import android.opengl.GLSurfaceView;
import android.util.Base64;

import com.talrator.billing.MyBilling;
import com.talrator.billing.TalraTorExitCallback;
import com.talrator.channels.IChannelEventListener;
import com.talrator.common.Consts;
import com.talrator.common.PromoCodeSystem;
import com.talrator.common.Settings;

import org.json.JSONObject;

public class ZTalratorHelper {
	
	private static final String TAG = "TalratorHelper";
	final Activity m_activity;
	final GLSurfaceView m_view;
	final PromoCodeSystem m_promoCodeSystem;
	final PromoCodeSystem.PromoCodeCallback m_promoCodeCallback = new PromoCodeListener(this);
	final IChannelEventListener m_channelListener = new ChannelListener(this);

	static native void nativeSetReward(String rewardJSON);
	static native void nativeAfterLogin(String userID);
	static native void nativeBeforeLogout(String userID);

	public ZTalratorHelper(Activity activity, GLSurfaceView view) {
		m_activity = activity;
		m_view = view;
		m_promoCodeSystem = new PromoCodeSystem(activity);
	}
	
	/**
	 * Returns 0 when the music flag is 0 and 7 when it is 1. Any other value returns state
	 * unchanged.
	 */
	public static int loadState(int state) {
		switch (MyBilling.isMusicEnabled()) {
		case 0:
			state = 0;
			break;
		case 1:
			state = 7;
			break;
		}
		return state;
	}
	
	public static void onCreate(Application app) {
		MyBilling.applicationHeater(app);
	}
	
	public static void onExit(Activity activity) {
		MyBilling.exit(activity, new TalraTorExitCallback(new ExitListener(activity)));
	}
	
	public void onMoreGames() {
		MyBilling.viewMoreGames(m_activity);
	}
	
	public void onGamePause() {
		MyBilling.onGameEventPauseGame();
	}
	
	public boolean shouldShowLogoutButton() {
		return MyBilling.isShowLogoutButton();
	}
	
	public void onLogout() {
		m_activity.runOnUiThread(new LogoutTask(this));
	}
	
	public void showPromoCode() {
		m_activity.runOnUiThread(new PromoDialogTask(this));
	}

	public String getGiftText(String billingIndex) {
		return MyBilling.getIAPGiftText(billingIndex);
	}
	
	public int getGiftAmount(String billingIndex) {
		return MyBilling.getIAPGiftAmountForBillingIndex(billingIndex);
	}
	
	public long getGiftTime(String billingIndex) {
		return MyBilling.getIAPGiftRemainingTimeForBillingIndex(billingIndex);
	}
	
	public boolean getGiftEnabled(String billingIndex) {
		return MyBilling.isIAPGiftEnabledForBillingIndex(billingIndex);
	}
	
	public boolean getGiftShown(String billingIndex) {
		return MyBilling.isIAPGiftDialogShownForBillingIndex(billingIndex);
	}
	
	public void setGiftShown(String billingIndex, boolean shown) {
		MyBilling.setIAPGiftDialogShownForBillingIndex(billingIndex, shown); 
	}

	public void setup() {
		// The listener is added before checkLogin so it is already registered when login events
		// are dispatched.
		Settings.Instance.getChannelSdk().addListener(m_channelListener);
		Settings.Instance.getChannelSdk().checkLogin();
	}
	
	public boolean isChinaTelecom() {
		// The comparison starts from the constant, so a null operator gives false instead of
		// throwing.
		return Consts.Operators.ChinaTelecom.equals(Settings.Instance.getOperator()); 
	}
	
	public static String getUserId() {
		String userId = "";
		try {
			// Reads user_unique_identifier from the user info JSON and encodes it as URL-safe
			// Base64 with no padding or line breaks, so a 5-byte id becomes 7 characters.
			userId = new JSONObject(MyBilling.getCurrentUserInfo()).getString("user_unique_identifier");
			userId = Base64.encodeToString(userId.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (Exception ex) {
			// Any failure leaves the value assigned so far, so missing or unparsable user info
			// yields "".
			ex.printStackTrace();
		}
		
		return userId;
	}
}
