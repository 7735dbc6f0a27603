/*
 * Starts the server first so its URL is in the system property before AppHost runs, then runs
 * AppHost through JUnit, prints each failure's trace, and exits with 0 only when every test
 * passed, otherwise 1.
 */
package com.na517.lanvedor.launch;

import com.na517.lanvedor.server.ReplacementServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * A plain main(): Robolectric needs its JUnit runner to build the sandbox, so main() drives JUnit.
 * First it starts the replacement server (stubs/server) outside the sandbox, on a free local port,
 * and hands its address to AppHost in the system property lanvedor.server.
 */
public final class LaunchMain {
    public static void main(String[] args) throws Exception {
        System.setProperty("lanvedor.server", ReplacementServer.start().url());
        Result r = new JUnitCore().run(AppHost.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
