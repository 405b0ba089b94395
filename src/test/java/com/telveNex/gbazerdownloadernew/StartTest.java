/*
 * Checks that a fresh start lands on the welcome destination with a WelcomeFragment on screen.
 */
package com.telveNex.gbazerdownloadernew;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void startShowsTheWelcomeScreen() {
        start();
        assertEquals(R.id.welcomeFragment, nav().getCurrentDestination().getId());
        assertEquals(WelcomeFragment.class, screen().getClass());
    }
}
