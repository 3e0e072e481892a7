// Stand-in for the platform's WebUIResources: messages from the WebUIResources bundle.
package atg.web;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * Formats a WebUIResources bundle message in the request's locale, or the default one without a
 * request.
 */
public class WebUIResources {
  static final String BUNDLE = "atg.web.WebUIResources";

  public static String format(String pKey, Object[] pArgs, HttpServletRequest pRequest) {
    Locale locale = pRequest == null ? Locale.getDefault() : pRequest.getLocale();
    String pattern = ResourceBundle.getBundle(BUNDLE, locale).getString(pKey);
    return new MessageFormat(pattern, locale).format(pArgs == null ? new Object[0] : pArgs);
  }

  public static String format(String pKey) {
    return format(pKey, null, null);
  }

  public static String format(String pKey, Object[] pArgs) {
    return format(pKey, pArgs, null);
  }

  public static String format(String pKey, HttpServletRequest pRequest) {
    return format(pKey, null, pRequest);
  }

  public static String format(String pKey, Object pArg, HttpServletRequest pRequest) {
    return format(pKey, new Object[] {pArg}, pRequest);
  }
}
