/*
 * Feeds a ListView with one text row per item of a shared list, showing the name of a BankGroup
 * item or otherwise of a Channel item. Row views are inflated once and then reused through
 * convertView, and getItemId returns the position itself, so ids shift whenever the list changes.
 */
package com.garrovo.my2c2psdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.BankGroup;
import com.garrovo.my2c2psdk.model.Channel;

import java.util.ArrayList;

/**
 * List adapter showing the name of each bank group, channel or 123 agent.
 */
public class InstallmentOptionAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as is, so later changes to it show on the next getCount or
     * getView; a null list makes getCount throw.
     */
    private ArrayList<?> options;
    private Context context;

    /**
     * options holds BankGroup or Channel (InstallmentOption) items.
     */
    public InstallmentOptionAdapter(final Context context, ArrayList<?> options) {
        this.options = options;
        this.context = context;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_my2c2p_payment_installment_option, parent, false);
        }
        // Items must be BankGroup or Channel (InstallmentOption is a Channel); any other item
        // fails the Channel cast below.
        Object option = options.get(position);
        ((TextView) convertView.findViewById(R.id.tv_payment_install_option_title)).setText(option instanceof BankGroup
                ? ((BankGroup) option).getName() : ((Channel) option).getName());
        return convertView;
    }
}
