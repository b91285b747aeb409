/*
 * Stand-in for the ad SDK's full-screen content callback, under the shrunk name the app uses:
 * b() dismissed, c() failed to show, e() shown. The stand-in never shows an ad, so none is called.
 */
package d1;

public abstract class k_2
{
    public void b()
    {
    }

    public void c(a_2 adError)
    {
    }

    public void e()
    {
    }
}
