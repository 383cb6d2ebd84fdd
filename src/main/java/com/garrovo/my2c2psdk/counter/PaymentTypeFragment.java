/*
 * Lists the available payment channels and moves on to the fragment of the one chosen. With
 * exactly one channel, both onCreate and showOptions skip the list and push that channel's
 * fragment at once. Otherwise the ListView is filled through PaymentTypeAdapter, sized to fit
 * every row, and the activity's processing indicator is hidden. The host activity must be a
 * My3DSActivity, since every navigation call casts to it.
 */
package com.garrovo.my2c2psdk.counter;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.adapter.PaymentTypeAdapter;
import com.garrovo.my2c2psdk.model.PaymentMethodItem;

import java.util.ArrayList;

public final class PaymentTypeFragment extends PaymentFragment implements AdapterView.OnItemClickListener
{
    private ListView listView;
    private Button cancelButton;
    private TextView titleView;
    private PaymentTypeAdapter adapter;
    /**
     * Replaced by assignment in onCreate and showOptions; the list given to showOptions is held by
     * reference, not copied.
     */
    private ArrayList<PaymentMethodItem> options = new ArrayList<PaymentMethodItem>();

    private void adjustListHeight(final ListView listView)
    {
        if (listView == null)
        {
            return;
        }

        int totalHeight = 0;

        // calculate total height
        for (int i = 0; i < this.options.size(); i++)
        {
            // Each row counts as 60dp converted to pixels; e.g. three rows at density 2.0 give
            // 360px.
            totalHeight += (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, getResources().getDisplayMetrics());
        }

        ViewGroup.LayoutParams listViewParams = listView.getLayoutParams();

        // One divider is added between each pair of rows, size minus one in all. With three rows
        // and 2px dividers that is 360 + 4 = 364px; with an empty list the divider term is
        // negative.
        listViewParams.height = totalHeight + (listView.getDividerHeight() * (this.options.size() - 1));
        listView.setLayoutParams(listViewParams);
        listView.requestLayout();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_my2c2p_payment_type, container, false);

        this.listView = (ListView) layout.findViewById(R.id.listview);

        // onCreate runs before this, so the adapter starts with the channel list loaded there, or
        // with an empty list when there was no detail response.
        this.adapter = new PaymentTypeAdapter(getActivity(), options);

        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);

        this.cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
        this.cancelButton.setVisibility(View.GONE);

        this.titleView = (TextView) layout.findViewById(R.id.tv_fragment_title);
        this.titleView.setText(this.getResources().getString(R.string.my2c2pSDK_payment_type_select));

        this.adjustListHeight(this.listView);

        return layout;
    }

    public final void showOptions(final ArrayList<PaymentMethodItem> options, boolean disableCancelIfSingleChannel)
    {
        // Does nothing until the view exists and isAdded() is true, so calls made before onCreateView
        // are dropped.
        if (this.adapter != null && this.isAdded() == true)
        {
            if (options != null)
            {
                this.options = options;

                // An empty list is an error only when disableCancelIfSingleChannel is false.
                // Otherwise it falls through and shows an empty list, hiding the processing
                // indicator.
                if (this.options.size() == 0 && disableCancelIfSingleChannel == false)
                {
                    this.notifyActivity("501", this.getResources().getString(R.string.my2c2pSDK_invalid_payment_option_not_found), null);

                    return;
                }
                else if (this.options.size() == 1)
                {
                    // The processing indicator is hidden only when the single option is marked
                    // selected; otherwise it is left as it is while the fragment is pushed.
                    if (this.options.get(0).isSelected() == true)
                    {
                        ((My3DSActivity) this.getActivity()).setProcessingVisibility(View.GONE);
                    }

                    // An IllegalStateException from the push is caught and ignored, which leaves
                    // this list fragment in place with its previous adapter.
                    try
                    {
                        ((My3DSActivity) this.getActivity()).pushFragment(this.options.get(0).getFragment());
                    }
                    catch (IllegalStateException ex)
                    {

                    }

                    return;
                }

                // A new adapter is built because the old one was created over the previous list
                // object.
                this.adapter = new PaymentTypeAdapter(this.getActivity(), this.options);

                this.listView.setAdapter(this.adapter);

                this.adjustListHeight(this.listView);

                ((My3DSActivity) this.getActivity()).setProcessingVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Clears whatever list is held before it is replaced by the channel list.
        this.options.clear();

        // With no detail response, the list stays empty and the processing indicator is not
        // touched here.
        if (this.detailResponse != null)
        {
            this.options = this.channelList.getPaymentMethods();

            if (this.options.size() == 1)
            {
                if (this.options.get(0).isSelected() == true)
                {
                    ((My3DSActivity) this.getActivity()).setProcessingVisibility(View.GONE);
                }

                ((My3DSActivity) this.getActivity()).pushFragment(this.options.get(0).getFragment());

                return;
            }
            else
            {
                ((My3DSActivity) this.getActivity()).setProcessingVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // With an empty list a click cancels instead of indexing. Otherwise position indexes
        // options, which is the same list the current adapter was built on.
        if (this.options.size() != 0)
        {
            this.listView.setScrollbarFadingEnabled(true);

            ((My3DSActivity) this.getActivity()).pushFragment(this.options.get(position).getFragment());
        }
        else
        {
            ((My3DSActivity) this.getActivity()).cancelIfSingleChannel();
        }
    }
}
