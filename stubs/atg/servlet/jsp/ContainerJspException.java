// Stand-in for the platform's ContainerJspException: a JspException that keeps its source.
package atg.servlet.jsp;

import javax.servlet.jsp.JspException;

public class ContainerJspException extends JspException {
  public ContainerJspException(String pMessage) {
    super(pMessage);
  }

  public ContainerJspException(Throwable pSource) {
    super(pSource);
  }

  public ContainerJspException(String pMessage, Throwable pSource) {
    super(pMessage, pSource);
  }

  public Throwable getSourceException() {
    return getCause();
  }
}
