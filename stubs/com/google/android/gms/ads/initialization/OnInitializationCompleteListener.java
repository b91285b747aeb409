/*
 * Stand-in for the ad SDK's initialisation listener (see MobileAds): the type that
 * MobileAds.initialize takes.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener
{
    void onInitializationComplete(InitializationStatus initializationStatus);
}
