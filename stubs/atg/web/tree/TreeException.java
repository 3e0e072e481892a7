// Stand-in for the platform's TreeException: a tree asked about a node it does not have.
package atg.web.tree;

public class TreeException extends Exception {
  public TreeException(String pMessage) {
    super(pMessage);
  }
}
