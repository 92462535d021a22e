/*
 * Second step of placing an order: takes the order and address passed in the Intent, lets the user
 * choose pickup and delivery dates and time windows, and writes the finished order to Firebase.
 * getIntentData fills most of the shared customerOrderDetail in onCreate and sets default dates.
 * saveData later adds the chosen dates, times and coordinates and pushes it. The pickers only
 * write text into TextViews, and saveData reads those texts back, so the shown text is the stored
 * value. A successful save returns RESULT_OK to the caller.
 */
package com.valtatra.laundryapp;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

import model.CustomerOrderDetail;
import model.OrderItems;

import utils.User;

public class PickupScheduleActivity extends AppCompatActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private LinearLayout lPickTimeFrom,lPickTimeTo,lPickDate,lDeliveryDate, lDeliveryTimeFrom,lDeliveryTimeTo;

     private Button btnNext;
    private Button btnPickDate;
    private Button btnPickTimeFrom;
    private Button btnPickTimeTo;
    private Button btnDeliveryTimeFrom;
    private Button btnDeliveryTimeto;
    private TextView txtPickDate, txtPickTimeFrom, txtPickTimeTo, txtDeliveryDate, txtDeliveryTimeFrom, txtDeliveryTimeTo;
    private DatabaseReference databaseReference;

    /**
     * Values copied from the Intent extras. They are kept here only long enough to be set on
     * customerOrderDetail.
     */
    private String desc,name,house,street,area,city, totalAmount,couponName;
    private double couponAmount = 0;
    private boolean isCouponApplied =false;
    /**
     * Coordinates default to 0 and stay 0 when the Intent sends an empty string for them.
     */
    private float lat=0,lng=0;

    private List<OrderItems> orderList;
    /**
     * Built across two calls: getIntentData sets the order, address, coupon and status, and
     * saveData sets the schedule and location. Only after that is it pushed.
     */
    private CustomerOrderDetail customerOrderDetail = new CustomerOrderDetail();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_schedule);

        toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Schedule");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        
        databaseReference=FirebaseDatabase.getInstance().getReference();

        txtPickDate= (TextView)findViewById(R.id.txt_pick_date);
        txtPickTimeFrom= (TextView)findViewById(R.id.txt_pick_time_from);
        txtPickTimeTo= (TextView)findViewById(R.id.txt_pick_time_to);
        txtDeliveryDate= (TextView)findViewById(R.id.txt_delivery_date);
        txtDeliveryTimeFrom= (TextView)findViewById(R.id.txt_delivery_time_from);
        txtDeliveryTimeTo= (TextView)findViewById(R.id.txt_delivery_time_to);
        
        btnNext= (Button)findViewById(R.id.btn_next);
        
        lPickDate= (LinearLayout)findViewById(R.id.l_pick_date);
        lPickTimeFrom= (LinearLayout)findViewById(R.id.l_pick_time_from);
        lPickTimeTo= (LinearLayout)findViewById(R.id.l_pick_time_to);
        lDeliveryTimeFrom= (LinearLayout)findViewById(R.id.l_delivery_time_from);
        lDeliveryTimeTo= (LinearLayout)findViewById(R.id.l_delivery_time_to);
        lDeliveryDate= (LinearLayout)findViewById(R.id.l_delivery_date);


        lPickTimeFrom.setOnClickListener(this);
        lPickTimeTo.setOnClickListener(this);
        lDeliveryTimeFrom.setOnClickListener(this);
        lDeliveryTimeTo.setOnClickListener(this);
        lPickDate.setOnClickListener(this);
        lDeliveryDate.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Must run after the TextViews are found above, since it writes the default pickup and
        // delivery dates into them.
        getIntentData();
    }
    @Override
    public void onClick(View view) {
        // Each row opens a picker that writes into its own TextView, and the next button saves.
        switch (view.getId()) {
            case R.id.l_pick_date:
                datePicker(txtPickDate);
                break;
            case R.id.l_pick_time_from:
                timePicker(txtPickTimeFrom);
                break;
            case R.id.l_pick_time_to:
                timePicker(txtPickTimeTo);
                break;
            case R.id.l_delivery_date:
                datePicker(txtDeliveryDate);
                break;
            case R.id.l_delivery_time_from:
                timePicker(txtDeliveryTimeFrom);
                break;
            case R.id.l_delivery_time_to:
                timePicker(txtDeliveryTimeTo);
                break;
            case R.id.btn_next:
                saveData();
                break;
        }
    }
    /**
     * Reads whatever text the six TextViews hold at the moment of the click, so both the
     * pre-filled defaults and the picked values are saved as display strings. push() makes a new
     * child key under orderData on each call, so every press that reaches here stores another
     * order.
     */
    private void saveData() {

        customerOrderDetail.setDeliveryDate(txtDeliveryDate.getText().toString());
        customerOrderDetail.setDeliveryTimeFrom(txtDeliveryTimeFrom.getText().toString());
        customerOrderDetail.setDeliveryTimeTo(txtDeliveryTimeTo.getText().toString());
        customerOrderDetail.setPickDate(txtPickDate.getText().toString());
        customerOrderDetail.setPickTimeFrom(txtPickTimeFrom.getText().toString());
        customerOrderDetail.setPickTimeTo(txtPickTimeTo.getText().toString());
        customerOrderDetail.setLat(lat);
        customerOrderDetail.setLng(lng);
        databaseReference.child("orderData").push().setValue(customerOrderDetail)
                .addOnFailureListener( new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // On failure only a toast is shown and the screen stays open, so next can
                        // be pressed again.
                        Toast.makeText(getApplicationContext(),"Error in Saving data",Toast.LENGTH_LONG).show();
                    }
                } ).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(getApplicationContext(),"Your Order has been placed",Toast.LENGTH_LONG).show();
                // On success the caller gets RESULT_OK with an empty Intent, and this screen
                // closes.
                Intent returnIntent = new Intent();
                setResult(RESULT_OK,returnIntent);
                finish();
            }
        });

    }

    private void getIntentData() {
       // Other extras are also required. "total_amount" must parse in Double.valueOf below,
       // "order_list" must be a JSON array of OrderItems, and "latitude" and "longitude" must be
       // present.
       desc = getIntent().getStringExtra("desc");
       name = getIntent().getStringExtra("name");
    house= getIntent().getStringExtra("house");
    street = getIntent().getStringExtra("street");
     area= getIntent().getStringExtra("area");
     city= getIntent().getStringExtra("city");
       totalAmount = getIntent().getStringExtra("total_amount");
        // An empty latitude becomes the Integer 0, which String.valueOf turns into "0", so
        // parseFloat yields 0f. Any other text is parsed as a float.
        lat=Float.parseFloat(String.valueOf( getIntent().getStringExtra("latitude").equals("") ? 0 : getIntent().getStringExtra("latitude")) );
        lng=Float.parseFloat(String.valueOf( getIntent().getStringExtra("longitude").equals("") ? 0 : getIntent().getStringExtra("longitude")) );
        isCouponApplied = getIntent().getBooleanExtra("is_coupon_applied", false);
        couponName = getIntent().getStringExtra("coupon_name");
        couponAmount = getIntent().getDoubleExtra("coupon_amount", 0);

        String orderString = getIntent().getStringExtra("order_list");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<OrderItems> type, so Gson builds
        // OrderItems elements.
        Type type = new TypeToken<List<OrderItems>>() {}.getType();
         orderList = gson.fromJson(orderString, type);

        customerOrderDetail.setOrderList(orderList);
        customerOrderDetail.setName(name);
        customerOrderDetail.setDescription(desc);
        customerOrderDetail.setHouse(house);
        customerOrderDetail.setStreet(street);
        customerOrderDetail.setArea(area);
        customerOrderDetail.setCity(city);
        customerOrderDetail.setCustomerId(User.userId);
        // New orders always start as "Pending", which the orders list treats as not complete.
        customerOrderDetail.setStatus("Pending");
        customerOrderDetail.setTotalAmount(Double.valueOf(totalAmount));
        customerOrderDetail.setCouponApplied(isCouponApplied);
        customerOrderDetail.setCouponAmount(couponAmount);
        customerOrderDetail.setCouponName(couponName);

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // +1 because january is zero
        final String selectedDate = day + "-" + (month+1) + "-" + year;

        // Pickup defaults to today.
        txtPickDate.setText(selectedDate);

        //delivery date: today plus the longest item processing time, in whole days
        double maxDay=0;
        // Keeps the largest item time. An empty list leaves maxDay at 0, which makes the delivery
        // date today.
        for (OrderItems oi : orderList) {
            if( maxDay > Double.valueOf(oi.getTime()) ){

            }else if(maxDay < Double.valueOf(oi.getTime()))
            {
                maxDay = Double.valueOf( oi.getTime() );
            }
        }

        // Calendar is lenient by default, so a day past the month's end rolls into the next month.
        // With day 30 in a 30-day month and a largest time of 36, ceil(36/24)=2 gives day 32,
        // which reads back as the 2nd of the next month.
        c.set(Calendar.DAY_OF_MONTH, (int) Math.ceil(maxDay/24)+day);
        // The fields are read back after the roll so that month and year reflect it.
        day = c.get(Calendar.DAY_OF_MONTH);
        month = c.get(Calendar.MONTH);
        year = c.get(Calendar.YEAR);
        final String deliveryDate = day + "-" + (month+1) + "-" + year;
        txtDeliveryDate.setText(deliveryDate);

    }

    //set Time
    private void timePicker(final TextView txt) {
        // Opens the picker at the time already shown in txt, so txt must hold text in the "h:mm
        // AM" form that this method writes.
        int hour;
        int minute = 0;
        final Calendar c = Calendar.getInstance();
        String[] hr = txt.getText().toString().split(":");
        // Converts the 12-hour text to the 24-hour value the dialog takes: "12:30 PM" gives
        // 12%12+12 = 12, "12:15 AM" gives 0, and "3:05 PM" gives 15.
        hour = Integer.valueOf(hr[0]) % 12 + (hr[1].endsWith("PM") ? 12 : 0);
        // The minutes are the part before the space, so "05 PM" gives 5.
        minute = Integer.valueOf(hr[1].split(" ")[0]);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog( PickupScheduleActivity.this, new TimePickerDialog.OnTimeSetListener()
        {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
            {
                String am_pm = "";

                Calendar datetime = Calendar.getInstance();
                datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
                datetime.set(Calendar.MINUTE, selectedMinute);

                // AM_PM is derived from HOUR_OF_DAY, so hours 0 to 11 give AM and 12 to 23 give
                // PM.
                if (datetime.get(Calendar.AM_PM) == Calendar.AM)
                    am_pm = "AM";
                else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
                    am_pm = "PM";

                // Calendar.HOUR is 0 for both midnight and noon, and both are shown as 12.
                // Choosing 0:05 writes "12:05 AM", and 13:07 writes "1:07 PM".
                String strHrsToShow = (datetime.get(Calendar.HOUR) == 0) ?"12":datetime.get(Calendar.HOUR)+"";
                // Minutes under 10 get a leading zero, so the text parses back the same way next
                // time.
                txt.setText(strHrsToShow +":"+(selectedMinute < 10 ? "0" : "")+selectedMinute + " " + am_pm );


            }
        }, hour, minute, false);// 12 hour clock
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    //set Date
    public void datePicker(final TextView txt) {
        // Unlike the time picker, this always opens on today, not on the date already in txt.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog( PickupScheduleActivity.this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // +1 because january is zero
                final String selectedDate = day + "-" + (month+1) + "-" + year;
                txt.setText(selectedDate);

            }
        }, year, month, day);

        datePickerDialog.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up and back both close the screen with the same slide-out transition.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.stay, R.anim.anim_slide_out_right);
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide-out animation is set after finishing so that it replaces the default exit
        // transition.
        overridePendingTransition(R.anim.stay, R.anim.anim_slide_out_right);
    }

}
