/*
 * Start screen of the app. Monthly packages are open to anyone. Placing or viewing orders first
 * requires a phone number, which is stored in the static User fields that later screens read. One
 * click handler serves all three buttons and tells them apart by view id.
 */
package com.valtatra.laundryapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import utils.User;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextInputLayout phone;
    private TextView txtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        phone = (TextInputLayout) findViewById(R.id.phone);
        txtPhone = (TextView) findViewById(R.id.txt_phone);

        findViewById(R.id.btn_place_order).setOnClickListener(this);
        findViewById(R.id.btn_monthly_packages).setOnClickListener(this);
        findViewById(R.id.btn_my_orders).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Monthly packages open without a number, so this branch comes before the empty-field
        // check.
        if (view.getId() == R.id.btn_monthly_packages) {
            startActivity(new Intent(MainActivity.this, MonthlyPackageActivity.class));
            return;
        }

        // Stand-in for the phone sign-in: the number entered is the customer's id.
        String number = txtPhone.getText().toString();
        if (number.equals("")) {
            phone.setErrorEnabled(true);
            phone.setError("Field is Empty!");
            txtPhone.requestFocus();
            return;
        }
        // Both static fields get the same number. They last as long as the process, so later
        // screens see whatever number was entered last.
        User.userId = number;
        User.phoneNumber = number;

        // Any other button that passed the check, here btn_my_orders, opens the orders screen.
        if (view.getId() == R.id.btn_place_order)
            startActivity(new Intent(MainActivity.this, PlaceOrderActivity.class));
        else
            startActivity(new Intent(MainActivity.this, MyOrdersActivity.class));
    }
}
