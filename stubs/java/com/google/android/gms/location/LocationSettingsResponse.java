/* Stand-in for Google Play services' LocationSettingsResponse: the settings allow a fix. */
package com.google.android.gms.location;

/**
 * Carries no settings states here, unlike Play services.
 */
public class LocationSettingsResponse {
}
