/*
 * Stand-in for the ad SDK's load error, which no registry here serves: what the stand-in load
 * hands to the failure callback when, as always here, there is no ad.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError
{
}
