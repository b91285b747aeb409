/*
 * Stand-in for the ad SDK's full-screen content callback, which no registry here serves. The
 * stand-in never shows an ad, so none of these is called.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback
{
    public void onAdDismissedFullScreenContent()
    {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
    }

    public void onAdShowedFullScreenContent()
    {
    }
}
