/*
 * Lists the signed-in customer's laundry orders from the Firebase orderData node, split into
 * complete and not-complete by the "type" argument. onCreateView wires an adapter to a list the
 * fragment owns. onStart attaches a live query for orders whose customerId equals User.userId, and
 * onStop detaches it, so results update only while the fragment is started. Each data change
 * rebuilds the list from scratch and shows or hides the no-data text.
 */
package com.valtatra.laundryapp;

import adapter.MyOrderListAdapter;

import android.os.Bundle;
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

import model.CustomerOrderDetail;

import utils.User;

public class MyOrdersInternalFragment extends Fragment{

    private DatabaseReference databaseReference;
    private Query ordersQuery;
    private ValueEventListener ordersListener;
    private List<CustomerOrderDetail> list;
    private ListView listOrders;
    private MyOrderListAdapter adapter;
    private TextView txtNoDataFound;
    private ProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_my_orders_internal,container,false);
        databaseReference= FirebaseDatabase.getInstance().getReference();
        listOrders= (ListView)view.findViewById(R.id.list_my_orders);
        txtNoDataFound=(TextView)view.findViewById(R.id.txt_no_data_found);
        progressBar=(ProgressBar)view.findViewById(R.id.progress_bar);
        list=new ArrayList<>();
        adapter=new MyOrderListAdapter(getContext(),list);
        listOrders.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment must be created with an arguments Bundle holding a "type" string, and
        // onStart reads it again on every start.
        String type=getArguments().getString("type");
        loadFirebaseOrders(type);
    }

    //load the customer's orders from firebase, filtered by status
    private void loadFirebaseOrders(final String status) {
        // The query and listener are kept in fields so that onStop can remove exactly this
        // listener. Each onStart adds a new one.
        ordersQuery=databaseReference.child("orderData").orderByChild("customerId").equalTo(User.userId);
        ordersListener=ordersQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The listener receives the whole matching set on every change, so clearing first
                // stops orders from being added twice.
                list.clear();
                progressBar.setVisibility(View.GONE);
                for(DataSnapshot postSnapshot : dataSnapshot.getChildren()){
                    // Only the value "complete" is special, and it keeps orders whose status
                    // matches it ignoring case. Any other type keeps every order that is not
                    // complete: with type "pending" and statuses Pending, Picked and Complete, the
                    // first two are shown.
                    if(status.equalsIgnoreCase("complete")){
                        if(postSnapshot.child("status").getValue().toString().equalsIgnoreCase(status)) {
                            CustomerOrderDetail c = postSnapshot.getValue(CustomerOrderDetail.class);
                            list.add(c);
                        }
                    }else if(!status.equalsIgnoreCase("complete") && !postSnapshot.child("status").getValue().toString().equalsIgnoreCase("complete") ) {
                        CustomerOrderDetail c = postSnapshot.getValue(CustomerOrderDetail.class);
                        list.add(c);
                    }
                }
                // The no-data text is shown when the filter left nothing.
                if(list.size()==0){
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }else{
                    txtNoDataFound.setVisibility(View.GONE);
                }
                // The adapter holds this same list object, so a notify is enough to redraw it.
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
        // Pairs with the listener added in onStart.
        ordersQuery.removeEventListener(ordersListener);
    }


}
