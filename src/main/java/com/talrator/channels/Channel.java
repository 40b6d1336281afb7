/*
 * Provides a default channel that simulates account flows without a real login service.
 * initializeChannel stores the activity and, from two flags in the "MySDK" preference file,
 * schedules a login success or failure 5000 ms later on a Handler. Login state is the static
 * userID, authPartner and userUniqueIdentifier plus the isLoginCompleted and isLoginResultOk
 * flags; getCurrentUserInfo turns it into a JSON string sent with each FireEvent. doLogout, with
 * multi-user support on, clears the identity and opens doSwitchAccount's dialog, whose buttons set
 * a new identity and fire events. That dialog needs mAct, set by initializeChannel or
 * doLogout(Activity).
 */
package com.talrator.channels;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrator.common.Log;
import com.talrator.common.Settings;

public class Channel extends AbstractChannel
{
	/**
	 * Parent for the account dialog; null until initializeChannel or doLogout(Activity) sets it.
	 */
	private Activity mAct;
	private boolean isInitialized = false;
	/**
	 * Never set true in this class, so MyBilling.exit never deinitialises this channel.
	 */
	private boolean hasExitDialog = false;
	private boolean exitOnDeinit = false;
	/**
	 * Built with the no-argument constructor, so posted runnables run on the looper of the thread
	 * that creates the Channel.
	 */
	private Handler mHandler = new Handler();
	
	/**
	 * These identity fields are static, so all Channel instances share them. Until a login sets
	 * them, they are empty, as with no account.
	 */
	public static String userID = ""; 
	public static String authPartner = ""; 
	public static String userUniqueIdentifier = ""; 

	@Override
	public void applicationHeater(Application ap) 
	{
	}
		
	@Override
	public void initializeChannel(Activity activity)
	{
		Log.e("MySDK Channel", "Hello from Default Channel");
		isInitialized = true; 
		mAct = activity;
		// Preference file "MySDK". DelayedLogin is checked first; when it is set, DelayedFail is
		// ignored.
		SharedPreferences prefs = activity.getSharedPreferences("MySDK", Context.MODE_PRIVATE);
		// Either branch clears both login flags at once, so login reads as pending for the 5000 ms
		// until the posted runnable runs.
		if (prefs.getBoolean("DelayedLogin", false)) {
			isLoginCompleted = false;
			isLoginResultOk = false;
			mHandler.postDelayed(new Runnable(){
						@Override
						public void run() {
							// Sets a fixed identity, giving userUniqueIdentifier "auth3-12345",
							// then fires 11 with that JSON.
							isLoginCompleted = true;
							isLoginResultOk = true;
							Channel.userID = "12345";
							Channel.authPartner = "auth3";
							Channel.userUniqueIdentifier = Channel.authPartner + "-" + Channel.userID;
							FireEvent(11, getCurrentUserInfo());
						}}, 5000);
		} else if (prefs.getBoolean("DelayedFail", false)) {
			isLoginCompleted = false;
			isLoginResultOk = false;
			mHandler.postDelayed(new Runnable(){
						@Override
						public void run()
						{
							// Marks login complete but leaves isLoginResultOk false, and clears
							// the identity before firing 12.
							isLoginCompleted = true;
							Channel.userID = "";
							Channel.authPartner = "";
							Channel.userUniqueIdentifier = "";
							FireEvent(12, getCurrentUserInfo());
						}}, 5000);
		}
		
	}

	@Override
	public void deinitializeChannel()
	{
		isInitialized = false;	
	}

	@Override
	public void onActivityLifeCycle(int lifeCycleId)
	{
	
	}

	@Override
	public boolean isInitialized()
	{
		return isInitialized;
	}
	
	@Override
	public boolean hasExitDialog()
	{
		return hasExitDialog;
	}
	
	@Override
	public boolean exitOnDeinit()
	{
		return exitOnDeinit;
	}

	@Override
	public void onGameEvent(int event)
	{
		Log.i("MySDK Common Java", "Channel Game Event called with GameEventID " + event);	
	}
	
	
	
	@Override
	public String getCurrentUserInfo()
	{
		String returnValue;
		
		// Without multi-user support the reply always has empty ids and auth_partner "guest",
		// whatever the static fields hold. With it, after the Account 2 button the reply carries
		// user_unique_identifier "auth2-12345", user_id "12345" and auth_partner "auth2".
		if (!Settings.Instance.getMultiUserSuppoprt()) { 
			returnValue = "{ \"result\":\"true\",\"user_unique_identifier\":\"\",\n\"user_id\":\"\",\n\"auth_partner\":\"guest\"\n}";
		}
		else
	returnValue = "{ \"result\":\"true\",\"user_unique_identifier\":\"" + userUniqueIdentifier + "\",\n\"user_id\":\"" + userID + "\",\n\"auth_partner\":\"" + authPartner + "\"\n}";
	
	Log.i("MySDK Channel", "Channel getCurrentUserInfo() is going to return " + returnValue);
	return returnValue;
	}
	 

	@Override
	public void doLogout(Activity act)
	{
		// Stores the activity first so the dialog from doSwitchAccount has a current parent.
		mAct = act;
		doLogout();
	}
	
	@Override 
	public void doLogout() { 
	
	if(!Settings.Instance.getMultiUserSuppoprt()){
		Log.i("MySDK Common Java","Logout stub called. Multi-account support ");
		}
	else{
		// Fires 20 with the old identity before clearing it, so listeners still receive the
		// account being left.
		FireEvent(20, getCurrentUserInfo());
		userID = "";
		userUniqueIdentifier = "";
		authPartner = ""; 
		doSwitchAccount();
		}
	}
	
	@Override
	public void doSwitchAccount() { //Test stub for multi-user account switching: shows a dialog to pick an account
		
		// mAct must already be set here by initializeChannel or doLogout(Activity).
		final Dialog dialog = new Dialog(mAct); 
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		  	lp.setMargins(20, 10, 20, 10); 
		 
		 
		 Button btnAccount1 = new Button(mAct);  
		  btnAccount1.setText("Account 1");  
		 btnAccount1.setTextColor(-39424);  
		 btnAccount1.setLayoutParams(lp);   
		 btnAccount1.setOnClickListener(new View.OnClickListener() {  
		  @Override   
		  public void onClick(View v)  
		  {      
		   dialog.dismiss();  
		   // Each account button runs the same order: dismiss, fire 20 with the current identity,
		   // mark login pending, set the new identity, mark it complete and successful, then fire
		   // 11 with the new JSON.
		   FireEvent(20, getCurrentUserInfo()); 
		   isLoginCompleted = false;
		   isLoginResultOk = false;
		   Channel.userID = "12345";
		   Channel.authPartner = "auth1";
		   Channel.userUniqueIdentifier = Channel.authPartner + "-" + Channel.userID;
		   isLoginCompleted = true;
		   isLoginResultOk = true;
		   FireEvent(11, getCurrentUserInfo()); 
		   } 
		  });
		 
		  Button btnAccount2 = new Button(	mAct); 
		  btnAccount2.setText("Account 2"); 
		  btnAccount2.setTextColor(-39424); 
		 btnAccount2.setLayoutParams(lp); 
		 btnAccount2.setOnClickListener(new View.OnClickListener() {  
		  @Override   
		 public void onClick(View v)  
		 {      
		   dialog.dismiss(); 
		   FireEvent(20, getCurrentUserInfo()); 
		   isLoginCompleted = false;
		   isLoginResultOk = false;
		   Channel.userID = "12345";
		   Channel.authPartner = "auth2";
		   Channel.userUniqueIdentifier = Channel.authPartner + "-" + Channel.userID;
		   isLoginCompleted = true;
		   isLoginResultOk = true;
		   FireEvent(11, getCurrentUserInfo()); 
		   } 
		  });
		 
		 Button btnAccount3 = new Button(mAct); 
		 btnAccount3.setText("Delayed login"); 
		 btnAccount3.setTextColor(-39424); 
		 btnAccount3.setLayoutParams(lp); 
		 btnAccount3.setOnClickListener(new View.OnClickListener() {  
		  @Override 
		  public void onClick(View v) {      
		   // Unlike the other buttons, this clears the flags before firing 20, and the new
		   // identity arrives 5000 ms later through mHandler.
		   dialog.dismiss(); 
		   isLoginCompleted = false;
		   isLoginResultOk = false;
		   FireEvent(20, getCurrentUserInfo());
		   mHandler.postDelayed(new Runnable(){
				@Override
				public void run() {
						Channel.userID = "12345";
						Channel.authPartner = "auth3";
						Channel.userUniqueIdentifier = Channel.authPartner + "-" + Channel.userID;
						isLoginCompleted = true;
						isLoginResultOk = true;
						FireEvent(11, getCurrentUserInfo());
				}}, 5000);
		  }         
		 }); 
		 
		 Button btnguest = new Button(mAct);  
		 btnguest.setText("No account"); 
		 btnguest.setTextColor(-39424); 
		 btnguest.setLayoutParams(lp); 
		 btnguest.setOnClickListener(new View.OnClickListener() {  
		  @Override 
		  public void onClick(View v) {
		   dialog.dismiss(); 
		   FireEvent(20, getCurrentUserInfo()); 
		   isLoginCompleted = false;
		   isLoginResultOk = false;
		   // No account clears the identity but still reports a completed, successful login with
		   // 11.
		   Channel.userID = "";
		   Channel.authPartner = "";
		   Channel.userUniqueIdentifier = "";
		   isLoginCompleted = true;
		   isLoginResultOk = true;
		   FireEvent(11, getCurrentUserInfo());  
		   } 
		 }); 
		 
		 Button btnCancel = new Button(mAct); 
		 btnCancel.setText("Cancel"); 
		 btnCancel.setTextColor(-39424); 
		 btnCancel.setLayoutParams(lp); 
		 btnCancel.setOnClickListener(new View.OnClickListener() {  
		  @Override 
		  public void onClick(View v) {      
		   dialog.dismiss(); 
		   // Cancel clears the identity like No account, but ends with 13 instead of 11.
		   FireEvent(20, getCurrentUserInfo()); 
		   isLoginCompleted = false;
		   isLoginResultOk = false;
		   Channel.userID = "";
		   Channel.authPartner = "";
		   Channel.userUniqueIdentifier = "";
		   isLoginCompleted = true;
		   isLoginResultOk = true;
		   FireEvent(13, getCurrentUserInfo()); 
		   } 
		 }); 
		 
		 LinearLayout.LayoutParams LLParam    = new LinearLayout.LayoutParams( 	LinearLayout.LayoutParams.WRAP_CONTENT,
		 		LinearLayout.LayoutParams.WRAP_CONTENT ); 
		 LinearLayout  layout    = new LinearLayout( mAct ); 
		 layout.setLayoutParams( LLParam );
		 layout.setGravity( Gravity.CENTER ); 
		 layout.setOrientation( LinearLayout.VERTICAL );  
		 // Stacked in an order unlike creation order: Account 1, Account 2, No account, Delayed
		 // login, Cancel.
		 layout.addView( btnAccount1 );
		 layout.addView( btnAccount2 ); 
		 layout.addView( btnguest );   
		 layout.addView( btnAccount3 );
		 layout.addView( btnCancel );
		 
		 RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 	RelativeLayout.LayoutParams.WRAP_CONTENT);     
		 // The panel is centered, pinned to the bottom and lifted 50 px.
		 panelParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		 panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		 panelParams.bottomMargin = 50;   
		   
		  RelativeLayout myLayout = new RelativeLayout(mAct);
		  RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);    
		  myLayout.setLayoutParams( layoutParams );    
		  myLayout.addView( layout ,panelParams);
		   
		  // The title feature must be requested before setContentView, or Android throws.
		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		  dialog.setContentView(myLayout);   
		  Window window =  dialog.getWindow();  
		  // Stretches the window to fill the screen so the full-size RelativeLayout can place the
		  // panel near the bottom.
		  window.setLayout(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);  
		  dialog.show(); 
		
	}
}
