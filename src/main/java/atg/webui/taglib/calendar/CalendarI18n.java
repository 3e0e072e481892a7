/*
 * Writes, when the tag starts, an inline script that assigns to the page variable named by
 * calendarI18nId an object holding the user's date pattern and fixed Today and Close labels, then
 * adds dayNames, monthNames and daySymbols arrays to it. The date service is chosen by the locale
 * of the current request. Its weekday, month and short weekday lists pass through
 * formatStringArrayToJavaScript, which quotes each non-empty entry and joins the entries with
 * commas. The id setter must run before doStartTag, because the id is written as the variable name
 * four times.
 */
package atg.webui.taglib.calendar;

import atg.core.i18n.I18NDateService;
import atg.core.i18n.SimpleI18NDateService;
import atg.core.util.StringUtils;
import atg.servlet.ServletUtil;
import atg.webui.taglib.BaseUITagSupport;

import javax.servlet.jsp.JspTagException;

/**
 * This tag produces JavaScript strings containing calendar I18N information.
 */
public class CalendarI18n extends BaseUITagSupport {

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/calendar/CalendarI18n.java#3 $$Change: 1174377 $";

  //---------------------------------------
  // member variables
  //---------------------------------------
  protected String mCalendarI18nId = null;

  //---------------------------------------
  // methods
  //---------------------------------------
  /**
   * Generates the translations the calendar will use.
   * @exception JspTagException if an error occurred while processing this
   * tag
   */
  public int doStartTag () throws JspTagException {
    // The service is looked up on each call from the current request's user locale, so the pattern
    // and the names follow that user.
    I18NDateService dateService =
      SimpleI18NDateService.getInstance(ServletUtil.getUserLocale(ServletUtil.getCurrentRequest()));
    try {
      StringBuffer content = new StringBuffer();
      // These two labels are fixed strings; only the pattern and the three name arrays come from
      // the date service.
      String tempTodayName = "Today";
      String tempCloseName = "Close";

      content.append("<!-- [CalendarI18n] -->\n");
      content.append("<script language=\"JavaScript\">\n");
      // With no id set, append writes the text null here, so setting the id is a precondition of
      // this method.
      content.append(mCalendarI18nId);
      content.append(" = {\n");
      content.append("  dateFormat: \"");
      content.append(dateService.getDatePattern());
      content.append("\",\n");
      content.append("  todayTextString: \"");
      content.append(tempTodayName);
      content.append("\",\n");
      content.append("  closeTextString: \"");
      content.append(tempCloseName);
      // closeTextString is the last property, so it has no trailing comma.
      content.append("\"\n");
      content.append("}\n");
      content.append(mCalendarI18nId);
      content.append(".dayNames = new Array(");
      // For weekdays {"", "Sunday", "Monday"} the helper yields 'Sunday','Monday', giving new
      // Array('Sunday','Monday').
      content.append(formatStringArrayToJavaScript(dateService.getWeekdays()));
      content.append(");\n");
      content.append(mCalendarI18nId);
      content.append(".monthNames = new Array(");
      content.append(formatStringArrayToJavaScript(dateService.getMonths()));
      content.append(");\n");
      content.append(mCalendarI18nId);
      content.append(".daySymbols = new Array(");
      content.append(formatStringArrayToJavaScript(dateService.getShortWeekdays()));
      content.append(");\n");
      content.append("</script>\n");
      content.append("<!-- [/CalendarI18n] -->\n");

      // Print
      pageContext.getOut().print(content.toString());

      return EVAL_BODY_INCLUDE;

    }
    catch (Exception e) {
      // Any failure, including a write error, is rethrown with only its message.
      throw new JspTagException(e.getMessage());
    }
  }

  /**
   * Releases tag values.
   */
  public void release () {
    super.release();
  }

  /**
   * Get the calendarI18nId parameter.
   * @return String - The calendarI18nId parameter.
   */
  public String getCalendarI18nId () {
    return mCalendarI18nId;
  }

  /**
   * Set the calendarI18nId parameter.
   * @param String newCalendarI18nId - The calendarI18nId parameter.
   */
  public void setCalendarI18nId (String newCalendarI18nId) {
    mCalendarI18nId = newCalendarI18nId;
  }

  /*
   * Convert an array of Strings to be a comma separated list
   */
   private String formatStringArrayToJavaScript(String[] stringArray) {
     // A null array gives an empty string, which the caller turns into new Array().
     if (stringArray == null) {
       return "";
     }

     StringBuffer results = new StringBuffer();
     for (int i = 0; i < stringArray.length; i++) {
       // Skipped entries leave no gap, because a comma is added only once results already holds an
       // entry: {"A", "", "B"} gives 'A','B'.
       if(!StringUtils.isEmpty(stringArray[i])) {
         if (results.length() > 0) results.append(",");
         results.append("'");
         results.append(stringArray[i]);
         results.append("'");
       }
     }
     return results.toString();
   }
}
