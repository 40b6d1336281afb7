// Stand-in for the Unity player: it prints each message sent to a Unity game object.
package com.unity3d.player;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unlike Unity, which calls the named method on the named game object's scripts, nothing
        // is invoked here.
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
