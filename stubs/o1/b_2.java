/*
 * Stand-in for the ad SDK's interstitial load callback, under the shrunk name the app uses:
 * a() is the failure to load, b() the loaded ad.
 */
package o1;

import d1.l_2;

public abstract class b_2
{
    public void a(l_2 loadAdError)
    {
    }

    public void b(Object ad)
    {
    }
}
