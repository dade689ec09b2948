/*
 * Drives the app's LocationManager and PermissionsManager in a Robolectric activity. Providers and
 * fixes come from the shadow location manager, and the listener writes each callback as a string
 * into mEvents, in order. The tests then compare that list with the expected sequence.
 */
package cz.syrerio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.provider.Settings;

import cz.syrerio.app.utils.LocationManager;
import cz.syrerio.app.utils.PermissionsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private final List<String> mEvents = new ArrayList<>();
    private Activity mActivity;
    private ShadowLocationManager mLocationManager;

    @Before
    public void setUp() {
        // A fresh activity and shadow per test, so provider state and recorded events do not carry
        // over.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mLocationManager = shadowOf((android.location.LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE));
    }

    private void check() {
        // 7 is the request code the settings screen must later be started with.
        new LocationManager(mActivity, 7).setOnLocationListener(new LocationManager.OnLocationListener() {
            @Override public void onLocationFound(Location location) { mEvents.add("found " + location.getLatitude()); }
            @Override public void onLocationSearch(boolean isSearching) { mEvents.add("search " + isSearching); }
            @Override public void onLocationFailed() { mEvents.add("failed"); }
        }).checkLocationSettings();
        // Runs callbacks posted to the main looper, so events are recorded before the assertions.
        ShadowLooper.idleMainLooper();
    }

    private static Location location(double latitude) {
        Location location = new Location(android.location.LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(14.3);
        // Both the wall-clock and elapsed-realtime stamps are set to now, so the fix carries
        // current times.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void lastAndCurrentLocationAreReported() {
        mLocationManager.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        mLocationManager.simulateLocation(location(48.8));
        check();
        // The fix is reported twice, each time after a search ends: once as the last known
        // location and once as the current one.
        assertEquals(List.of("search true", "search false", "found 48.8", "search false", "found 48.8"), mEvents);
    }

    @Test
    public void noLocationFails() {
        mLocationManager.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        check();
        // Moves the looper clock forward 60 seconds, letting delayed callbacks run; by then the
        // search has ended with one failure.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(List.of("search true", "search false", "failed"), mEvents);
    }

    @Test
    public void providersOffStartTheSettingsScreenForResult() {
        mLocationManager.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        mLocationManager.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        // With both providers off, the settings screen is started for result with code 7, and the
        // listener hears nothing.
        check();
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
        assertEquals(7, started.requestCode);
        assertTrue(mEvents.isEmpty());
    }

    @Test
    public void permissionsAreAskedForUntilGranted() {
        PermissionsManager permissions = new PermissionsManager(mActivity,
                List.of(Manifest.permission.ACCESS_FINE_LOCATION), 3);
        // Without the permission the check fails and a request goes out with code 3.
        assertFalse(permissions.checkPermissions());
        assertEquals(3, shadowOf(mActivity).getLastRequestedPermission().requestCode);

        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(permissions.checkPermissions());
        // The outcome depends on grantResults: all granted gives true, while any denial or an
        // empty array gives false.
        assertTrue(permissions.processPermissionsResult(3, new String[0], new int[]{PackageManager.PERMISSION_GRANTED}));
        assertFalse(permissions.processPermissionsResult(3, new String[0], new int[]{PackageManager.PERMISSION_DENIED}));
        assertFalse(permissions.processPermissionsResult(3, new String[0], new int[0]));
    }
}
