/*
 * Shows each OrderItems of a list as a row with its name, price and count. Taps on the row's plus
 * and minus buttons become calls on the AddToCart callback, and the item's own count is updated as
 * well. The list is held by reference, so counts written here are visible to whoever passed it in.
 * Every tap ends with notifyDataSetChanged, so all rows redraw with their new counts.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtatra.laundryapp.R;

import java.util.List;

import model.OrderItems;

public class ListItemsAdapter extends BaseAdapter {

    private Context context;
    private List<OrderItems> list;
    private AddToCart addToCart;

    /**
     * Callback that gets the tapped item and its row position. Both methods are called before the
     * item's count changes, so getQty inside them still returns the old value.
     */
    public interface AddToCart {
        void add(OrderItems orderItems, int position);

        void subtract(OrderItems orderItems, int position);
    }

    public ListItemsAdapter(Context context, List<OrderItems> list, AddToCart addToCart) {
        this.context = context;
        this.list = list;
        this.addToCart = addToCart;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it follows the list order rather than the item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list supplies one. Otherwise it inflates row_item without
        // attaching it, because the list view attaches the row itself.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);

        final OrderItems orderItems = list.get(position);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(orderItems.getName());
        ((TextView) convertView.findViewById(R.id.txt_price)).setText("Rs. " + orderItems.getPrice());
        ((TextView) convertView.findViewById(R.id.txt_count)).setText("" + orderItems.getQty());

        // One listener serves both buttons, and any id other than btn_plus is treated as minus.
        // Example: at count 2, plus calls add while the count is still 2, then sets it to 3 and
        // redraws.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart entry may be this item or, after a reload, a copy of it: the row sets
                // its own count too. Minus does nothing at 0, as the item is not in the cart then.
                int qty = orderItems.getQty();
                if (view.getId() == R.id.btn_plus) {
                    addToCart.add(orderItems, position);
                    orderItems.setQty(qty + 1);
                } else if (qty > 0) {
                    addToCart.subtract(orderItems, position);
                    orderItems.setQty(qty - 1);
                }
                notifyDataSetChanged();
            }
        };
        convertView.findViewById(R.id.btn_plus).setOnClickListener(listener);
        convertView.findViewById(R.id.btn_minus).setOnClickListener(listener);
        return convertView;
    }
}
