/*
 * One entry in the payment method list: a display icon and title, the fragment that handles that
 * method, and a selected flag that starts false.
 */
package com.garrovo.my2c2psdk.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PaymentMethodItem {
    private Drawable icon;
    private String title;
    private Fragment fragment;
    private boolean selected = false;

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Tries resId first and loads compatId if that throws. An exception from the fallback is not
     * caught and reaches the caller.
     */
    public void loadIcon(Context context,int resId,int compatId) {
        try {
            icon = ContextCompat.getDrawable(context, resId);
        }catch (Exception e){
            icon = ContextCompat.getDrawable(context,compatId);
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public boolean isSelected(){
        return selected;
    }

}
