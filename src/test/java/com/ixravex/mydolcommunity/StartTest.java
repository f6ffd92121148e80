package com.ixravex.mydolcommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixravex.mydolcommunity.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher's first screens: the tutorial on a first run, the login screen when logged out. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity launch() {
        return host.launch(AppHost.app().getPackageManager()
                .getLaunchIntentForPackage(AppHost.app().getPackageName()));
    }

    @Test
    public void firstRunShowsTheTutorial() {
        Activity screen = launch();
        assertEquals("com.ixravex.mydolcommunity.popup.DescriptionPopup_", screen.getClass().getName());
    }

    @Test
    public void loggedOutShowsTheLoginScreenAfterTheSplash() throws Exception {
        host.startServer();
        PreferenceUtil.putBoolean(AppHost.app(), "BooleanPreference_DESCRIPTION_COMPLETE", true);
        Activity screen = launch();
        assertEquals(LoginActivity_.class, screen.getClass());
        assertTrue(AppHost.texts(screen).toString(), screen.findViewById(R.id.container).isShown());
    }
}
