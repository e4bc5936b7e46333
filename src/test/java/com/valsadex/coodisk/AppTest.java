/*
 * Records an uncaught throwable from any thread and rethrows it at the end of the test, only after
 * AppRun.resetLibraries has run.
 */
package com.valsadex.coodisk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests of the program in Robolectric, with WDApplication from the manifest. A crash on one of the program's
 * threads fails the test instead of ending the JVM the way the program's crash handler ends the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * volatile: set on the crashing thread and read on the test thread; a later crash replaces an
     * earlier one.
     */
    private volatile Throwable crash;

    @Before
    public void failOnCrash() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crash = e;
        });
    }

    @After
    public void resetLibrariesForTheNextApplication() throws Throwable {
        AppRun.resetLibraries();
        if (crash != null) throw crash;
    }
}
