/*
 * Replacement for androidx ConstraintLayout (an AAR that this Maven build cannot use): the layout that the ad
 * views extend and inflate, as a FrameLayout with the two view constructors. No constraints are solved.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
