/*
 * Takes a one-time snapshot at construction. It walks GPS and then the network provider, records
 * whether either is enabled, and keeps the first last-known location it gets. The getters only
 * read that snapshot, and showSettingsAlert lets the user turn a provider on.
 */
package com.obvora.youwillfounder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the device's last known position from its LocationManager, from GPS first and then from
 * the network provider.
 */
public class GPSTracker {

    private final Context context;
    /**
     * Set when any provider is enabled, whether or not a location was found.
     */
    private boolean canGetLocation;
    private Location location;

    public GPSTracker(Context context) {
        this.context = context;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Order matters: GPS is tried first, so its fix wins when both providers have one.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                canGetLocation = true;
                try {
                    // Only fills the location while it is still null. If GPS is enabled but has no
                    // last fix, the network provider's fix is used instead.
                    if (location == null) {
                        // Returns a cached fix, which may be old, or null when the provider has
                        // none. No new fix is requested.
                        location = manager.getLastKnownLocation(provider);
                    }
                } catch (SecurityException e) {
                    // without the location permission the position stays unknown
                }
            }
        }
    }

    /**
     * True when GPS or the network provider is on, even before a first fix.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * 0 while no position is known.
     */
    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        // Same fallback as getLatitude, so a missing position reads as 0, 0.
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * Offers to open the location settings.
     */
    public void showSettingsAlert() {
        // Showing a dialog needs an activity context, and the same context starts the settings
        // screen.
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings. Nothing re-reads the position
                        // afterwards, so a new GPSTracker is needed to pick up the change.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
