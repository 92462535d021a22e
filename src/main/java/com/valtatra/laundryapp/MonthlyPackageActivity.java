/*
 * Shows a fixed catalogue of four monthly laundry packages in a list under a toolbar with an up
 * arrow. onCreate makes an empty list, fills it through prepareList, then gives that same list to
 * a MonthlyPackageAdapter for the ListView. Nothing is read from storage or the network, so the
 * packages shown change only when prepareList is edited.
 */
package com.valtatra.laundryapp;

import adapter.MonthlyPackageAdapter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import model.MonthlyPackage;

public class MonthlyPackageActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ListView listViewMonthlyPackage;
    private MonthlyPackageAdapter adapter;
    /**
     * Backing list shared with the adapter. It is fully filled before the adapter is built, so no
     * change notice is ever sent.
     */
    private List<MonthlyPackage> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_package);

        toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Monthly Packages");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listViewMonthlyPackage = (ListView)findViewById(R.id.list_monthly_packages);
        
        // The list must exist and be filled before the adapter is made on the next lines, because
        // prepareList adds straight into this field and the adapter gets no later notice of
        // changes.
        list=new ArrayList<>();
        prepareList();
        // The adapter is given the application context rather than this activity.
        adapter=new MonthlyPackageAdapter(getApplicationContext(),list);
        listViewMonthlyPackage.setAdapter(adapter);
    }

    /**
     * Adds four packages in the order Gold, Master, Silver, Bronze, and the list shows them in
     * that order. The one variable mp is reused, but each block makes a new MonthlyPackage before
     * setting its fields, so every list entry is a separate object.
     */
    private void prepareList() {
        MonthlyPackage mp = new MonthlyPackage();
        mp.setPackageName("Gold Package");
        mp.setMember("3 Family Members");
        mp.setMaxSuit("Maximum 15 Suit or pant shirt Per Week");
        mp.setWashType("Wash & iron");
        mp.setFancySuit("1 Fancy Suit Allowed");
        mp.setTime("Total 4 Times in a month");
        mp.setPrice("Total Rs. 4800");
        mp.setExtra1("2 Kids Suit Free");
        mp.setExtra2("1 Double Cotton Bed Sheet Free");
        mp.setExtra3("1 Baby Suit Free Wash & Iron");
        list.add(mp);

        mp=new MonthlyPackage();
        mp.setPackageName("Master Package");
        mp.setMember("4 Family Members");
        mp.setMaxSuit("Maximum 20 Suit or pant shirt Per Week");
        mp.setWashType("Wash & Iron ");
        mp.setFancySuit("1 Fancy Suit Allowed");
        mp.setTime("Total 4 Times Allowed in a month");
        mp.setPrice("Total Rs. 6400");
        mp.setExtra1("2 Baby Suit Free Wash & Iron");
        mp.setExtra2("1 Any Bed Sheet free");
        mp.setExtra3("2 Kids Suit Free");
        list.add(mp);

        mp=new MonthlyPackage();
        mp.setPackageName("Silver package");
        mp.setMember("1 Family Member");
        mp.setMaxSuit("Maximum 5 Suit or pant shirt Per Week");
        mp.setWashType("Wash & Iron");
        mp.setFancySuit("No Ladies Fancy Suit Allowed");
        mp.setTime("Total 4 Times in 1 Month");
        mp.setPrice("Total Rs. 1600");
        mp.setExtra1("2 Kids Suit Free");
        mp.setExtra2("1 Single Cotton Bed Sheet Free");
        // Silver and Bronze have no third extra, so they store an empty string for it instead of
        // leaving it unset.
        mp.setExtra3("");
        list.add(mp);

        mp=new MonthlyPackage();
        mp.setPackageName("Bronze Package");
        mp.setMember("2 Family Members");
        mp.setMaxSuit("Maximum 10 Suit or pant shirt Per Week");
        mp.setWashType("Wash & Iron");
        mp.setFancySuit("No Ladies Fancy Suit Allowed");
        mp.setTime("Total 4 Times in 1 Month");
        mp.setPrice("Total Rs. 3200");
        mp.setExtra1("2 Kids Suit Free");
        mp.setExtra2("1 Double Cotton Bed Sheet Free");
        mp.setExtra3("");
        list.add(mp);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home. It only closes this screen, and the
        // call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
