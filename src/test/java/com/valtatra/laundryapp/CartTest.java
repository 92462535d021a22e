/*
 * Robolectric tests of the cart screen. The first follows the items screen into the cart and
 * checks the rows and total. It then tries an empty, a wrong and a right coupon, checks what
 * checkout receives, and checks that a successful checkout empties the shared cart and resets the
 * items screen. The second checks that no coupon extras are sent without a coupon. setUp rebuilds
 * the database and the static cart list before every test, since that list outlives each test's
 * activities.
 */
package com.valtatra.laundryapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import model.OrderItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void setUp() {
        // Setting the root to null wipes coupons left by an earlier test before the new coupon is
        // pushed.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("name", "SAVE10");
        coupon.put("amount", 10);
        // push stores the coupon under a generated key, which gives the children of coupons that
        // applyCoupon loops over.
        FirebaseDatabase.getInstance().getReference().child("coupons").push().setValue(coupon);
        ItemsActivity.cartList.clear();
        // Shirt at 40 x 2 and Pant at 25 x 1 give rows of 80 and 25 and a total of 105.
        ItemsActivity.cartList.add(new OrderItems("Shirt", "24", "Men's Wear", "Wash & Iron Folded", 40, 2));
        ItemsActivity.cartList.add(new OrderItems("Pant", "48", "Men's Wear", "Wash & Iron Folded", 25, 1));
    }

    /**
     * Types the code, presses the dialog's button, then drains the main looper so queued callbacks
     * have run before any assert.
     */
    private void applyCoupon(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.txt_coupon_code)).setText(code);
        dialog.findViewById(R.id.btn).performClick();
        shadowOf(dialog.getContext().getMainLooper()).idle();
    }

    @Test
    public void couponCheckoutAndEmptiedCart() {
        // The cart button on the items screen starts CartActivity. That intent is captured and
        // used to build the cart, so the cart sees exactly what the items screen sent.
        ItemsActivity items = ItemsTest.open("Men's Wear").get();
        items.findViewById(R.id.btn_cart).performClick();
        Intent cartIntent = shadowOf(items).getNextStartedActivity();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, cartIntent).setup().get();

        ListView list = cart.findViewById(R.id.list_cart);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Shirt x 2   Rs. 80", list.getAdapter().getItem(0));
        assertEquals("Pant x 1   Rs. 25", list.getAdapter().getItem(1));
        assertEquals("Total: Rs. 105", ((TextView) cart.findViewById(R.id.txt_total)).getText().toString());

        cart.findViewById(R.id.btn_coupon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.txt_coupon_code);
        // The empty code fails before any database read. The wrong code fails after the lookup and
        // leaves txt_coupon hidden.
        applyCoupon(dialog, "");
        assertEquals("Field is Empty!", code.getError().toString());
        applyCoupon(dialog, "SAVE99");
        assertEquals("Invalid coupon", code.getError().toString());
        assertEquals(View.GONE, cart.findViewById(R.id.txt_coupon).getVisibility());
        applyCoupon(dialog, "SAVE10");
        // A match dismisses the dialog, and the amount stored as the integer 10 shows as 10.0
        // after parsing.
        assertFalse(dialog.isShowing());
        assertEquals("Coupon SAVE10: Rs. 10.0", ((TextView) cart.findViewById(R.id.txt_coupon)).getText().toString());

        cart.findViewById(R.id.btn_checkout).performClick();
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(cartIntent.getStringExtra("order_list"), checkout.getStringExtra("order_list"));
        // The total stays 105 although the coupon is worth 10, because the discount travels as an
        // extra of its own.
        assertEquals("105", checkout.getStringExtra("total_amount"));
        assertTrue(checkout.getBooleanExtra("is_coupon_applied", false));
        assertEquals("SAVE10", checkout.getStringExtra("coupon_name"));
        assertEquals(10.0, checkout.getDoubleExtra("coupon_amount", 0), 0);

        // A faked RESULT_OK from checkout makes the cart clear the shared list and finish with
        // RESULT_OK.
        shadowOf(cart).receiveResult(checkout, Activity.RESULT_OK, new Intent());
        assertTrue(cart.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cart).getResultCode());
        assertTrue(ItemsActivity.cartList.isEmpty());

        // Handing the cart's result on to the items screen shows that screen's cart count and
        // amount reset to 0.
        shadowOf(items).receiveResult(cartIntent, Activity.RESULT_OK, shadowOf(cart).getResultIntent());
        assertEquals("0", ((TextView) items.findViewById(R.id.btn_cart)).getText().toString());
        assertEquals("0", ((TextView) items.findViewById(R.id.txt_amount)).getText().toString());
    }

    @Test
    public void checkoutWithoutCouponSendsNone() {
        // JSON with only name, price and qty is enough to build the cart; Pant at 25 x 2 gives 50.
        Intent intent = new Intent().putExtra("order_list", "[{\"name\":\"Pant\",\"price\":25,\"qty\":2}]");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, intent).setup().get();
        cart.findViewById(R.id.btn_checkout).performClick();
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals("50", checkout.getStringExtra("total_amount"));
        assertFalse(checkout.getBooleanExtra("is_coupon_applied", true));
        // Without a coupon, only is_coupon_applied is sent, and it is false.
        assertFalse(checkout.hasExtra("coupon_name"));
    }
}
