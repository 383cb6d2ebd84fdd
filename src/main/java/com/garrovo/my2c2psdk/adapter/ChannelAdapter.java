package com.garrovo.my2c2psdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.Channel;

import java.util.ArrayList;

/**
 * List adapter showing the name of each payment channel of a bank group.
 */
public final class ChannelAdapter extends BaseAdapter {

    private ArrayList<Channel> channels;
    private Context context;

    public ChannelAdapter(final Context context, ArrayList<Channel> channels) {
        this.channels = channels;
        this.context = context;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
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
        ((TextView) convertView.findViewById(R.id.tv_payment_install_option_title)).setText(channels.get(position).getName());
        return convertView;
    }
}
