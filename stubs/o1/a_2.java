/*
 * Stand-in for the ad SDK's interstitial ad, under the shrunk name the app uses. There is no
 * ad service here, so loading always reports "no ad" through the callback's failure method
 * and no instance is ever handed out.
 */
package o1;

import android.app.Activity;
import android.content.Context;

import d1.f_2;
import d1.k_2;
import d1.l_2;

public abstract class a_2
{
    // Load: never finds an ad
    public static void b(Context context, String adUnitId, f_2 request, b_2 callback)
    {
        callback.a(new l_2());
    }

    // Set the full-screen content callback
    public abstract void c(k_2 callback);

    // Show
    public abstract void e(Activity activity);
}
