// Stand-in for the bundled com.talrator SDK's channel event listener.
package com.talrator.channels;

/**
 * Event codes: 11 login done, 12 login failed, 13 login cancelled, 14 login in progress, 20 before
 * logout; param is the current user info JSON.
 */
public interface IChannelEventListener {
    void onChannelEvent(int event, Object param);
}
