/*
 * Keeps the log tag, the application id and the unit ids for interstitial, two native, video and
 * banner ads as static final strings in one place.
 */
package mxhd.ad.mi;

public class ADConst {

    public static final String TAG = "MiAdConst";

    public static final String APP_ID = "YOUR_APP_ID";

    public static final String Interstitial_ID = "YOUR_INTERSTITIAL_ID";
    public static final String NATIVE_AD_1 = "YOUR_NATIVE_AD_1_ID";
    public static final String NATIVE_AD_2 = "YOUR_NATIVE_AD_2_ID";
    public static final String VIDEO_ID = "YOUR_VIDEO_ID";
    public static final String BANNER_ID = "YOUR_BANNER_ID";

}
