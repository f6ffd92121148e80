package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Map;
import java.util.Properties;

/**
 * The start command (README): Robolectric is the phone here. It starts the stand-in server, the
 * application and the launcher screen, follows the screens that open, prints the texts shown and
 * writes target/screen.png. The app's preferences are kept in target/appdata between runs, as a
 * phone keeps an app's data. -Dtap=id1,id2 taps views by their id name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The two preference files kept between runs: the app's default preferences and the cookie
     * store, so a login made in one run is still there in the next.
     */
    private static final String[] PREFS = {"com.ixravex.mydolcommunity_preferences", "CookiePrefsFile"};
    private static final File DATA = new File("target/appdata");

    @Test
    public void start() throws Exception {
        // Restored before anything launches, so the launcher's first screen already sees the saved
        // login and flags.
        for (String name : PREFS) restore(name);
        AppHost host = new AppHost().startServer();
        Intent launcher = AppHost.launcher();
        Activity screen = host.launch(launcher);
        show(screen);
        // -Dtap=id1,id2 taps those views in turn, as a person would, and follows what opens.
        for (String id : System.getProperty("tap", "").split(",")) {
            if (id.isEmpty()) continue;
            System.out.println("Tap: " + id);
            screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName())).performClick();
            screen = host.follow();
            show(screen);
        }
        AppHost.screenshot(screen, new File("target/screen.png"));
        System.out.println("Screenshot: target/screen.png");
        // Saved after the taps, so a login or setting made during this run is kept for the next
        // one.
        for (String name : PREFS) save(name);
        host.stop();
    }

    private static void show(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppHost.texts(screen, true)) System.out.println("  " + text);
    }

    private static SharedPreferences prefs(String name) {
        return AppHost.app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void save(String name) throws Exception {
        Properties p = new Properties();
        for (Map.Entry<String, ?> e : prefs(name).getAll().entrySet()) {
            Object v = e.getValue();
            // Each value is written with a one-letter type tag: true becomes "btrue", 42L becomes
            // "l42" and an int 5 becomes "i5". Any other type is tagged "s" and comes back as a
            // string.
            p.setProperty(e.getKey(), (v instanceof Boolean ? "b" : v instanceof Long ? "l"
                    : v instanceof Integer ? "i" : "s") + v);
        }
        DATA.mkdirs();
        try (FileWriter w = new FileWriter(new File(DATA, name + ".properties"))) {
            p.store(w, null);
        }
    }

    private static void restore(String name) throws Exception {
        File f = new File(DATA, name + ".properties");
        // On a first run there is no file, and the preferences start empty.
        if (!f.exists()) return;
        Properties p = new Properties();
        try (FileReader r = new FileReader(f)) {
            p.load(r);
        }
        SharedPreferences.Editor e = prefs(name).edit();
        for (String key : p.stringPropertyNames()) {
            // The first character is the type tag written by save and the rest is the value. Save
            // always writes the tag, so the value has at least one character.
            String v = p.getProperty(key).substring(1);
            switch (p.getProperty(key).charAt(0)) {
                case 'b': e.putBoolean(key, Boolean.parseBoolean(v)); break;
                case 'l': e.putLong(key, Long.parseLong(v)); break;
                case 'i': e.putInt(key, Integer.parseInt(v)); break;
                default: e.putString(key, v);
            }
        }
        // commit writes before returning, so the values are in place when the launcher reads them.
        e.commit();
    }
}
