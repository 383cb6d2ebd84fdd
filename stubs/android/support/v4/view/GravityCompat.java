// Stand-in for the support-library GravityCompat: the relative gravity constants of the framework.
package android.support.v4.view;

import android.view.Gravity;

public class GravityCompat {
    public static final int START = Gravity.START;
}
