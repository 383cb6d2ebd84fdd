/*
 * Adds a navigation drawer to a BaseActivity: setupDrawer finds the drawer layout and navigation
 * view by subclass-supplied ids, attaches a toggle tied to the toolbar, and routes menu selections
 * to onDrawerItemSelected before closing the drawer. Back closes an open drawer instead of leaving
 * the screen. setupDrawer reads the toolbar field, so calling it after setupToolbar lets the
 * toggle use that toolbar.
 */
package com.ixdevan.activities;

import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.ixdevan.R;

public abstract class BaseDrawerActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in setupDrawer; onNavigationItemSelected and onBackPressed both use it, so setupDrawer
     * must run first.
     */
    protected DrawerLayout drawerLayout;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        onDrawerItemSelected(menuItem);
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the item as selected in the navigation view.
        return true;
    }

    protected abstract void onDrawerItemSelected(MenuItem menuItem);

    protected abstract int getDrawerLayoutId();

    @Override
    public void onBackPressed() {
        try {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        }
        catch (IllegalStateException e) {
            // An IllegalStateException raised while handling back is logged instead of ending the
            // screen.
            Log.e("BaseDrawerActivity", "Error: " + e.getMessage(), e);
        }
    }

    protected abstract int getNavigationViewId();

    protected void setupDrawer() {

        drawerLayout = (DrawerLayout) findViewById(getDrawerLayoutId());
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
            }
        };
        // Hides the toggle's drawer indicator while the toggle still follows the drawer state.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        setupNavigationView();
    }

    private void setupNavigationView() {

        NavigationView navigationView = (NavigationView)findViewById(getNavigationViewId());
        navigationView.setNavigationItemSelectedListener(this);
    }
}
