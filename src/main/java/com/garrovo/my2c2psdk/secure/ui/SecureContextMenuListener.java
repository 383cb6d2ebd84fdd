/*
 * Context menu listener that empties each menu as it is created, so no copy or paste entries
 * appear.
 */
package com.garrovo.my2c2psdk.secure.ui;

import android.view.ContextMenu;
import android.view.View;

final class SecureContextMenuListener implements View.OnCreateContextMenuListener {
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.clear();
    }
}
