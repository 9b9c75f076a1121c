/*
 * Declares a session, extending lifecycle.Lifecycle2, that holds accounts. Accounts can be looked
 * up by subject or connection, checked, described, removed, logged in or extended, and the session
 * reports whether it is closed, expired or active.
 */
package app.security;

import web.ConnectionInfo;
import web.Account;

import server.ConfigStore;

public interface Session extends lifecycle.Lifecycle2 {
  public void removeAccount(Account account);

  public boolean isClosed();

  public boolean containsAccount(Account account);

  public Account findAccount(final String subject);

  public String describe(Account account);

  public boolean isExpired();

  /**
   * Adds a listener to this session.
   * @param listener
   */
  public void addListener(events.Listener listener);

  public String getSummary();
  public results.Result login(Account account, String password, boolean b);
  public Account accountOf(ConnectionInfo connection);
  public boolean isActive();
  public results.Result extend(Account account, boolean force);
  public ConfigStore getConfig();
}
