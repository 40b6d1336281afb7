// Stand-in for the bundled com.talrator SDK's channel base: listeners, events and the login state.
package com.talrator.channels;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.talrator.common.Settings;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChannel {

    private final List<IChannelEventListener> listeners = new ArrayList<IChannelEventListener>();
    /** A plain start is a completed guest login. */
    protected boolean isLoginCompleted = true;
    protected boolean isLoginResultOk = true;

    public abstract void applicationHeater(Application ap);
    public abstract void initializeChannel(Activity activity);
    public abstract void deinitializeChannel();
    public abstract void onActivityLifeCycle(int lifeCycleId);
    public abstract boolean isInitialized();
    public abstract boolean hasExitDialog();
    public abstract boolean exitOnDeinit();
    public abstract void onGameEvent(int event);
    public abstract String getCurrentUserInfo();
    public abstract void doLogout(Activity act);
    public abstract void doLogout();
    public abstract void doSwitchAccount();

    public void addListener(IChannelEventListener listener) {
        listeners.add(listener);
    }

    protected void FireEvent(int event, Object param) {
        for (IChannelEventListener listener : listeners)
            listener.onChannelEvent(event, param);
    }

    /** Reports the login state: 14 in progress, 11 done, 12 failed. */
    public void checkLogin() {
        if (!isLoginCompleted)
            FireEvent(14, getCurrentUserInfo());
        else
            FireEvent(isLoginResultOk ? 11 : 12, getCurrentUserInfo());
    }

    public void onActivityLifeCycle(int lifeCycleId, Intent intent) {
    }

    public void onActivityLifeCycle(int lifeCycleId, Intent data, int requestCode, int resultCode) {
    }

    /** Logging out switches accounts, so it is offered only with multi-user support. */
    public boolean isShowLogoutButton() {
        return Settings.Instance.getMultiUserSuppoprt();
    }

    public boolean hasShareAPI() {
        return false;
    }

    public void SharePictureAndText(Context ctx, String text, String absoluteImagePath) {
    }
}
