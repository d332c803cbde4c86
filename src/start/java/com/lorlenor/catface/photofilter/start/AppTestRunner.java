/*
 * Starts the loopback file server once, in the runner's constructor, before Robolectric loads the
 * app, so the endpoint properties already exist; an IOException fails the whole test class.
 */
package com.lorlenor.catface.photofilter.start;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Robolectric, with the server stand-in running before the app starts.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            StubServer.start();
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }
}
