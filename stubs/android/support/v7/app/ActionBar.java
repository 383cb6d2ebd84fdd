// Stand-in for the appcompat ActionBar: forwards to the framework ActionBar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    public void setTitle(CharSequence title) { mBar.setTitle(title); }
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) { mBar.setDisplayHomeAsUpEnabled(showHomeAsUp); }
    public void setDisplayShowTitleEnabled(boolean showTitle) { mBar.setDisplayShowTitleEnabled(showTitle); }
    public void setHomeButtonEnabled(boolean enabled) { mBar.setHomeButtonEnabled(enabled); }
}
