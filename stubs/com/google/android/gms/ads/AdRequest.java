/*
 * Stand-in for the ad SDK's ad request and its builder, which no registry here serves. The
 * request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest
{
    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
