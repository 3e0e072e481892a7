// Stand-in for the platform's PropertyNotFoundException: a bean has no property of that name.
package atg.beans;

public class PropertyNotFoundException extends Exception {
  public PropertyNotFoundException(String pMessage) {
    super(pMessage);
  }
}
