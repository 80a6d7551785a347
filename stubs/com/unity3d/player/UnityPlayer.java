// Stand-in for the Unity player host, used by com.mirodex.projectc.ProjectCActivity to send
// SDK results back to the game: the message is printed instead.
package com.unity3d.player;

public class UnityPlayer {

    /**
     * Prints "UnitySendMessage obj method msg" to System.out.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        System.out.println("UnitySendMessage " + obj + " " + method + " " + msg);
    }
}
