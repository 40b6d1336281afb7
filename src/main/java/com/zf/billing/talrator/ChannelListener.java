/*
 * Reacts to channel SDK events by logging the current user info and scheduling follow-up work.
 * Account switching runs on the UI thread, while the login and logout notifications for native
 * code are queued on the GL thread through the helper's view.
 */
package com.zf.billing.talrator;

import android.util.Log;

import com.talrator.billing.MyBilling;
import com.talrator.channels.IChannelEventListener;

class ChannelListener implements IChannelEventListener {

	final ZTalratorHelper helper;
	
	ChannelListener(ZTalratorHelper helper) {
		this.helper = helper;			
	}
	
    @Override
    public void onChannelEvent(int event, Object param) {
        // Code 14 only logs, and unlisted codes are ignored.
        switch (event) {
        case 12:
        	// 尝试切换用户
        	Log.i("TalratorHelper", "Login faild. Current user info is: " + MyBilling.getCurrentUserInfo());
        	helper.m_activity.runOnUiThread(new SwitchAccountTask(this));
            break;
        case 11:
        	// 用户登录完成后的回调
        	Log.i("TalratorHelper", "Current user info is: " + MyBilling.getCurrentUserInfo());
        	// Unlike the logout case, AfterLoginTask reads the user id only when the GL thread
        	// runs it, not when the event arrives.
        	helper.m_view.queueEvent(new AfterLoginTask(this));
            break;
        case 14:
            Log.i("TalratorHelper", "Login in progress. Please wait.");
            break;
        case 13:
            Log.i("TalratorHelper", "Login was cancelled. Current user info is: " + MyBilling.getCurrentUserInfo());
        	// 用户取消登录需要执行的操作
        	helper.m_view.queueEvent(new AfterLoginCancelTask(this));
            break;
        case 20:
        	// 用户登出前需要执行的操作
        	Log.i("TalratorHelper", "Logging out user info is: " + MyBilling.getCurrentUserInfo());
        	helper.m_view.queueEvent(new BeforeLogoutTask(this));
            break;
        default:
            break;
        }
    }	
}
