package com.ixdevan.widgets.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Arrow beside an expandable group: points down while the group is expanded, right while collapsed.
 */
public class ExpandableItemIndicator extends FrameLayout {

    private TextView arrow;

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The arrow is the only child, added before any state is set.
        arrow = new TextView(context);
        addView(arrow);
        // Starts collapsed so the arrow shows text from the start.
        setExpandedState(false, false);
    }

    public void setExpandedState(boolean isExpanded, boolean animate) {
        arrow.setText(isExpanded ? "\u25BC" : "\u25B6");
    }
}
