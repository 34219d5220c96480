package com.syvitec.logistics.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubserver.StubServer;

/**
 * The start program: starts the stand-in backend (stubs/server), then runs {@link StartRun} under
 * Robolectric, which opens the app at its launcher screen and reports what it shows.
 * Run: mvn -q test-compile exec:exec
 */
public class StartApp {

    public static void main(String[] args) {
        StubServer.start();
        Result result = JUnitCore.runClasses(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
