/*
 * Renders installment plan choices, one text row per InstallmentOptionModel showing its title. A
 * new row is inflated with its TextView cached in an InstallmentOptionHolder tag. A recycled row
 * reuses that holder, and only the title text is set again.
 */
package com.garrovo.my2c2psdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.InstallmentOptionModel;

import java.util.ArrayList;

public final class InstallmentPlanAdapter extends BaseAdapter {

    private ArrayList<InstallmentOptionModel> options;
    private Context context;

    public InstallmentPlanAdapter(final Context context, ArrayList<InstallmentOptionModel> options) {
        this.options = options;
        this.context = context;
    }

    @Override
    public int getCount() {
        // options is dereferenced directly, so a null list fails here rather than showing an empty
        // list.
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and not the option itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InstallmentOptionHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_my2c2p_payment_installment_option, parent, false);
            holder = new InstallmentOptionHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_payment_install_option_title);
            convertView.setTag(holder);
        } else
            holder = (InstallmentOptionHolder) convertView.getTag();

        InstallmentOptionModel optionModel = options.get(position);
        holder.titleView.setText(optionModel.getTitle());
        
        return convertView;
    }

    /**
     * A non-static inner holder, so it keeps a reference to the adapter that created it.
     */
    public final class InstallmentOptionHolder {
        TextView titleView;
    }
}
