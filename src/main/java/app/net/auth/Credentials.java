package app.net.auth;

/**
 * Supplies the username and secret that BasicAuthInterceptor joins with a colon.
 */
public interface Credentials {

	/**
	 * Return the username identifying the user for which they are valid.
	 * 
	 * @return the username
	 */
	String getUsername();

	/**
	 * Return credentials used to authorize a given operation.
	 * 
	 * @return the credentials
	 */
	String getCredentials();

}
