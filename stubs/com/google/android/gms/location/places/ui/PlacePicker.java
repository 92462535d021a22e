/*
 * getPlace reads plain name, address and latlng extras. build ignores the activity and never
 * throws, unlike Play services, which checks that it is available.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play services' place picker (play-services-places is not served, and the picker
 * is a Play services screen): the Intent that opens the picker, and the place read back from the
 * picker's result, whose extras are "name", "address" and "latlng" (a LatLng).
 */
public class PlacePicker {

    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";

    public static Place getPlace(Intent data, Context context) {
        return new Place(data.getStringExtra("name"), data.getStringExtra("address"),
                (LatLng) data.getParcelableExtra("latlng"));
    }

    public static class IntentBuilder {

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE).setPackage("com.google.android.gms");
        }
    }
}
