/*
 * Stand-in for the ad SDK's initialisation status, under the shrunk name the app uses. It
 * carries nothing: the stand-in SDK has no adapters to report on.
 */
package j1;

public interface b_2
{
}
