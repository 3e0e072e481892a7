// Stand-in for the platform's DynamoHttpServletRequest: the page's request, resolving Nucleus names.
package atg.servlet;

import atg.nucleus.Nucleus;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class DynamoHttpServletRequest extends HttpServletRequestWrapper {
  public DynamoHttpServletRequest(HttpServletRequest pRequest) {
    super(pRequest);
  }

  public Nucleus getNucleus() {
    return Nucleus.getGlobalNucleus();
  }

  public Object resolveName(String pPath) {
    return getNucleus().resolveName(pPath);
  }
}
