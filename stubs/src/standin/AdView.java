/*
 * Stand-in support, not part of any outside library: the placeholder view that the ad SDK stand-ins hand out
 * for banners, feeds, express ads and splashes. One solid colour and a word; it reports its show each time it is
 * attached to a window, as the SDKs do.
 */
package standin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final Runnable onShow;

    public AdView(Context context, String label, int color, Runnable onShow) {
        super(context);
        this.onShow = onShow;
        setText(label);
        setTextColor(Color.WHITE);
        setTextSize(20);
        setGravity(Gravity.CENTER);
        setBackgroundColor(color);
        setMinHeight(150);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MainThread.post(onShow);
    }
}
