/*
 * A single static helper, used by MINativeAd to lift its container above the page.
 */
package mxhd;

import android.view.View;

public class ViewUtil {

    // Raises the view so it draws above the page.
    public static void setPosZ(View view, float z) {
        view.setZ(z);
    }
}
