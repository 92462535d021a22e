/*
 * Hosts the item-browsing screen for one category. Each sub-category gets a tab holding an
 * ItemInternalFragment, and a header shows the cart's item count on the cart button and its total
 * price. The public static cartList is the cart shared with those fragments: they read quantities
 * from it and call setCartCounter on each plus or minus tap, which updates both the list and the
 * header. The cart button sends the list as JSON to CartActivity, and when that screen returns,
 * the header is recomputed from the list.
 */
package com.valtatra.laundryapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.OrderItems;

public class ItemsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private Button btnCart;
    private TextView txtAmount;
    /**
     * Because it is static, it outlives this activity and is the one cart that every fragment and
     * every later visit to this screen sees within the process.
     */
    public static List<OrderItems> cartList=new ArrayList<>();
    private final int cartReqCode=102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Header totals are rebuilt from the list whatever the result code. For example, entries
        // priced 30 with quantity 2 and 50 with quantity 1 give a total of 110 and a counter of 3.
        if(requestCode == cartReqCode){
            Log.e("item","out result");
            Log.e("item","on result");
            int total=0,counter=0;

            for (OrderItems or:cartList){
                total+=(or.getPrice()*or.getQty());
                counter+=or.getQty();
            }

            txtAmount.setText(""+total);
            btnCart.setText(""+counter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_items);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        adapter=new ViewPagerAdapter(getSupportFragmentManager());

        viewPager=(ViewPager)findViewById(R.id.viewpager);

        btnCart=(Button)findViewById(R.id.btn_cart);
        txtAmount=(TextView)findViewById(R.id.txt_amount);

        // This is the same recomputation as in onActivityResult, so a cart kept from an earlier
        // visit shows at once; the button text must stay numeric because setCartCounter parses it.
        int total=0,counter=0;

        for (OrderItems or:cartList){
            total+=(or.getPrice()*or.getQty());
            counter+=or.getQty();
        }

        txtAmount.setText(""+total);
        btnCart.setText(""+counter);

        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ItemsActivity.this,CartActivity.class);

                Gson gson = new Gson();
                String jsonCartList = gson.toJson(cartList);

                intent.putExtra("order_list",jsonCartList);

                startActivityForResult(intent,cartReqCode);
                overridePendingTransition(R.anim.slide_in_up,R.anim.stay);
            }
        });

        tabLayout=(TabLayout)findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);

        // These five titles become tabs only for Men's Wear and Women Wear; setupViewPager ignores
        // them for Extra and Bedding.
        List<String> list=new ArrayList<>();
        list.add("Wash & Iron Folded");
        list.add("Wash & Iron Hanged");
        list.add("Iron Folded");
        list.add("Iron Hanged");
        list.add("Dry Clean + Steam Press");

        setupViewPager(list);

    }

    /**
     * setupTabIcons uses only indexes 0 to 4.
     */
    private int[] tabIcons={R.drawable.top_wear,R.drawable.iron,R.drawable.iron_folded,R.drawable.iron_hung,R.drawable.dry_cleans,R.drawable.accessories,R.drawable.undergarments,R.drawable.kids,R.drawable.bed,R.drawable.home};

    private void setupTabIcons(String category){

        // Tabs exist only after the pager's adapter is set, which is why setupViewPager calls this
        // last; categories not named here get no icons.
        if(category.equalsIgnoreCase("Men's Wear") || category.equalsIgnoreCase("Women Wear")) {
            tabLayout.getTabAt(0).setIcon(tabIcons[0]);
            tabLayout.getTabAt(1).setIcon(tabIcons[1]);
            tabLayout.getTabAt(2).setIcon(tabIcons[2]);
            tabLayout.getTabAt(3).setIcon(tabIcons[3]);
            tabLayout.getTabAt(4).setIcon(tabIcons[4]);
        }
        else if(category.equalsIgnoreCase("Extra") || category.equalsIgnoreCase("Bedding")) {
            tabLayout.getTabAt(0).setIcon(tabIcons[2]);
        }
    }

    private void setupViewPager(List<String> tabTitles) {

        // The "category" extra must be present, since a null would fail on equalsIgnoreCase; a
        // category not named below leaves the pager with no pages.
        String category=getIntent().getStringExtra("category");

        Calendar cal=Calendar.getInstance();
        SimpleDateFormat format=new SimpleDateFormat("EEEE");
        String dayOfWeek = format.format(cal.getTime());

        if(category.equalsIgnoreCase("Men's Wear") || category.equalsIgnoreCase("Women Wear")){
            for (int i = 0; i<tabTitles.size(); i++){

                ItemInternalFragment fragment=new ItemInternalFragment();
                Bundle bundle=new Bundle();
                bundle.putString("category",category);
                bundle.putString("sub_category",tabTitles.get(i));
                fragment.setArguments(bundle);

                adapter.addFragment(fragment,tabTitles.get(i));
            }
        }
        else if(category.equalsIgnoreCase("Extra") || category.equalsIgnoreCase("Bedding")){

            ItemInternalFragment fragment=new ItemInternalFragment();
            Bundle bundle=new Bundle();
            bundle.putString("category",category);
            bundle.putString("sub_category","Wash & Iron");
            fragment.setArguments(bundle);

            adapter.addFragment(fragment,"Wash & Iron");
        }

        viewPager.setAdapter(adapter);

        // A limit equal to the five titles keeps every page alive, so switching tabs does not
        // rebuild their lists.
        viewPager.setOffscreenPageLimit(tabTitles.size());

        setupTabIcons(category);
    }

    public void setCartCounter(int n,OrderItems orderItems){
        // n is +1 or -1 from the fragment callbacks, and the count never drops below 0.
        int x=Integer.valueOf(btnCart.getText().toString());

        if(x+n<0)
            x=0;
        else x+=n;

        btnCart.setText(""+x);

        if(n<0) {

            int amo=Integer.valueOf(txtAmount.getText().toString());

            // The amount is clamped at 0: with 40 shown and a price of 50 it becomes 0, not -10.
            if (amo-orderItems.getPrice() <= 0)
                amo = 0;
            else amo -= orderItems.getPrice();

            boolean flag = false;

            OUT:
            for (OrderItems or : cartList) {
                // Entries match on category, sub-category, name and price; removing an emptied
                // entry inside the for-each works only because the loop breaks right after.
                if (or.getCategory().equals(orderItems.getCategory()) && or.getSubCategory().equals(orderItems.getSubCategory()) && or.getName().equals(orderItems.getName()) && or.getPrice()==orderItems.getPrice()) {
                    or.setQty(or.getQty()-1);
                    if(or.getQty()==0)
                        cartList.remove(or);
                    flag = true;
                    break OUT;
                }
            }
            if (!flag){
                orderItems.setQty(1);
                cartList.remove(orderItems);
            }

            txtAmount.setText("" + amo);
        }
        else {
            boolean flag = false;

            OUT:
            for (OrderItems or : cartList) {
                // This uses the same four-field match as the removal branch, and an existing entry
                // just gains one.
                if (or.getCategory().equals(orderItems.getCategory()) && or.getSubCategory().equals(orderItems.getSubCategory()) && or.getName().equals(orderItems.getName())&& or.getPrice()==orderItems.getPrice()) {
                    or.setQty(or.getQty()+1);
                    flag = true;
                    break OUT;
                }
            }
            // When no entry matches, the fragment's own item object is added with quantity 1, so
            // the cart and that tab's list share the instance.
            if (!flag){
                orderItems.setQty(1);
                cartList.add(orderItems);
            }

            // The price is added to the shown amount; for example, 120 plus a price of 30 shows
            // 150.
            txtAmount.setText("" + (Integer.valueOf(txtAmount.getText().toString()) + orderItems.getPrice()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow only closes the screen; cartList is static, so the cart is kept.
        if(item.getItemId()==android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fragments and titles are kept in two index-aligned lists, and addFragment must run before
     * the adapter is set on the pager.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter{

        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title){
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
