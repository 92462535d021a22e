/*
 * Lists monthly packages in the platform's two-line row. The first line is the package name. The
 * second line joins every non-empty detail of the package, one per line, in a fixed order from
 * member to extra3.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.MonthlyPackage;

public class MonthlyPackageAdapter extends ArrayAdapter<MonthlyPackage> {

    public MonthlyPackageAdapter(Context context, List<MonthlyPackage> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and first fills text1 from the item's
        // toString; text1 is then overwritten with the package name.
        View view = super.getView(position, convertView, parent);
        MonthlyPackage mp = getItem(position);

        List<String> lines = new ArrayList<>();
        for (String line : Arrays.asList(mp.getMember(), mp.getMaxSuit(), mp.getWashType(), mp.getFancySuit(),
                mp.getTime(), mp.getPrice(), mp.getExtra1(), mp.getExtra2(), mp.getExtra3())) {
            // Null and empty details are dropped, so a package with only a time and a price shows
            // just two lines under its name.
            if (!TextUtils.isEmpty(line))
                lines.add(line);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(mp.getPackageName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(TextUtils.join("\n", lines));
        return view;
    }
}
