/*
 * Builds the per-test sandbox class loader from Robolectric's default configuration, keeping two
 * package trees out of it.
 */
package com.brimeno.fruit_net;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The project's one test runner. android-all carries ~20 old org.apache.http classes that would
 * shadow httpclient 4.5's copies inside the sandbox, so that package comes from the test class
 * path; the replacement server (stubserver) is loaded once per JVM, outside the sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The builder starts from the default configuration, so only these two exclusions change;
        // the trailing dots restrict each exclusion to that package and its subpackages.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("stubserver.")
                .build();
    }
}
