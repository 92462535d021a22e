/*
 * Checks MyOrdersActivity under Robolectric against the in-process Firebase tree. order pushes a
 * CustomerOrderDetail under orderData; open sets the static User.userId before the screen starts,
 * then idles the main looper so database callbacks reach the lists. Each tab's fragment is found
 * by its type argument, and its rows are rendered into one string, so a single comparison covers
 * count, order and text. One test checks filtering by customer and by status, and the empty-tab
 * view. The other checks that a screen brought back from the background reacts to one write only
 * once.
 */
package com.valtatra.laundryapp;

import android.database.DataSetObserver;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import model.CustomerOrderDetail;
import utils.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    private static void order(String customerId, String status, double total) {
        CustomerOrderDetail order = new CustomerOrderDetail();
        order.setCustomerId(customerId);
        order.setStatus(status);
        order.setTotalAmount(total);
        // The pick and delivery dates are fixed so the expected row text can be written out in
        // full.
        order.setPickDate("1-12-2026");
        order.setDeliveryDate("3-12-2026");
        FirebaseDatabase.getInstance().getReference().child("orderData").push().setValue(order);
    }

    private static MyOrdersActivity open(String userId) {
        // Set before the activity is built, since the test expects only this customer's orders on
        // screen.
        User.userId = userId;
        MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    private static View page(MyOrdersActivity activity, String type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("type")))
                return f.getView();
        }
        throw new AssertionError(type);
    }

    private static String rows(View page) {
        ListView list = page.findViewById(R.id.list_my_orders);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row becomes "text1 | text2" on its own line, so an empty list gives the empty
            // string.
            rows.append(((TextView) row.findViewById(android.R.id.text1)).getText()).append(" | ")
                    .append(((TextView) row.findViewById(android.R.id.text2)).getText()).append("\n");
        }
        return rows.toString();
    }

    @Test
    public void eachTabListsTheCustomersOrdersOfItsStatus() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        order("5550100", "Pending", 105);
        order("5550100", "Complete", 60);
        order("5550199", "Pending", 80);
        // Two customers each have one order in each status; only the two orders of 5550100 may
        // appear.
        order("5550199", "Complete", 70);

        MyOrdersActivity activity = open("5550100");
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Pending", tabs.getTabAt(0).getText().toString());
        assertEquals("Complete", tabs.getTabAt(1).getText().toString());
        // setTotalAmount takes a double, so the total 105 shows as 105.0 in the row.
        assertEquals("Pending   Rs. 105.0 | Pick: 1-12-2026\nDelivery: 3-12-2026\n", rows(page(activity, "Pending")));
        assertEquals("Complete   Rs. 60.0 | Pick: 1-12-2026\nDelivery: 3-12-2026\n", rows(page(activity, "Complete")));
        assertEquals(View.GONE, page(activity, "Complete").findViewById(R.id.txt_no_data_found).getVisibility());

        // A fresh tree holding just one pending order leaves the Complete tab with nothing to
        // list.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        order("5550100", "Pending", 105);
        activity = open("5550100");
        assertEquals(View.VISIBLE, page(activity, "Complete").findViewById(R.id.txt_no_data_found).getVisibility());
        assertEquals("", rows(page(activity, "Complete")));
    }

    @Test
    public void aTabBackFromTheBackgroundListensOnce() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        User.userId = "5550100";
        ActivityController<MyOrdersActivity> controller = Robolectric.buildActivity(MyOrdersActivity.class).setup();
        // One trip to the background and back. If a listener were added again on start without the
        // old one being removed, each write would give two callbacks.
        controller.pause().stop().start().resume();
        // Delivers the snapshots posted while the screen started, so the observer added next does
        // not count them.
        shadowOf(Looper.getMainLooper()).idle();
        final int[] changes = {0};
        ListView list = page(controller.get(), "Pending").findViewById(R.id.list_my_orders);
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        order("5550100", "Pending", 105);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one change is expected. This tree posts every registration whose path overlaps
        // the write, so a duplicate registration would show up as 2.
        assertEquals(1, changes[0]);
    }
}
