/*
 * Stand-in for the ad SDK's entry point, which no registry here serves. Initialising only
 * reports back to the listener; there is no ad service behind it.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds
{
    public static void initialize(Context context, OnInitializationCompleteListener listener)
    {
        // Synchronous here, unlike the SDK.
        listener.onInitializationComplete(new InitializationStatus() {});
    }
}
