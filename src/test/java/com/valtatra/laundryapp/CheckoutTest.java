/*
 * Robolectric tests of the checkout address screen. setUp saves an address in the customer
 * preferences and starts the activity with cart extras that include a coupon. The first test
 * checks three things: the fields are prefilled, the required fields are checked one error at a
 * time, and a valid form starts PickupScheduleActivity with every value, saves the address and
 * finishes after RESULT_OK. The second feeds back a picked place and checks that its address and
 * coordinates carry on.
 */
package com.valtatra.laundryapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private CheckoutActivity activity;
    private SharedPreferences pref;

    @Before
    public void setUp() {
        pref = RuntimeEnvironment.getApplication().getSharedPreferences("customer", Context.MODE_PRIVATE);
        // commit, unlike apply, writes at once, so the activity built next reads these values
        // during its start-up.
        pref.edit().putString("name", "Asha").putString("house", "12").putString("street", "Lake Road")
                .putString("area", "North").putString("city", "Pune").putFloat("lat", 18.5f).putFloat("lng", 73.75f).commit();
        // The extras CartActivity sends when a coupon is applied, here with an empty order list.
        Intent intent = new Intent().putExtra("order_list", "[]").putExtra("total_amount", "105")
                .putExtra("is_coupon_applied", true).putExtra("coupon_name", "SAVE10").putExtra("coupon_amount", 10.0);
        activity = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        // Drains posted work, so fields filled after start-up are in place before the asserts.
        shadowOf(activity.getMainLooper()).idle();
    }

    private TextView field(int id) {
        return activity.findViewById(id);
    }

    /**
     * Returns the layout's error as a String, or null when none is shown, so that no error can be
     * asserted.
     */
    private String error(int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void addressIsPrefilledCheckedSavedAndForwarded() {
        assertEquals("Asha", field(R.id.txt_name).getText().toString());
        assertEquals("12", field(R.id.txt_house).getText().toString());
        assertEquals("Lake Road", field(R.id.txt_street_adr).getText().toString());
        assertEquals("Pune", field(R.id.txt_city).getText().toString());

        // With three fields empty, each click flags only the first empty one, in the order name,
        // house, street.
        field(R.id.txt_name).setText("");
        field(R.id.txt_house).setText("");
        field(R.id.txt_street_adr).setText("");
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("Field is Empty!", error(R.id.name));
        assertNull(error(R.id.house));
        field(R.id.txt_name).setText("Ravi");
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("Field is Empty!", error(R.id.house));
        assertNull(error(R.id.street_adr));
        field(R.id.txt_house).setText("7B");
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("Field is Empty!", error(R.id.street_adr));
        // No activity is started while any checked field is still empty.
        assertNull(shadowOf(activity).getNextStartedActivity());

        field(R.id.txt_street_adr).setText("Hill Street");
        field(R.id.txt_description).setText("Ring twice");
        activity.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickupScheduleActivity.class.getName(), next.getComponent().getClassName());
        // Each pair is an extra name and the String value expected. Coordinates travel as text, so
        // the float 18.5 arrives as "18.5".
        String[][] extras = {{"desc", "Ring twice"}, {"name", "Ravi"}, {"house", "7B"}, {"street", "Hill Street"},
                {"area", "North"}, {"city", "Pune"}, {"order_list", "[]"}, {"total_amount", "105"},
                {"coupon_name", "SAVE10"}, {"latitude", "18.5"}, {"longitude", "73.75"}};
        for (String[] extra : extras)
            assertEquals(extra[0], extra[1], next.getStringExtra(extra[0]));
        assertTrue(next.getBooleanExtra("is_coupon_applied", false));
        assertEquals(10.0, next.getDoubleExtra("coupon_amount", 0), 0);
        // The click on next also stores the edited address back into the preferences.
        assertEquals("Ravi 7B Hill Street", pref.getString("name", "") + " " + pref.getString("house", "") + " " + pref.getString("street", ""));

        // A RESULT_OK from the schedule screen makes checkout finish with RESULT_OK too. The cart
        // screen treats that as a placed order.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void pickedPlaceFillsTheStreetAndItsCoordinatesTravelOn() {
        // Calling onActivityResult with REQUEST_LOCATION makes the activity open the place picker,
        // which is captured as the next started intent.
        activity.onActivityResult(CheckoutActivity.REQUEST_LOCATION, Activity.RESULT_OK, null);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlacePicker.ACTION_PICK_PLACE, picker.getAction());

        // The picked place is given as plain extras named name, address and latlng, and its
        // address is expected to land in the street field.
        Intent picked = new Intent().putExtra("name", "Office").putExtra("address", "5 Park Lane")
                .putExtra("latlng", new LatLng(12.5, 77.25));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals("5 Park Lane", field(R.id.txt_street_adr).getText().toString());

        activity.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The picked coordinates replace the saved 18.5 and 73.75 and are sent on as text.
        assertEquals("12.5", next.getStringExtra("latitude"));
        assertEquals("77.25", next.getStringExtra("longitude"));
    }
}
