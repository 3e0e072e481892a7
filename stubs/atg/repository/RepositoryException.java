// Stand-in for the platform's RepositoryException: a failed repository operation.
package atg.repository;

public class RepositoryException extends Exception {
  public RepositoryException(String pMessage) {
    super(pMessage);
  }
}
