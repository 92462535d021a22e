/*
 * Drives ItemsActivity under Robolectric against the in-process Firebase tree. setUp clears the
 * tree and the static cart, then seeds catalogue items; open starts the screen for one category
 * and idles the main looper so the posted database callbacks fill each tab's list. Helpers find a
 * tab's fragment by its sub_category argument and build fresh row views from its adapter, so reads
 * and taps go through the adapter's current data. The tests check the tabs for each category, and
 * how the plus and minus buttons move the row count, the cart counter and the amount. They also
 * check that the cart survives a restart and a new screen.
 */
package com.valtatra.laundryapp;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import model.OrderItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemsTest {

    /**
     * Each test sets this before it uses page, row, tap or assertCart, since all of them read from
     * it.
     */
    private ItemsActivity activity;

    /** Writes one item under "items", as the catalogue holds it. */
    static void item(String name, String time, String category, String subCategory, int price) {
        Map<String, Object> item = new HashMap<>();
        item.put("name", name);
        item.put("time", time);
        item.put("category", category);
        item.put("subCategory", subCategory);
        item.put("price", price);
        // push gives each item its own key under items, so the seeded rows never overwrite each
        // other.
        FirebaseDatabase.getInstance().getReference().child("items").push().setValue(item);
    }

    /**
     * setup runs create, start and resume. The idle then runs the database callbacks posted to the
     * main looper; without it the lists would still be empty.
     */
    static ActivityController<ItemsActivity> open(String category) {
        ActivityController<ItemsActivity> controller = Robolectric.buildActivity(ItemsActivity.class,
                new Intent().putExtra("category", category)).setup();
        shadowOf(controller.get().getMainLooper()).idle();
        return controller;
    }

    @Before
    public void setUp() {
        // A null write at the root empties the whole tree, so items and orders from an earlier
        // test do not leak in.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // The cart is static and outlives activities, so it has to be emptied by hand between
        // tests.
        ItemsActivity.cartList.clear();
        // Three Men's Wear items fall in two sub-categories and one Women Wear item is added, so
        // the lists must filter by category as well as by tab.
        item("Shirt", "24", "Men's Wear", "Wash & Iron Folded", 40);
        item("Pant", "48", "Men's Wear", "Wash & Iron Folded", 25);
        item("Coat", "72", "Men's Wear", "Iron Folded", 60);
        item("Saree", "24", "Women Wear", "Wash & Iron Folded", 50);
    }

    private View page(String subCategory) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (subCategory.equals(f.getArguments().getString("sub_category")))
                return f.getView();
        }
        // Reaching here means no tab fragment carries that sub-category.
        throw new AssertionError(subCategory);
    }

    private View row(String subCategory, int position) {
        ListView list = page(subCategory).findViewById(R.id.list_items);
        // Passing null as the recycled view makes the adapter build a new row from its current
        // data instead of handing back what is on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void tap(int button, int position) {
        // Only the first tab is tapped. The click goes through a row the adapter has just built,
        // so the later reads prove that the adapter's data changed, not just that one view.
        row("Wash & Iron Folded", position).findViewById(button).performClick();
    }

    private void assertCart(String counter, String amount) {
        assertEquals(counter, ((Button) activity.findViewById(R.id.btn_cart)).getText().toString());
        // The amount view is looked up from the decor view, so it is found wherever it sits in the
        // window.
        assertEquals(amount, text(activity.getWindow().getDecorView(), R.id.txt_amount));
    }

    @Test
    public void tabsListTheirItemsAndTheCartCountsThem() {
        ActivityController<ItemsActivity> controller = open("Men's Wear");
        activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Men's Wear always has these five tabs, even though three of them have no seeded items.
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"Wash & Iron Folded", "Wash & Iron Hanged", "Iron Folded", "Iron Hanged", "Dry Clean + Steam Press"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertNotNull(tabs.getTabAt(i).getIcon());
        }

        assertEquals(2, ((ListView) page("Wash & Iron Folded").findViewById(R.id.list_items)).getAdapter().getCount());
        assertEquals("Shirt", text(row("Wash & Iron Folded", 0), R.id.txt_name));
        assertEquals("Pant", text(row("Wash & Iron Folded", 1), R.id.txt_name));
        assertEquals("Coat", text(row("Iron Folded", 0), R.id.txt_name));
        // No Men's Wear item is in Iron Hanged, so its page shows the no-data view.
        assertEquals(View.VISIBLE, page("Iron Hanged").findViewById(R.id.txt_no_data_found).getVisibility());
        assertCart("0", "0");

        tap(R.id.btn_plus, 0);
        tap(R.id.btn_plus, 0);
        tap(R.id.btn_plus, 1);
        assertEquals("2", text(row("Wash & Iron Folded", 0), R.id.txt_count));
        // Two Shirts at 40 and one Pant at 25 give counter 3 and amount 2 × 40 + 25 = 105.
        assertCart("3", "105");
        tap(R.id.btn_minus, 1);
        // The second minus finds Pant already at zero and changes nothing. The counter therefore
        // drops only from 3 to 2, and the amount to 2 × 40 = 80.
        tap(R.id.btn_minus, 1);
        assertEquals("0", text(row("Wash & Iron Folded", 1), R.id.txt_count));
        assertCart("2", "80");
        // Pant's entry left the cart when its count reached zero, so only Shirt remains.
        assertEquals(1, ItemsActivity.cartList.size());

        // Back from the cart the list is loaded again: counts are read back from the cart, and
        // taps on the reloaded rows keep row, cart entry and counter in step.
        controller.pause().stop().restart().start().resume();
        // Runs the reload's posted database callbacks before the rows are read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("2", text(row("Wash & Iron Folded", 0), R.id.txt_count));
        tap(R.id.btn_minus, 0);
        assertEquals("1", text(row("Wash & Iron Folded", 0), R.id.txt_count));
        assertEquals(1, ItemsActivity.cartList.get(0).getQty());
        tap(R.id.btn_plus, 0);
        tap(R.id.btn_plus, 0);
        assertEquals("3", text(row("Wash & Iron Folded", 0), R.id.txt_count));
        assertEquals(3, ItemsActivity.cartList.get(0).getQty());
        // Shirt alone: 3 × 40 = 120.
        assertCart("3", "120");

        // The cart outlives the screen.
        controller.pause().stop().destroy();
        // A new activity over the same static cart must show the same counter, amount and row
        // count.
        activity = open("Men's Wear").get();
        assertCart("3", "120");
        assertEquals("3", text(row("Wash & Iron Folded", 0), R.id.txt_count));
    }

    @Test
    public void counterAndAmountNeverGoBelowZero() {
        activity = open("Men's Wear").get();
        ListView list = page("Wash & Iron Folded").findViewById(R.id.list_items);
        // Lowering the counter by one from an empty cart must leave both the counter and the
        // amount at zero.
        activity.setCartCounter(-1, (OrderItems) list.getAdapter().getItem(0));
        assertCart("0", "0");
    }

    @Test
    public void beddingHasOneWashAndIronTab() {
        // This item is added after setUp, so the Bedding screen has exactly this one item.
        item("Bed Sheet", "24", "Bedding", "Wash & Iron", 80);
        activity = open("Bedding").get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Bedding gets a single tab, unlike the five tabs of Men's Wear.
        assertEquals(1, tabs.getTabCount());
        assertEquals("Wash & Iron", tabs.getTabAt(0).getText().toString());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertEquals("Bed Sheet", text(row("Wash & Iron", 0), R.id.txt_name));
    }
}
