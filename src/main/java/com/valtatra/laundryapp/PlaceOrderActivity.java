/*
 * Menu of four clothing categories shown as cards. Tapping one opens ItemsActivity with a
 * "category" extra naming it, and each card bounces in when the screen is created. The screen
 * holds no order state itself, so the chosen category string is the only data passed on.
 */
package com.valtatra.laundryapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class PlaceOrderActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;

    private CardView cardMenWear,cardWomenWear,cardBedding, cardExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Place Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        cardMenWear = (CardView)findViewById(R.id.card_men_wear);
        cardWomenWear = (CardView)findViewById(R.id.card_women_wear);
        cardBedding = (CardView)findViewById(R.id.card_bedding);
        cardExtra = (CardView)findViewById(R.id.card_extra);

        // This activity is the one click listener for all four cards, and onClick tells them apart
        // by view id.
        cardMenWear.setOnClickListener(this);
        cardWomenWear.setOnClickListener(this);
        cardBedding.setOnClickListener(this);
        cardExtra.setOnClickListener(this);

        // All four animations start together in onCreate, each running for 1000 ms.
        setAnimation(cardMenWear);
        setAnimation(cardWomenWear);
        setAnimation(cardBedding);
        setAnimation(cardExtra);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The category strings are passed exactly as written, such as "Men's Wear" and "Women
            // Wear", so ItemsActivity receives these texts unchanged.
            case R.id.card_men_wear:
                // startActivity is used without asking for a result. This screen is not finished,
                // so it stays on the back stack behind the items screen.
                Intent intent1 = new Intent(PlaceOrderActivity.this,ItemsActivity.class);
                intent1.putExtra("category","Men's Wear");
                startActivity( intent1);
                break;
            case R.id.card_women_wear:
                Intent intent2 = new Intent(PlaceOrderActivity.this,ItemsActivity.class);
                intent2.putExtra("category","Women Wear");
                startActivity( intent2);
                break;
            case R.id.card_bedding:
                Intent intent3 = new Intent(PlaceOrderActivity.this,ItemsActivity.class);
                intent3.putExtra("category","Bedding");
                startActivity( intent3);
                break;
            case R.id.card_extra:
                Intent intent4 = new Intent(PlaceOrderActivity.this,ItemsActivity.class);
                intent4.putExtra("category","Extra");
                startActivity( intent4);
                break;
        }
    }

    /**
     * Plays the YoYo library's BounceInUp technique on the given card for one second.
     */
    private void setAnimation(CardView card) {
        YoYo.with(Techniques.BounceInUp)
                .duration(1000)
                .playOn( card );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes this screen, and the call still reaches the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
