package cz.syrerio.app;

import cz.syrerio.app.service.repository.remote.ApiClient;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.manager.ManagerStandIn;

/**
 * Starts the manager stand-in with the setting pointing at it, and waits for work that crosses
 * threads to reach the main looper.
 */
public final class TestSupport {

    /**
     * The property is set only after the start so that it carries this manager's URL, replacing
     * any earlier one.
     */
    public static ManagerStandIn startManager() throws Exception {
        ManagerStandIn manager = ManagerStandIn.start();
        System.setProperty(ApiClient.MANAGER_URL_PROPERTY, manager.getUrl());
        return manager;
    }

    /** The stand-in for each test, with the setting pointing at it. */
    public static class Manager extends ExternalResource {
        private ManagerStandIn mStandIn;

        @Override
        protected void before() throws Exception {
            mStandIn = startManager();
        }

        @Override
        protected void after() {
            mStandIn.stop();
        }

        /**
         * Lets a test make the manager unreachable partway through. after() still calls stop again
         * at the end.
         */
        public void stop() {
            mStandIn.stop();
        }
    }

    /**
     * Polls every 20 ms for up to 15 s, idling the main looper before each check so posted work
     * runs. Throws AssertionError on timeout.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
