/*
 * Runs av, aw and az objects against one au. It checks, through the entries in au's received list
 * and the size of items, when the list is passed on and when it is emptied.
 */
package com.tencent.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DispatchTest {
	@Test
	public void listsAreHandedOverWholeAndClearedOnlyWhenAsked() {
		au dispatcher = new au();
		List<Object> items = new ArrayList<>(Arrays.asList("a", "b"));
		new av(dispatcher, items, 3, true, false).run();
		// With the last flag false, items keeps both elements after the run.
		assertEquals(Arrays.asList("a", "b"), items);
		new aw(dispatcher, items, true, false).run();
		new av(dispatcher, items, 3, true, true).run();
		// Index 2 is the third entry, so the test expects the two earlier runs to have added
		// entries 0 and 1.
		assertEquals(Arrays.asList("a", "b"), dispatcher.received.get(2));
		assertEquals(0, items.size());
		items.add("c");
		new aw(dispatcher, items, true, true).run();
		assertEquals(Arrays.asList("c"), dispatcher.received.get(3));
		assertEquals(0, items.size());
		f item = new f();
		new az(dispatcher, item).run();
		// assertSame: the very object given to az must be the one recorded, not a copy.
		assertSame(item, dispatcher.received.get(4));
	}
}
