/*
 * Shows the customer's orders as two swipeable tabs, Pending and Complete. Each tab is a
 * MyOrdersInternalFragment that is told which set to show through its "type" argument. The pager
 * adapter nested in ItemsActivity is filled before it is set on the ViewPager, and
 * setupWithViewPager then builds the tabs from the pager.
 */
package com.valtatra.laundryapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class MyOrdersActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ItemsActivity.ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Orders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        adapter = new ItemsActivity.ViewPagerAdapter(getSupportFragmentManager());
        // The same string serves as the fragment's type argument and is also passed with it to
        // addFragment, so the two stay matched.
        for (String type : new String[]{"Pending", "Complete"}) {
            MyOrdersInternalFragment fragment = new MyOrdersInternalFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, type);
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes; other menu items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
