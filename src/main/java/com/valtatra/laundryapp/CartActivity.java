/*
 * Shows the cart it is given as JSON, totals it, lets the customer look up a coupon in the
 * database through a dialog, and hands the order on to checkout. onCreate parses the list once and
 * keeps both the raw JSON and the integer total. applyCoupon fills the coupon fields, which the
 * checkout button reads at the moment it is clicked. When checkout reports success, the shared
 * cart list is emptied and this screen finishes with RESULT_OK, so the screen before it can reset
 * its counts.
 */
package com.valtatra.laundryapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import model.OrderItems;
import utils.Database;

public class CartActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ListView listCart;
    private TextView txtTotal, txtCoupon;
    private Button btnCoupon, btnCheckout;
    /**
     * Kept as a field because applyCoupon reads the code from this dialog's own view and dismisses
     * it on a match.
     */
    private MyDialog dialog;
    /**
     * Coupon state starts empty and is set only by a matching lookup. Nothing resets it, so a
     * later failed lookup keeps a coupon found earlier.
     */
    private String orderString, couponName;
    private double couponAmount = 0;
    private boolean isCouponApplied = false;
    /**
     * Sum of price times quantity over the order. The coupon amount is not subtracted here; it is
     * sent to checkout beside this total.
     */
    private int total = 0;
    /**
     * Lets onActivityResult tell the checkout result apart from any other result.
     */
    private final int checkoutReqCode = 103;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Once the order is placed the cart is emptied, and the items screen shows 0.
        if (requestCode == checkoutReqCode && resultCode == Activity.RESULT_OK) {
            ItemsActivity.cartList.clear();
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Cart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listCart = (ListView) findViewById(R.id.list_cart);
        txtTotal = (TextView) findViewById(R.id.txt_total);
        txtCoupon = (TextView) findViewById(R.id.txt_coupon);
        btnCoupon = (Button) findViewById(R.id.btn_coupon);
        btnCheckout = (Button) findViewById(R.id.btn_checkout);

        orderString = getIntent().getStringExtra("order_list");
        // Gson builds new OrderItems objects from the JSON, so these are not the items shown on
        // the previous screen. The JSON string itself is what checkout receives.
        List<OrderItems> orderList = new Gson().fromJson(orderString, new TypeToken<List<OrderItems>>() {}.getType());
        List<String> rows = new ArrayList<>();
        for (OrderItems or : orderList) {
            // Example: Shirt at 40 with qty 2 gives the row "Shirt x 2   Rs. 80" and adds 80 to
            // the total; with Pant at 25 x 1, the total becomes 105.
            rows.add(or.getName() + " x " + or.getQty() + "   Rs. " + (or.getPrice() * or.getQty()));
            total += or.getPrice() * or.getQty();
        }
        listCart.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        txtTotal.setText("Total: Rs. " + total);

        dialog = new MyDialog(this, new MyDialog.myOnClickListener() {
            @Override
            public void onButtonClick() {
                applyCoupon();
            }
        });
        btnCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });

        btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CartActivity.this, CheckoutActivity.class);
                intent.putExtra("order_list", orderString);
                // The total goes as a String, for example "105". The coupon extras are put only
                // when a coupon was found, so without one checkout sees no coupon_name.
                intent.putExtra("total_amount", "" + total);
                intent.putExtra("is_coupon_applied", isCouponApplied);
                if (isCouponApplied) {
                    intent.putExtra("coupon_name", couponName);
                    intent.putExtra("coupon_amount", couponAmount);
                }
                startActivityForResult(intent, checkoutReqCode);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    /** Looks the code up among the children of "coupons", each with a name and an amount. */
    private void applyCoupon() {
        // Called by the dialog's button. The code is read from the dialog's own view, not from the
        // activity layout.
        final EditText txtCouponCode = (EditText) dialog.findViewById(R.id.txt_coupon_code);
        final String code = txtCouponCode.getText().toString();
        // An empty code is rejected on the spot, without any database read.
        if (code.equals("")) {
            txtCouponCode.setError("Field is Empty!");
            return;
        }
        // Reads the coupons node once. The answer arrives later on the main thread, so applyCoupon
        // returns before the coupon is known, and checkout clicked in between sends no coupon.
        Database.databaseReference.child("coupons").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // The stored name is turned into text so that any stored type can be compared.
                    // The first child whose name equals the code exactly, case included, wins.
                    if (code.equals(postSnapshot.child("name").getValue() + "")) {
                        isCouponApplied = true;
                        couponName = code;
                        // The amount is parsed from its text, so a stored 10 becomes 10.0, which
                        // is how it then shows on screen.
                        couponAmount = Double.valueOf(postSnapshot.child("amount").getValue() + "");
                        txtCoupon.setText("Coupon " + couponName + ": Rs. " + couponAmount);
                        txtCoupon.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                        return;
                    }
                }
                // Reached only when no child matched, which includes the case where coupons has no
                // children.
                txtCouponCode.setError("Invalid coupon");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read only logs, so the dialog stays open with no error on the field.
                Log.e("Firebase error", databaseError.getMessage());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setting a result, which leaves the cart as it
        // was.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
