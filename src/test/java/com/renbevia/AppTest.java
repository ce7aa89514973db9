package com.renbevia;

import com.renbevia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the tests that run the app: a fresh stand-in server and driver for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandInServer server;
    protected AppDriver app;

    @Before
    public void startServer() {
        server = new StandInServer().start();
        app = new AppDriver(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
