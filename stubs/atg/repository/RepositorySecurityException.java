// Stand-in for the platform's RepositorySecurityException: a repository operation refused, carrying the security exception.
package atg.repository;

import atg.security.SecurityException;

public class RepositorySecurityException extends RepositoryException {
  private final SecurityException mSecurityException;

  public RepositorySecurityException(SecurityException pSecurityException) {
    super(pSecurityException.getMessage());
    mSecurityException = pSecurityException;
  }

  public SecurityException getSecurityException() {
    return mSecurityException;
  }
}
