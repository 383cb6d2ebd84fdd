package com.garrovo.my2c2psdk.adapter;

import android.content.Context;

import com.garrovo.my2c2psdk.model.Channel;

import java.util.ArrayList;

/**
 * List adapter showing the name of each payment channel of a bank group.
 */
public final class ChannelAdapter extends InstallmentOptionAdapter {

    /**
     * Channels are not BankGroup, so the parent's getView shows them through Channel.getName.
     */
    public ChannelAdapter(final Context context, ArrayList<Channel> channels) {
        super(context, channels);
    }
}
