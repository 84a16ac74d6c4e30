/*
 * A page position that ad containers convert into FrameLayout margins and a width in device
 * pixels.
 */
package mxhd.ad.mi;

import android.content.Context;
import android.widget.FrameLayout;

/** Where the page puts an ad, in CSS pixels: left and top from the content's top left, and width. */
public class MIBannerStyle {

    public final int left, top, width;

    public MIBannerStyle(int left, int top, int width) {
        this.left = left;
        this.top = top;
        this.width = width;
    }

    // Places a container over the content, the CSS pixels converted with the display density.
    FrameLayout.LayoutParams layoutParams(Context context) {
        // For example, density 2 with style {10, 20, 200} gives a width of 400 and margins of 20
        // and 40. At density 1.5, 7 becomes Math.round(10.5) = 11. The height wraps the ad's
        // content.
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Math.round(width * density), FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Math.round(left * density);
        params.topMargin = Math.round(top * density);
        return params;
    }
}
