/*
 * Stand-in for the ad SDK's load error, under the shrunk name the app uses: what the stand-in
 * load hands to the failure callback when, as always here, there is no ad.
 */
package d1;

public class l_2 extends a_2
{
}
