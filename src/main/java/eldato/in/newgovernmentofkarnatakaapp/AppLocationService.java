package eldato.in.newgovernmentofkarnatakaapp;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Gives Page3 and Page4 the device's position from one location provider.
 */
public class AppLocationService implements LocationListener {
	LocationManager locationManager;

	public AppLocationService(Context context) {
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Returns null when the provider is off. Otherwise it asks the provider for updates, so that
	 * a fix gets known, and returns the last known one, which is null until the first fix.
	 */
	public Location getLocation(String provider) {
		if (locationManager.isProviderEnabled(provider)) {
			locationManager.requestLocationUpdates(provider, 1000, 10, this);
			return locationManager.getLastKnownLocation(provider);
		}
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
