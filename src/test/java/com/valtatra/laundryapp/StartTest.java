/*
 * Launches the app's first screen and checks the sign-in step on MainActivity. With an empty phone
 * field, the button shows an error and starts nothing. With a number, the number becomes both the
 * static user id and the phone number, and PlaceOrderActivity opens. The other two buttons open
 * the monthly packages and the order list.
 */
package com.valtatra.laundryapp;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import utils.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSignsInWithThePhoneNumberAndOpensEachScreen() throws Exception {
        Activity home = AppHost.launch();
        assertTrue(home instanceof MainActivity);
        ShadowActivity shadow = shadowOf(home);
        // Cleared because the static can still hold an id from another test, and the empty-field
        // check needs it to be null.
        User.userId = null;

        home.findViewById(R.id.btn_place_order).performClick();
        assertEquals("Field is Empty!", ((TextInputLayout) home.findViewById(R.id.phone)).getError());
        // getNextStartedActivity returns null when the click started nothing.
        assertNull(shadow.getNextStartedActivity());
        assertNull(User.userId);

        ((TextView) home.findViewById(R.id.txt_phone)).setText("5550100");
        home.findViewById(R.id.btn_place_order).performClick();
        assertEquals("5550100", User.userId);
        assertEquals("5550100", User.phoneNumber);
        assertEquals(PlaceOrderActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btn_monthly_packages).performClick();
        // Each check reads right after its click, so the intent read is the one that click
        // started.
        assertEquals(MonthlyPackageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_my_orders).performClick();
        assertEquals(MyOrdersActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
