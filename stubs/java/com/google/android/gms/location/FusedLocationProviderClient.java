/*
 * Stand-in for Google Play services' FusedLocationProviderClient, answering from Android's own
 * LocationManager and its enabled providers.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
    private final Context context;
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known location of the enabled providers, null when there is none. */
    public Task<Location> getLastLocation() {
        // Takes the newest fix of LocationManager's enabled providers; Play services answers from
        // its fused provider.
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        source.trySetResult(newest);
        return source.getTask();
    }

    /**
     * A current fix from the provider that fits the priority (null when none comes); fails when
     * no provider is enabled. Cancelling the token ends the request.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>(token);
        String provider = pickProvider(priority);
        if (provider == null) {
            source.trySetException(new ApiException("No location provider is enabled"));
            return source.getTask();
        }
        CancellationSignal signal = new CancellationSignal();
        token.onCanceledRequested(signal::cancel);
        if (!signal.isCanceled()) {
            locationManager.getCurrentLocation(provider, signal, context.getMainExecutor(), source::trySetResult);
        }
        return source.getTask();
    }

    private String pickProvider(int priority) {
        List<String> enabled = locationManager.getProviders(true);
        String first = priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        String second = first.equals(LocationManager.GPS_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (enabled.contains(first)) return first;
        if (enabled.contains(second)) return second;
        return null;
    }
}
