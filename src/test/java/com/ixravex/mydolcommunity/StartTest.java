/*
 * Robolectric test that, with the server running and the tutorial marked done, launching the app
 * logged out ends on the login screen with its container shown.
 */
package com.ixravex.mydolcommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixravex.mydolcommunity.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher's first screen when logged out: the login screen (the first run's tutorial is in TimelineJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity launch() {
        return host.launch(AppHost.launcher());
    }

    @Test
    public void loggedOutShowsTheLoginScreenAfterTheSplash() throws Exception {
        host.startServer();
        // Marks the tutorial done so the launcher skips the tutorial popup and goes on to the
        // login check.
        PreferenceUtil.putBoolean(AppHost.app(), "BooleanPreference_DESCRIPTION_COMPLETE", true);
        Activity screen = launch();
        assertEquals(LoginActivity_.class, screen.getClass());
        assertTrue(AppHost.texts(screen).toString(), screen.findViewById(R.id.container).isShown());
    }
}
