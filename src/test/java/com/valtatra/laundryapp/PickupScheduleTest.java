/*
 * Runs PickupScheduleActivity under Robolectric, with the cart, address and coupon passed in as
 * intent extras. It checks the default pick and delivery dates, changes the pick date and one
 * delivery time through their dialogs, then presses next. It then reads orderData once from the
 * in-process Firebase tree and compares the stored order, printed as a map, with the expected
 * text. That text lists keys alphabetically because the tree keeps every node in a sorted map.
 */
package com.valtatra.laundryapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import utils.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickupScheduleTest {

    private static String date(Calendar c) {
        // Gives day-month-year with no zero padding. Calendar months start at 0, hence the + 1, so
        // 5 January 2027 gives "5-1-2027".
        return c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
    }

    @Test
    public void scheduleWritesThePendingOrder() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // The saved order's customerId comes from this static, so it must be set before the screen
        // starts.
        User.userId = "5550100";
        // order_list is the cart as JSON. The item times 24 and 30 set the delivery date, and
        // total_amount is passed as text.
        Intent intent = new Intent().putExtra("desc", "Ring twice").putExtra("name", "Ravi").putExtra("house", "7B")
                .putExtra("street", "Hill Street").putExtra("area", "North").putExtra("city", "Pune")
                .putExtra("order_list", "[{\"name\":\"Shirt\",\"time\":\"24\",\"price\":40,\"qty\":2},"
                        + "{\"name\":\"Coat\",\"time\":\"30\",\"price\":60,\"qty\":1}]")
                .putExtra("total_amount", "140").putExtra("is_coupon_applied", true).putExtra("coupon_name", "SAVE10")
                .putExtra("coupon_amount", 10.0).putExtra("latitude", "12.5").putExtra("longitude", "77.25");
        PickupScheduleActivity activity = Robolectric.buildActivity(PickupScheduleActivity.class, intent).setup().get();

        // Picked today, delivered after the longest item time (30 hours) in whole days.
        Calendar c = Calendar.getInstance();
        TextView pickDate = activity.findViewById(R.id.txt_pick_date);
        assertEquals(date(c), pickDate.getText().toString());
        // 30 hours in whole days rounds up to 2.
        c.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals(date(c), ((TextView) activity.findViewById(R.id.txt_delivery_date)).getText().toString());

        activity.findViewById(R.id.l_pick_date).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here too, so 0 means January.
        datePicker.updateDate(2027, 0, 5);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.l_delivery_time_to).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(15, 30);
        // 15:30 is expected back as "3:30 PM" in deliveryTimeTo; the other times keep their
        // defaults.
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // The delivery date stays two days after today even though the pick date moved, and the
        // stored order expects the same.
        assertEquals("5-1-2027", pickDate.getText().toString());

        activity.findViewById(R.id.btn_next).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Your Order has been placed", ShadowToast.getTextOfLatestToast());
        // Placing the order closes the screen and returns RESULT_OK to its caller.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        final StringBuilder orders = new StringBuilder();
        // A one-off read of every order. Its callback is posted to the main looper and only runs
        // at the idle below.
        FirebaseDatabase.getInstance().getReference().child("orderData").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot order : dataSnapshot.getChildren())
                    orders.append(order.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(activity.getMainLooper()).idle();
        // couponAmount was passed as 10.0 but reads back as 10, because the tree stores whole
        // numbers as longs. The cleared tree holds only this one order.
        assertEquals("{area=North, city=Pune, couponAmount=10, couponApplied=true, couponName=SAVE10, customerId=5550100, "
                + "deliveryDate=" + date(c) + ", deliveryTimeFrom=10:00 AM, deliveryTimeTo=3:30 PM, description=Ring twice, "
                + "house=7B, lat=12.5, lng=77.25, name=Ravi, orderList=[{name=Shirt, price=40, qty=2, time=24}, "
                + "{name=Coat, price=60, qty=1, time=30}], pickDate=5-1-2027, pickTimeFrom=10:00 AM, pickTimeTo=12:00 PM, "
                + "status=Pending, street=Hill Street, totalAmount=140}", orders.toString());
    }
}
