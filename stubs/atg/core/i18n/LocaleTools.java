// Stand-in for the platform's LocaleTools: locale codes and the user's formatting locale.
package atg.core.i18n;

import atg.servlet.ServletUtil;

import java.util.Locale;

public class LocaleTools {
  /** The locale for a language_country_variant code. */
  public static Locale getLocale(String pCode) {
    String[] parts = pCode.split("_", 3);
    return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
  }

  public UserFormattingLocaleHelper getUserFormattingLocaleHelper() {
    return new UserFormattingLocaleHelper();
  }

  /** Formats in the locale of the user making the current request. */
  public static class UserFormattingLocaleHelper {
    public Locale getLocale() {
      return ServletUtil.getUserLocale();
    }
  }
}
