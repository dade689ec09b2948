/*
 * Gets one device location from Google Play services' fused provider after checking that the
 * device settings meet a low-power location request. Call checkLocationSettings first: on success
 * it goes straight to getLocation. On a resolvable failure it opens the system settings dialog,
 * whose answer goes back to the activity under requestCode and is not handled here. In every other
 * case it reports failure. The listener must be set through setOnLocationListener before these
 * calls, or their results are lost.
 */
package cz.syrerio.app.utils

import android.app.Activity
import android.content.IntentSender
import android.location.Location
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.CancellationTokenSource

class LocationManager(
    private val activity: Activity,
    private val requestCode: Int,
) {

    /**
     * Every callback below uses a safe call, so events that happen before a listener is set are
     * dropped.
     */
    private var onLocationListener : OnLocationListener? = null

    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(activity)

    private val locationRequest: LocationRequest = createLocationRequest()

    /**
     * This one token is shared by getCurrentLocation, so stopSearching cancels the pending
     * current-location request.
     */
    private val cancellationTokenSource = CancellationTokenSource()

    private fun createLocationRequest() = LocationRequest.create().apply {
        // Only the settings check uses this request; getLocation passes the same priority to
        // getCurrentLocation itself.
        priority = LocationRequest.PRIORITY_LOW_POWER
    }

    fun checkLocationSettings() {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
        val client = LocationServices.getSettingsClient(activity)
        client.checkLocationSettings(builder.build()).let {
            it.addOnSuccessListener {
                getLocation()
            }
            it.addOnFailureListener { exception ->
                // Ask the user to enable location settings when the failure can be resolved;
                // otherwise the search fails at once
                if (exception is ResolvableApiException) {
                    try {
                        exception.startResolutionForResult(activity, requestCode)
                    } catch (_: IntentSender.SendIntentException) {
                        // If the dialog cannot be launched, this counts as a failure.
                        onLocationListener?.onLocationFailed()
                    }
                } else {
                    onLocationListener?.onLocationFailed()
                }
            }
        }
    }

    fun stopSearching() = cancellationTokenSource.cancel()

    fun getLocation() {
        // True goes out once for both requests below, and each result path sends false before it
        // reports.
        onLocationListener?.onLocationSearch(true)
        fusedLocationClient.lastLocation.apply {
            addOnSuccessListener {
                // A null cached location is ignored, so the current-location request alone decides
                // the outcome; when a cached fix exists, the listener gets onLocationFound twice.
                if (it != null) {
                    onLocationListener?.onLocationSearch(false)
                    onLocationListener?.onLocationFound(it)
                }
            }
        }
        fusedLocationClient.getCurrentLocation(
            LocationRequest.PRIORITY_LOW_POWER,
            cancellationTokenSource.token
        ).apply {
            addOnSuccessListener {
                if (it != null) {
                    onLocationListener?.onLocationSearch(false)
                    onLocationListener?.onLocationFound(it)
                } else {
                    onLocationListener?.onLocationSearch(false)
                    onLocationListener?.onLocationFailed()
                }
            }
            addOnFailureListener {
                onLocationListener?.onLocationSearch(false)
                onLocationListener?.onLocationFailed()
            }
        }
    }

    fun setOnLocationListener(listener: OnLocationListener) : LocationManager {
        onLocationListener = listener
        // Returning this lets callers chain the setter onto the constructor.
        return this
    }

    interface OnLocationListener {
        fun onLocationFound(location: Location)
        fun onLocationSearch(isSearching: Boolean)
        fun onLocationFailed()
    }
}
