package com.telralor.android;

import com.telralor.backend.Backend;

import org.junit.rules.ExternalResource;

import java.io.IOException;

/**
 * Runs the backend stand-in for a test: started once on a free loopback port, pointed at by the
 * {@code server.url} property the app's ApiHttpClient reads, and reset to its seed before each test.
 * Use as {@code @Rule public final BackendRule backend = new BackendRule();}.
 */
public class BackendRule extends ExternalResource {

    private static Backend backend;

    @Override
    protected void before() throws IOException {
        if (backend == null) {
            backend = Backend.start(0);
        }
        System.setProperty("server.url", backend.url());
        backend.reset();
    }

    public Backend backend() {
        return backend;
    }
}
