/*
 * Stand-in for the ad SDK's ad request and its builder (a_2, built by c()), under the shrunk
 * names the app uses. The request carries nothing.
 */
package d1;

public class f_2
{
    public static class a_2
    {
        public f_2 c()
        {
            return new f_2();
        }
    }
}
