/*
 * Builds the payment type list; each row shows an icon, a title and a trailing next-arrow image
 * for one PaymentMethodItem. Views are cached in a PaymentTypeHolder stored as the row's tag on
 * first inflation. Each bind sets both images and the text, so a recycled row shows only the
 * current item.
 */
package com.garrovo.my2c2psdk.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.PaymentMethodItem;

import java.util.ArrayList;

public final class PaymentTypeAdapter extends BaseAdapter {

    private ArrayList<PaymentMethodItem> types;
    private Context context;

    public PaymentTypeAdapter(final Context context,
                              ArrayList<PaymentMethodItem> types) {
        this.types = types;
        this.context = context;
    }

    @Override
    public int getCount() {
        // types is dereferenced directly, so a null list fails here.
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentTypeHolder holder;
        PaymentMethodItem item;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_my2c2p_payment_type,
                    parent, false);
            holder = new PaymentTypeHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_payment_type_title);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.iv_payment_type_icon);
            holder.nextArrowView = (ImageView) convertView
                    .findViewById(R.id.iv_payment_type_next_arrow);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the three views cached when it was first inflated.
            holder = (PaymentTypeHolder) convertView.getTag();
        }
        item = types.get(position);
        // The icon drawable comes ready-made from the item rather than from a resource id.
        holder.iconView.setImageDrawable(item.getIcon());
        holder.titleView.setText(item.getTitle());
        try {
            // The arrow is loaded again on every bind, not only when the row is inflated. Any
            // exception from loading the default drawable routes to the catch below.
            holder.nextArrowView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_payment_next_arrow));
        } catch (Exception e) {
            // Fall back to the compat arrow if the default one cannot be loaded
            holder.nextArrowView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_payment_next_arrow_compat));
        }
        return convertView;
    }

    /**
     * A non-static inner holder with one field per view in the row.
     */
    public final class PaymentTypeHolder {
        TextView titleView;
        ImageView iconView;
        ImageView nextArrowView;
    }

}
