package com.renbevia;

import com.renbevia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the server stand-ins, runs the app from its launcher under
 * Robolectric and prints the screen the user sees; -Dtaps="A,B" taps those texts in turn.
 * Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        StandInServer server = new StandInServer().start();
        try {
            AppDriver driver = new AppDriver(server).launchToWelcome();
            print(driver);
            for (String text : System.getProperty("taps", "").split(",")) {
                if (text.trim().isEmpty()) continue;
                System.out.println("== tap \"" + text.trim() + "\"");
                print(driver.tap(text.trim()));
            }
        } finally {
            server.stop();
        }
    }

    private static void print(AppDriver driver) {
        System.out.println("== " + driver.current().getClass().getSimpleName());
        for (String text : driver.screen()) System.out.println("  " + text);
    }
}
