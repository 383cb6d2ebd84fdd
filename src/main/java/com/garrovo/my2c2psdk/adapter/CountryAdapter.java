/*
 * Lists countries with a name and a flag, and shades the row whose getCodeA2 value equals the
 * selected code given at construction. Rows are inflated once and recycled. Each bind looks up its
 * views again and resets the background, text and flag, so a recycled row shows only the current
 * country's state.
 */
package com.garrovo.my2c2psdk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.CountryModel;

import java.util.ArrayList;

public final class CountryAdapter extends BaseAdapter {

    private ArrayList<CountryModel> countries;
    private Context context;
    private LayoutInflater inflater;
    private String selectedCode;

    public CountryAdapter(final Context context, ArrayList<CountryModel> countries, String selectedCode) {
        this.countries = countries;
        this.context = context;
        this.selectedCode = selectedCode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if (countries != null)
            return countries.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not a CountryModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflater is kept in a field but is only fetched when a new row has to be
            // inflated.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_my2c2p_country, parent,
                    false);
        }

        LinearLayout llRow = (LinearLayout) convertView.findViewById(R.id.ll_row);
        // The background is reset to transparent first, because a recycled row may still carry the
        // grey highlight of the selected country from an earlier bind.
        llRow.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

        CountryModel country = countries.get(position);

        TextView tvCountry = (TextView) convertView.findViewById(R.id.tv_country);
        tvCountry.setText(country.getName());

        Drawable flagDrawable = CoreUtils.InputValidator.getFlagDrawable(context, country.getCodeA2());
        // With no flag the ImageView is cleared, so a recycled row does not keep the previous
        // country's flag.
        ImageView ivFlag = (ImageView) convertView.findViewById(R.id.iv_flag);
        ivFlag.setImageDrawable(flagDrawable);

        // selectedCode is the receiver of equals here, so it must be non-null. A match paints grey
        // over the transparent reset above, and every other row stays transparent.
        if (selectedCode.equals(country.getCodeA2())) {
            llRow.setBackgroundColor(ContextCompat.getColor(context, R.color.my2c2psdk_grey));
        }

        return convertView;
    }

}
