// Stand-in for the platform's ServletUtil: the current request and the user's locale.
package atg.servlet;

import java.util.Locale;

import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestWrapper;
import javax.servlet.http.HttpServletRequest;

public class ServletUtil {
  static final ThreadLocal<DynamoHttpServletRequest> sCurrentRequest = new ThreadLocal<>();

  public static DynamoHttpServletRequest getCurrentRequest() {
    return sCurrentRequest.get();
  }

  /** The Dynamo request around pRequest, or the current one. */
  public static DynamoHttpServletRequest getDynamoRequest(ServletRequest pRequest) {
    for (ServletRequest r = pRequest; r != null;
         r = r instanceof ServletRequestWrapper ? ((ServletRequestWrapper) r).getRequest() : null)
      if (r instanceof DynamoHttpServletRequest) return (DynamoHttpServletRequest) r;
    return getCurrentRequest();
  }

  /** The locale the user asked for (Accept-Language), else the server's. */
  public static Locale getUserLocale(HttpServletRequest pRequest) {
    return pRequest == null ? Locale.getDefault() : pRequest.getLocale();
  }

  public static Locale getUserLocale() {
    return getUserLocale(getCurrentRequest());
  }
}
