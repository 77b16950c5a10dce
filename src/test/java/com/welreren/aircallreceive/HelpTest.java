/*
 * Robolectric tests of HelpActivity's sections: tapping a header opens its section and hides the
 * others, and a second tap closes it. The call section starts open.
 */
package com.welreren.aircallreceive;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/**
	 * JUnit makes a new test instance per test, so each test gets a newly set up screen.
	 */
	HelpActivity help = Robolectric.setupActivity(HelpActivity.class);

	private int visibility(int id) {
		return help.findViewById(id).getVisibility();
	}

	@Test
	public void mediaHeaderOpensItsSectionAndClosesTheOthers() {
		help.findViewById(R.id.tvMediaExpander).performClick();
		assertEquals(View.VISIBLE, visibility(R.id.llHelpMedia));
		assertEquals(View.GONE, visibility(R.id.llHelpCall));
		help.findViewById(R.id.tvMediaExpander).performClick();
		assertEquals(View.GONE, visibility(R.id.llHelpMedia));
	}

	@Test
	public void firstTapOnTheOpenCallHeaderClosesIt() {
		// The call section is open from the start, so the first tap closes it.
		assertEquals(View.VISIBLE, visibility(R.id.llHelpCall));
		help.findViewById(R.id.tvCallExpander).performClick();
		assertEquals(View.GONE, visibility(R.id.llHelpCall));
	}
}
