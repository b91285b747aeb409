/*
 * Stand-in for the ad SDK's initialisation status, which no registry here serves. It carries
 * nothing: the stand-in SDK has no adapters to report on.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus
{
}
