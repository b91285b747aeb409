/*
 * Stand-in for the ad SDK's interstitial load callback, which no registry here serves. The
 * SDK declares these two methods in its generic AdLoadCallback; the stand-in holds them here.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback
{
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
    }

    public void onAdLoaded(InterstitialAd interstitialAd)
    {
    }
}
