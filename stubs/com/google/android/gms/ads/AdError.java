/*
 * Stand-in for the ad SDK's ad error, which no registry here serves.
 */
package com.google.android.gms.ads;

public class AdError
{
}
