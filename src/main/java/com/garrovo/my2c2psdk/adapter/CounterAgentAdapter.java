/*
 * Supplies list rows for counter agents, each showing the name and icon of one BankChannel. A new
 * row is inflated once and its two views are cached in a CounterAgentHolder stored as the row's
 * tag. A recycled row takes that holder back from the tag, so each bind only sets the text and
 * starts the icon load.
 */
package com.garrovo.my2c2psdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.BankChannel;
import com.garrovo.my2c2psdk.ui.ImageLoader;

import java.util.ArrayList;

public final class CounterAgentAdapter extends BaseAdapter {

    /**
     * Backing list read by position. It is stored as passed, without a copy, and getCount
     * dereferences it, so it must not be null.
     */
    private ArrayList<BankChannel> agents;
    private Context context;

    public CounterAgentAdapter(final Context context, ArrayList<BankChannel> agents) {
        this.agents = agents;
        this.context = context;
    }

    @Override
    public int getCount() {
        return agents.size();
    }

    @Override
    public Object getItem(int position) {
        return agents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CounterAgentHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_my2c2p_payment_counter_agent_options, parent, false);
            holder = new CounterAgentHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_payment_agent_option_title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.tv_payment_agent_option_icon);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder it was given as its tag when it was first
            // inflated.
            holder = (CounterAgentHolder) convertView.getTag();
        }

        BankChannel agent = agents.get(position);
        holder.titleView.setText(agent.getName());
        // Load the agent icon
        ImageLoader.getInstance(context).load(agent.getImage(), holder.iconView);
        return convertView;
    }

    /**
     * A non-static inner class, so each holder also keeps a reference to its enclosing adapter.
     */
    public final class CounterAgentHolder {
        TextView titleView;
        ImageView iconView;
    }

}
