/*
 * Holds the standard HTTP Authorization header name as one constant.
 */
package constants;

public class HeaderNames {

    public static final String AUTHORIZATION = "Authorization";
}
