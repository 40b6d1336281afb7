/*
 * Gives the host app and Unity code static access to one billing object and one channel object,
 * both created together in applicationHeater. Calls must start with applicationHeater from the
 * Application, then initializeApp from the activity. Every other method reads the two static
 * fields without a null check, so calling one earlier throws NullPointerException. Purchases and
 * price or gift queries go to the biller; login, logout, sharing and user info go to the channel;
 * lifecycle and game events go to both with the same numeric id. The Unity variants wrap callbacks
 * so results reach a named game object through UnityPlayer.UnitySendMessage.
 */
package com.talrator.billing;

import android.app.Activity;
import android.content.Context;

import com.talrator.channels.AbstractChannel;
import com.talrator.channels.Channel;
import com.talrator.common.Consts;
import com.talrator.common.Log;
import com.talrator.common.Settings;
import com.unity3d.player.UnityPlayer;

public class MyBilling
{
    
    /**
     * Package-private, unlike channel; both stay null until applicationHeater assigns them and are
     * shared by every static method.
     */
    static AbstractBiller biller; 
	private static AbstractChannel channel; 

    public static void applicationHeater(android.app.Application ap)
    {
    	Log.i("MySDK Billing Java","ApplicationHeater called");
    	
    	biller = new Biller(); 
    	channel = new Channel();
    	
    	// The channel is handed the Application before the biller.
    	channel.applicationHeater(ap);
    	biller.applicationHeater(ap);
    }

    public static void initializeApp(android.app.Activity activity)
    {
    	// This is the only method that checks the fields; the message names the call that must
    	// come first.
    	if(channel == null || biller == null)
    		throw new NullPointerException("Channel and/or Biller is not properly initialized. Make sure MyBilling.applicationHeater() is called in Application class.");
    	
    	// Registers the channel with the shared Settings before either object initialises from the
    	// activity.
    	Settings.Instance.setChannelSdk(channel);
    	
    	channel.initializeChannel(activity);
    	biller.initialiseFromActivity(activity);
    } 

    /**
     * The callback is passed through unchanged; doBillingUnity builds one from a listener instead.
     */
    public static void doBilling(android.content.Context ctx, String sdk_billing_index, ChinaBillingPayCallback chinaCallback)
    {    	
    	biller.doBilling(ctx, sdk_billing_index, chinaCallback);
    }
    
    public static Boolean isBillingIndexEnabled(String sdk_billing_index)
    {
    	return biller.isBillingIndexEnabled(sdk_billing_index);
    }

    public static String getPriceForBillingIndex(String sdk_billing_index)
    {
    	return biller.getPriceForBillingIndex(sdk_billing_index);
    }

    public static int getAmountForBillingIndex(String sdk_billing_index)
    {
    	return biller.getAmountForBillingIndex(sdk_billing_index);
    }

    public static String getNormalDiscountForBillingIndex(String sdk_billing_index)
    {
    	return biller.getNormalDiscountForBillingIndex(sdk_billing_index);
    }
    
    public static int getIAPGiftAmountForBillingIndex(String sdk_billing_index)
    {
    	return biller.getIAPGiftAmountForBillingIndex(sdk_billing_index);
    }
    
    public static boolean isIAPGiftEnabledForBillingIndex(String sdk_billing_index)
    {
    	return biller.isIAPGiftEnabledForBillingIndex(sdk_billing_index);
    }

    public static String getIAPGiftText(String sdk_billing_index)
    {
    	return biller.getIAPGiftText(sdk_billing_index);
    }
    
    public static long getIAPGiftRemainingTimeForBillingIndex(String sdk_billing_index)
    {
    	return biller.getIAPGiftRemainingTimeForBillingIndex(sdk_billing_index);
    }
    
    public static boolean isIAPGiftDialogShownForBillingIndex(String sdk_billing_index)
    {
    	return biller.isIAPGiftDialogShownForBillingIndex(sdk_billing_index);
    }
    
    public static void setIAPGiftDialogShownForBillingIndex(String sdk_billing_index, boolean giftDialogShown)
    {
    	biller.setIAPGiftDialogShownForBillingIndex(sdk_billing_index, giftDialogShown);
    }
    
    /**
     * Returns the biller's int as is, not a boolean.
     */
    public static int isMusicEnabled()
    {    	
    	return biller.isMusicEnabled();    	
    }

    public static void exit(android.content.Context ctx, TalraTorExitCallback callback)
    {
    	// The channel is deinitialised before the biller's exit only when it reports an exit
    	// dialog; Channel never sets that flag, so it stays initialised.
    	if(channel.hasExitDialog())
    	    channel.deinitializeChannel();
    	
    	biller.exit(ctx, callback);
    }
    
    public static void viewMoreGames(android.content.Context ctx)
    {
    	biller.viewMoreGames(ctx);
    }
    
    public static void viewMoreGames(android.content.Context context, Consts.GameStore gameStore)
    {
    	biller.viewMoreGames(context, gameStore);
    }
    
    
    /**
     * Each lifecycle forwarder sends biller and channel the same id: create 1, start 2, restart 3,
     * resume 4, pause 5, stop 6, destroy 7, new intent 8, activity result 9. Only the biller also
     * gets the Context.
     */
    public static void onPause(android.content.Context ctx)
    {
    	biller.onActivityLifeCycle(5, ctx);
    	channel.onActivityLifeCycle(5);
    }
    
    public static void onResume(android.content.Context ctx)
    {
    	biller.onActivityLifeCycle(4, ctx);
    	channel.onActivityLifeCycle(4);
    }    
    
    public static void onCreate(android.content.Context ctx)
    {
    	biller.onActivityLifeCycle(1, ctx);
    	channel.onActivityLifeCycle(1);
    }
    
    
    public static void onDestroy(android.content.Context ctx)
    {
    	biller.onActivityLifeCycle(7, ctx);
    	channel.onActivityLifeCycle(7);
    }
    
    public static void onNewIntent(android.content.Intent intent) 
    {
    	// Both receive the Intent here in place of a Context.
    	biller.onActivityLifeCycle(8, intent);
    	channel.onActivityLifeCycle(8, intent);
    }
    
    public static void onStart(android.content.Context ctx)
    {
    	biller.onActivityLifeCycle(2, ctx);
    	channel.onActivityLifeCycle(2);
    }

    public static void onRestart(android.content.Context ctx)
    {
    	biller.onActivityLifeCycle(3, ctx);
    	channel.onActivityLifeCycle(3);
    }
    
    public static void onStop(android.content.Context ctx)
    {
    	biller.onActivityLifeCycle(6, ctx);
    	channel.onActivityLifeCycle(6);
    }
    
    public static void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
    {
    	// Only the channel hears activity results; the biller is not called.
    	channel.onActivityLifeCycle(9, data, requestCode, resultCode); 
    }
    
    public static void doBillingUnity(final android.content.Context ctx, String sdk_billing_index, final String gameObject, final String ML_function)
    {
    	// Forwards each billing result to Unity as JSON, using the object and method names
    	// captured from the call.
    	IChinaBillingListener listener = new IChinaBillingListener()
    	{
			@Override
			public void onChinaBillingResult(final BillingResult result)
			{
				// A ctx that is not an Activity makes this cast throw; a null ctx gives null, and
				// the message is then sent on the calling thread instead of the UI thread.
				android.app.Activity act = (android.app.Activity) ctx; 
				if(act != null)
				{
					act.runOnUiThread(new Runnable()
					{
						@Override
						public void run() 
						{
							UnityPlayer.UnitySendMessage(gameObject, ML_function, result.toJSON());
						}
					});
				}
				else
				{
					UnityPlayer.UnitySendMessage(gameObject, ML_function, result.toJSON());
				}				
			}
    	};
    	
    	ChinaBillingPayCallback chinaBillingCallback = new ChinaBillingPayCallback(listener);
    	
    	biller.doBilling(ctx, sdk_billing_index, chinaBillingCallback);
    
    }
    
    public static void exitUnity(final android.content.Context ctx, final String gameObject, final String ML_function2)
    {
    	// Confirm sends "1" and cancel sends "0" to the same Unity method, each through the same
    	// UI-thread check as doBillingUnity.
    	ITalraTorExitCallbackListener listener = new ITalraTorExitCallbackListener()
    	{
			@Override
			public void onConfirmExit()
			{
				android.app.Activity act = (android.app.Activity) ctx; 
				
				if(act != null)
				{
					act.runOnUiThread(new Runnable()
					{
						@Override
						public void run() 
						{
							UnityPlayer.UnitySendMessage(gameObject, ML_function2, "1");
						}
					});
				}
				else
				{
					UnityPlayer.UnitySendMessage(gameObject, ML_function2, "1");
				}				
			}

			
			@Override
			public void onCancelExit()
			{
				android.app.Activity act = (android.app.Activity) ctx; 

				if(act != null)
				{
					act.runOnUiThread(new Runnable() 
					{
						@Override
						public void run()
						{
							UnityPlayer.UnitySendMessage(gameObject, ML_function2, "0");
						}
					});
				}
				else
				{
					UnityPlayer.UnitySendMessage(gameObject, ML_function2, "0");
				}				
			}
    	};
    	
    	TalraTorExitCallback exitCallback = new TalraTorExitCallback(listener);
    	
    	// Goes through exit, so the channel deinit check applies here as well.
    	exit(ctx, exitCallback);    	
    } 
    
    public static void onGameEventPauseGame()
    {
    	// Game event 1 reaches the biller before the channel.
    	biller.onGameEvent(1);
    	channel.onGameEvent(1); 
    }
    
    /**
     * Checks if CMCC testing is passed or not
     * 
     * @return true if CMCC testing is passed, false otherwise
     */
    public static boolean isCMCCTestingPassed(){
    	return Settings.Instance.isCMCCTestingPassed();
    }
    
    /**
     * Checks the currently used operator
     * 
     * @return the current operator ID
     */
    
    public static String getOperatorID(){
    	return Settings.Instance.getOperator().toString();
    }
 
    public static boolean isShowLogoutButton(){
    	return channel.isShowLogoutButton();
    }
    
    public static void doLogout(){
    	channel.doLogout();
    }
    
    public static void doLogout(Context context){
    	// The cast requires an Activity; Channel stores it so the account dialog opened on logout
    	// has a parent.
    	channel.doLogout((Activity) context);
    }
    
    public static void SharePictureAndText(Context ctx, String text, String absoluteImagePath) {
    	if (channel.hasShareAPI())
    		channel.SharePictureAndText(ctx, text, absoluteImagePath);
    	else
    		ctx.startActivity(android.content.Intent.createChooser(new android.content.Intent(android.content.Intent.ACTION_SEND)
    				.setType("image/*").putExtra(android.content.Intent.EXTRA_TEXT, text)
    				.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(android.content.Intent.EXTRA_STREAM,
    						android.support.v4.content.FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".share", new java.io.File(absoluteImagePath))), null));
    }
    
    public static String getCurrentUserInfo() {
    	return channel.getCurrentUserInfo();
    }
    
}
