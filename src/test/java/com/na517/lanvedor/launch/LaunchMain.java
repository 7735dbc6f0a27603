package com.na517.lanvedor.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** A plain main(): Robolectric needs its JUnit runner to build the sandbox, so main() drives JUnit. */
public final class LaunchMain {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppHost.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
