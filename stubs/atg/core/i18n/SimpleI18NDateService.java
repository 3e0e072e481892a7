// Stand-in for the platform's SimpleI18NDateService: java.text's names and short date pattern.
package atg.core.i18n;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SimpleI18NDateService implements I18NDateService {
  private final Locale mLocale;
  private final DateFormatSymbols mSymbols;

  private SimpleI18NDateService(Locale pLocale) {
    mLocale = pLocale;
    mSymbols = DateFormatSymbols.getInstance(pLocale);
  }

  public static I18NDateService getInstance(Locale pLocale) {
    return new SimpleI18NDateService(pLocale);
  }

  public String getDatePattern() {
    return ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, mLocale)).toPattern();
  }

  public String[] getWeekdays() {
    return mSymbols.getWeekdays();
  }

  public String[] getMonths() {
    return mSymbols.getMonths();
  }

  public String[] getShortWeekdays() {
    return mSymbols.getShortWeekdays();
  }
}
