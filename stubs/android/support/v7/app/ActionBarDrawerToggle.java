// Stand-in for the appcompat ActionBarDrawerToggle: the toolbar's navigation button opens and closes the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout mDrawerLayout;
    private final Toolbar mToolbar;
    private boolean mIndicatorEnabled = true;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        mDrawerLayout = drawerLayout;
        mToolbar = toolbar;
    }

    public void setDrawerIndicatorEnabled(boolean enable) {
        mIndicatorEnabled = enable;
    }

    /**
     * No drawer icon is drawn here, unlike appcompat, whose syncState also updates the indicator
     * icon.
     */
    public void syncState() {
        if (mToolbar == null) return;
        mToolbar.setNavigationOnClickListener(!mIndicatorEnabled ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) mDrawerLayout.closeDrawer(GravityCompat.START);
                else mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    @Override
    public void onDrawerOpened(View drawerView) { }

    @Override
    public void onDrawerClosed(View drawerView) { }
}
