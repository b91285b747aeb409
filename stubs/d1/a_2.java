/*
 * Stand-in for the ad SDK's ad error, under the shrunk name the app uses.
 */
package d1;

public class a_2
{
}
