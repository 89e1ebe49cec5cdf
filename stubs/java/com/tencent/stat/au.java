package com.tencent.stat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the statistics SDK's dispatcher: keeps what it is handed, copying each list as it
 * arrives.
 */
public class au {
	public final List<Object> received = new ArrayList<>();

	static void access$3800(au dispatcher, f item) {
		dispatcher.received.add(item);
	}

	static void access$3900(au dispatcher, List items, int value, boolean option) {
		dispatcher.received.add(new ArrayList<Object>(items));
	}

	static void access$4000(au dispatcher, List items, boolean option) {
		dispatcher.received.add(new ArrayList<Object>(items));
	}
}
