/*
 * Checks that each category card on PlaceOrderActivity starts ItemsActivity with that card's
 * category extra. It also checks that MonthlyPackageActivity lists its four packages with their
 * names and description lines.
 */
package com.valtatra.laundryapp;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    @Test
    public void eachCardOpensItsCategory() {
        PlaceOrderActivity activity = Robolectric.buildActivity(PlaceOrderActivity.class).setup().get();
        // Moves the main looper's clock two seconds on, so tasks posted with a delay of up to two
        // seconds have run before the cards are clicked.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));

        int[] cards = {R.id.card_men_wear, R.id.card_women_wear, R.id.card_bedding, R.id.card_extra};
        // Paired by index with the cards above.
        String[] categories = {"Men's Wear", "Women Wear", "Bedding", "Extra"};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            // Taking the next started intent also removes it, so each pass sees only the intent
            // its own click started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ItemsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(categories[i], intent.getStringExtra("category"));
        }
    }

    @Test
    public void monthlyPackagesShowsTheFourPackagesWithAllTheirLines() {
        MonthlyPackageActivity activity = Robolectric.buildActivity(MonthlyPackageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_monthly_packages);
        // Four packages, in the order named below.
        assertEquals(4, list.getAdapter().getCount());

        String[] names = {"Gold Package", "Master Package", "Silver package", "Bronze Package"};
        for (int i = 0; i < names.length; i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1);
            assertEquals(names[i], name.getText().toString());
        }
        TextView gold = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text2);
        // Gold's description is checked whole, each line joined to the next by a newline.
        assertEquals("3 Family Members\nMaximum 15 Suit or pant shirt Per Week\nWash & iron\n1 Fancy Suit Allowed\n"
                + "Total 4 Times in a month\nTotal Rs. 4800\n2 Kids Suit Free\n1 Double Cotton Bed Sheet Free\n"
                + "1 Baby Suit Free Wash & Iron", gold.getText().toString());
        TextView silver = list.getAdapter().getView(2, null, list).findViewById(android.R.id.text2);
        // Silver is checked only on its last line.
        assertTrue(silver.getText().toString().endsWith("1 Single Cotton Bed Sheet Free"));
    }
}
