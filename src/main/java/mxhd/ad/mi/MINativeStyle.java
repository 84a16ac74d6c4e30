/*
 * Adds no field or method: it is MIBannerStyle under the type the native ad methods take.
 */
package mxhd.ad.mi;

/** A native ad's place, given as the banner's is. */
public class MINativeStyle extends MIBannerStyle {

    public MINativeStyle(int left, int top, int width) {
        super(left, top, width);
    }
}
