// Stand-in for the platform's SecurityException: an access check that failed.
package atg.security;

public class SecurityException extends Exception {
  public SecurityException(String pMessage) {
    super(pMessage);
  }
}
