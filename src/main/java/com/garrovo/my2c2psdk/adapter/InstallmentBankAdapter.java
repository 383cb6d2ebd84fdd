/*
 * Feeds a list of installment banks, one text row per BankModel showing its bank name. A new row
 * is inflated with its TextView cached in an InstallmentBankHolder set as the tag. A recycled row
 * takes the holder back from the tag, and only the text is rebound.
 */
package com.garrovo.my2c2psdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.BankModel;

import java.util.ArrayList;

public final class InstallmentBankAdapter extends BaseAdapter {

    private ArrayList<BankModel> banks;
    private Context context;

    public InstallmentBankAdapter(final Context context, ArrayList<BankModel> banks) {
        this.banks = banks;
        this.context = context;
    }

    @Override
    public int getCount() {
        // banks is dereferenced directly, so a null list fails here.
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InstallmentBankHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_my2c2p_payment_installment_bank_options,
                    parent, false);
            holder = new InstallmentBankHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_payment_install_option_title);
            convertView.setTag(holder);
        } else
            holder = (InstallmentBankHolder) convertView.getTag();

        BankModel bankModel = banks.get(position);
        holder.titleView.setText(bankModel.getBankName());
        
        return convertView;
    }

    /**
     * A non-static inner holder, so it also keeps a reference to its adapter.
     */
    public final class InstallmentBankHolder {
        TextView titleView;
    }
}
