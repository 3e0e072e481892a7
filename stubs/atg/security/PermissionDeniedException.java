// Stand-in for the platform's PermissionDeniedException: an access right refused; the message names the right.
package atg.security;

public class PermissionDeniedException extends SecurityException {
  public PermissionDeniedException(String pAccessRightName) {
    super(pAccessRightName);
  }
}
