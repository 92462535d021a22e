/*
 * Shows each customer order in a two-line row, with status and total on top and pick and delivery
 * dates below. The superclass handles row reuse and first sets text1 from toString, which the
 * setText calls below then replace.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import model.CustomerOrderDetail;

public class MyOrderListAdapter extends ArrayAdapter<CustomerOrderDetail> {

    public MyOrderListAdapter(Context context, List<CustomerOrderDetail> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        CustomerOrderDetail order = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(order.getStatus() + "   Rs. " + order.getTotalAmount());
        ((TextView) view.findViewById(android.R.id.text2)).setText("Pick: " + order.getPickDate() + "\nDelivery: " + order.getDeliveryDate());
        return view;
    }
}
