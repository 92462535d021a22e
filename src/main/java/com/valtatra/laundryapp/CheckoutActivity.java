/*
 * Collects the customer's name and pickup address during checkout and passes them on to
 * PickupScheduleActivity, together with the order details received from the previous screen. Saved
 * values from the "customer" preferences prefill the form on create, and they are written back
 * when the user moves on. At start it checks the device location settings through a
 * GoogleApiClient. If the user accepts the resolution dialog, onActivityResult opens a place
 * picker, and the chosen place fills the street address and the lat and lng fields. When the
 * schedule screen later returns RESULT_OK, this screen passes that result to its own caller and
 * closes.
 */
package com.valtatra.laundryapp;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

public class CheckoutActivity extends AppCompatActivity {
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;

    private TextInputLayout desc,name,city,area,street,house;
    private TextView txtDescription, txtName,txtHouse, txtStreetAdr, txtArea, txtCity;
    private Button btnNext;
    private Toolbar toolbar;
    /**
     * Built once by enableLoc and used in this class only for the location settings check; it is
     * reconnected whenever the connection is suspended.
     */
    private GoogleApiClient googleApiClient;
    private Location mylocation;
    private int PLACE_PICKER_REQUEST = 1;
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;
    private static final int REQUEST_CHECK_SETTINGS_GPS=0x1;
    private final static int reqCode = 101;
    static final int REQUEST_LOCATION = 199;
    /**
     * Coordinates of the chosen place. They start from the saved preferences, or 0.0 when none are
     * saved, and only a place picker result replaces them.
     */
    private double lat = 0.0;
    private double lng = 0.0;

    /**
     * Three request codes meet here: the schedule screen (reqCode), the location settings dialog
     * (REQUEST_LOCATION) and the place picker (PLACE_PICKER_REQUEST).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result from the schedule screen is forwarded to whoever started checkout, so the
        // whole flow unwinds; any other result leaves the user on this form.
        if(requestCode == reqCode){
            if(resultCode == Activity.RESULT_OK) {
                Intent intent=new Intent();
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        }
        else if(requestCode == REQUEST_LOCATION){
            if(resultCode == Activity.RESULT_OK){
                try {
                    // builder here is the PlacePicker.IntentBuilder field declared further down,
                    // not the settings builder that is local to enableLoc.
                    startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlacePicker.getPlace(data, this);

                String placename = String.format("%s", place.getName());
                String latitude = String.valueOf(place.getLatLng().latitude);
                String longitude = String.valueOf(place.getLatLng().longitude);
                String address = String.format("%s", place.getAddress());
                lat = place.getLatLng().latitude;
                lng = place.getLatLng().longitude;
                Log.e("location", "Name: " + placename + "\nLatitude: " + latitude + "\nLogitude: " + longitude
                        + "\nAddress: " + address);
                txtStreetAdr.setText(address);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checkout);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Check Out");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Private store of the last used delivery details, read below to prefill the form and
        // rewritten when the user continues.
        pref=getApplicationContext().getSharedPreferences("customer",MODE_PRIVATE);
        editor=pref.edit();

        txtDescription=(TextView)findViewById(R.id.txt_description);
        txtName=(TextView)findViewById(R.id.txt_name);
        txtHouse=(TextView)findViewById(R.id.txt_house);
        txtStreetAdr=(TextView)findViewById(R.id.txt_street_adr);
        txtArea=(TextView)findViewById(R.id.txt_area);
        txtCity=(TextView)findViewById(R.id.txt_city);
        btnNext=(Button)findViewById(R.id.btn_next);
        desc=(TextInputLayout)findViewById(R.id.description);
        name=(TextInputLayout)findViewById(R.id.name);
        street=(TextInputLayout)findViewById(R.id.street_adr);
        city=(TextInputLayout)findViewById(R.id.city);
        area=(TextInputLayout)findViewById(R.id.area);

        house=(TextInputLayout)findViewById(R.id.house);

        // City and area are hidden but are still filled from preferences and still sent and saved,
        // so their stored values travel unchanged through each checkout.
        txtCity.setVisibility(View.GONE);
        txtArea.setVisibility(View.GONE);

        txtName.setText(pref.getString("name",""));
        txtStreetAdr.setText(pref.getString("street",""));
        txtArea.setText(pref.getString("area",""));
        txtHouse.setText(pref.getString("house",""));
        txtCity.setText(pref.getString("city",""));
        // Coordinates are kept as floats in preferences, so a double from the picker comes back
        // rounded; near 13 degrees a float steps in about 0.000001 degree.
        lat=pref.getFloat("lat",0);
        lng=pref.getFloat("lng",0);

        // The order data from the previous screen is only passed through to the schedule screen;
        // final locals let the click listener below capture it.
        final String orderString=getIntent().getStringExtra("order_list");
        final String totalAmount=getIntent().getStringExtra("total_amount");
        final boolean isCouponApplied=getIntent().getBooleanExtra("is_coupon_applied",false);
        final String couponName=getIntent().getStringExtra("coupon_name");
        final double couponAmount=getIntent().getDoubleExtra("coupon_amount",0);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fields are checked in the order name, house, street, and only the first empty
                // one gets an error and focus per click; description, area and city may be left
                // empty.
                if(txtName.getText().toString().equals("")){
                    showError(name);
                    txtName.requestFocus();
                }
                else if(txtHouse.getText().toString().equals("")){
                    showError(house);
                    txtHouse.requestFocus();
                }
                else if(txtStreetAdr.getText().toString().equals("")){
                    showError(street);
                    txtStreetAdr.requestFocus();
                }
                else {
                    // Every field is sent as a string, the coordinates included, so an unset
                    // location arrives as "0.0"; the coupon extras are added only when a coupon
                    // was applied.
                    Intent intent = new Intent(CheckoutActivity.this, PickupScheduleActivity.class);
                    intent.putExtra("desc", txtDescription.getText().toString());
                    intent.putExtra("name", txtName.getText().toString());
                    intent.putExtra("house", txtHouse.getText().toString());
                    intent.putExtra("street", txtStreetAdr.getText().toString());
                    intent.putExtra("area", txtArea.getText().toString());
                    intent.putExtra("city", txtCity.getText().toString());
                    intent.putExtra("order_list", orderString);
                    intent.putExtra("total_amount", totalAmount);
                    intent.putExtra("is_coupon_applied", isCouponApplied);
                    intent.putExtra("latitude", "" + lat);
                    intent.putExtra("longitude", "" + lng);
                    if (isCouponApplied) {
                        intent.putExtra("coupon_name", couponName);
                        intent.putExtra("coupon_amount", couponAmount);
                    }

                    // The same values are saved so the next checkout starts prefilled; lat and lng
                    // are narrowed to float here.
                    editor.putString("name", txtName.getText().toString());
                    editor.putString("house", txtHouse.getText().toString());
                    editor.putString("street", txtStreetAdr.getText().toString());
                    editor.putString("area", txtArea.getText().toString());
                    editor.putString("city", txtCity.getText().toString());
                    editor.putFloat("lat", (float) lat);
                    editor.putFloat("lng", (float) lng);
                    editor.commit();
                    editor.apply();

                    // Started for a result under reqCode so that an OK from the schedule screen
                    // also closes this screen, as handled in onActivityResult.
                    startActivityForResult(intent, reqCode);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                }

            }
        });

        // The settings check starts only once the form is ready; its dialog result comes back
        // under REQUEST_LOCATION.
        enableLoc();
    }

    /**
     * Shows a fixed message on the given input layout; this class never clears it again.
     */
    private void showError(TextInputLayout txt){
        txt.setErrorEnabled(true);
        txt.setError("Field is Empty!");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow closes this screen with the same slide-out animation as the back
        // key.
        if(item.getItemId() == android.R.id.home){
            finish();
            overridePendingTransition(R.anim.stay,R.anim.anim_slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving by the back key plays the slide-out transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.stay,R.anim.anim_slide_out_right);
    }

    private PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();

    private void enableLoc() {

        // The guard means the client and the settings check are created only once for this
        // activity instance.
        if(googleApiClient==null){
            googleApiClient=new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // A suspended connection is reopened straight away, while a failed one
                            // is only logged below.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Log.d("Location error","Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            googleApiClient.connect();

            // This request is only described to the settings check, which compares its
            // high-accuracy, 30 second and 5 second needs with the device settings; this class
            // requests no location updates.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            // This local builder shadows the PlacePicker builder field for the rest of the method.
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            // Always show the settings dialog when location is off
            builder.setAlwaysShow(true);

            // The outcome arrives asynchronously in the callback below, and only
            // RESOLUTION_REQUIRED leads to any action.
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied. The client can initialize location
                            // requests here.
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                status.startResolutionForResult(CheckoutActivity.this, REQUEST_LOCATION);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.
                            break;
                    }
                }
            });
        }

    }
}
