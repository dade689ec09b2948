/*
 * Stand-in for Google Play services' SettingsClient, answering from Android's own LocationManager:
 * the settings suffice when a location provider is enabled; otherwise the failure resolves by
 * opening the location settings screen.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        // Ignores the request's priorities; Play services checks what each request needs.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            source.trySetResult(new LocationSettingsResponse());
        } else {
            source.trySetException(new ResolvableApiException("Location is off",
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        }
        return source.getTask();
    }
}
