/*
 * Declares how a username is checked against a Nameable and how a Principal is obtained.
 */
package app.security;

import java.security.Principal;

public interface Authenticator {
  public static interface Nameable {
    public String getName();
  }

  public Principal getUserPrincipal();
  public boolean   authenticate(final String username, Nameable nameable);

}
