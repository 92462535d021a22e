/*
 * Shows one tab of laundry items. It loads every item of the given category from the Firebase
 * "items" node, keeps those whose sub-category matches, and shows each with the quantity already
 * in the shared cart. Both values come from the fragment arguments, which must hold "category" and
 * "sub_category". The listener is attached in onStart and removed in onStop, so the list reloads
 * each time the fragment starts. Plus and minus taps are forwarded to the host activity, which the
 * cast requires to be ItemsActivity.
 */
package com.valtatra.laundryapp;

import adapter.ListItemsAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import model.OrderItems;

public class ItemInternalFragment extends Fragment {

    private List<OrderItems> list;
    private ListItemsAdapter adapter;
    private ListView listItems;
    private DatabaseReference databaseReference;
    private Query itemsQuery;
    private ValueEventListener itemsListener;
    private ProgressBar progressBar;
    private TextView txtNoDataFound;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_items_internal,container,false);

        listItems=(ListView)view.findViewById(R.id.list_items);
        progressBar=(ProgressBar)view.findViewById(R.id.progress_bar);
        txtNoDataFound=(TextView)view.findViewById(R.id.txt_no_data_found);

        databaseReference= FirebaseDatabase.getInstance().getReference();
        list=new ArrayList<>();

        // The adapter holds the same list object that onDataChange refills, so
        // notifyDataSetChanged is enough to redraw it.
        adapter=new ListItemsAdapter(getContext(), list, new ListItemsAdapter.AddToCart() {
            @Override
            public void add(OrderItems orderItems,int position) {
                ((ItemsActivity)getActivity()).setCartCounter(1,orderItems);
            }

            @Override
            public void subtract(OrderItems orderItems,int position) {
                ((ItemsActivity)getActivity()).setCartCounter(-1,orderItems);
            }
        });

        listItems.setAdapter(adapter);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The creator must set the arguments; ItemsActivity puts in both keys before adding the
        // fragment.
        String category=getArguments().getString("category");

        String subCategory=getArguments().getString("sub_category");

        loadFirebaseItems(category,subCategory);
    }

    private void loadFirebaseItems(String category, final String subCategory){

        // The query filters by category only, and the sub-category is matched on the client below.
        // The listener stays active until the fragment stops, so each data change rebuilds the whole list.
        itemsQuery=databaseReference.child("items").orderByChild("category").equalTo(category);
        itemsListener=itemsQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // A missing child reads as the text "null", so an item without a subCategory
                    // never matches. Price must be stored as a whole number, because a missing or
                    // decimal price makes Integer.valueOf throw.
                    if((postSnapshot.child("subCategory").getValue()+"").equals(subCategory)){
                        OrderItems orderItems=new OrderItems(postSnapshot.child("name").getValue()+"",postSnapshot.child("time").getValue()+"",postSnapshot.child("category").getValue()+"",postSnapshot.child("subCategory").getValue()+"",Integer.valueOf(postSnapshot.child("price").getValue()+""),0);


                        // Quantity starts at 0 and is copied from a cart entry with the same
                        // category, sub-category and name. Price is not compared here, and when
                        // several entries match, the last one wins.
                        for (OrderItems or:ItemsActivity.cartList){
                            if(or.getCategory().equals(orderItems.getCategory()) && or.getSubCategory().equals(orderItems.getSubCategory()) && or.getName().equals(orderItems.getName())){
                                orderItems.setQty(or.getQty());
                            }
                        }

                        list.add(orderItems);
                    }
                }
                // The spinner is hidden after the first delivery, and the empty-state text is
                // updated on every delivery.
                progressBar.setVisibility(View.GONE);
                if(list.size()==0){
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
                else {
                    txtNoDataFound.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("Firebase error", databaseError.getMessage());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // This pairs with the listener added in onStart, which always runs first, so itemsQuery is
        // set by now.
        itemsQuery.removeEventListener(itemsListener);
    }
}
