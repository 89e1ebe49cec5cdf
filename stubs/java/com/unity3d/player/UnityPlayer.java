package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's messaging to its scripts: prints each message and keeps it.
 */
public class UnityPlayer {
	/** Each message as "object.method(arg)", in order. */
	public static final List<String> messages = new ArrayList<>();

	public static void UnitySendMessage(String object, String method, String arg) {
		String message = object + "." + method + "(" + arg + ")";
		messages.add(message);
		System.out.println("UnitySendMessage " + message);
	}
}
