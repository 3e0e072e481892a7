// Stand-in for the platform's I18NDateService: date names and pattern of one locale.
package atg.core.i18n;

public interface I18NDateService {
  String getDatePattern();

  String[] getWeekdays();

  String[] getMonths();

  String[] getShortWeekdays();
}
