/*
 * Writes, when the tag starts, an inline script that assigns to the page variable named by
 * calendarStylesId an object of fixed properties. Each property maps a calendar part, such as a
 * border corner, a title cell, a day-number state or an icon, to a class-name string with the
 * atgCalendar_ prefix. Nothing in the output depends on the request or the locale; only the
 * variable name varies, so the setter must run before doStartTag. The text is built in one buffer,
 * wrapped in marker comments, and printed in a single write.
 */
package atg.webui.taglib.calendar;

import atg.webui.taglib.BaseUITagSupport;

import javax.servlet.jsp.JspTagException;

/**
 * This tag produces JavaScript strings that reference a set
 * of stylesheet class names to be used by the CalendarManager
 * class.  These references can be used by skeletal styles to
 * affect headless appearances.
 */
public class CalendarStyles extends BaseUITagSupport {

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/calendar/CalendarStyles.java#3 $$Change: 1174377 $";

  //---------------------------------------
  // member variables
  //---------------------------------------
  protected String mCalendarStylesId = null;

  //---------------------------------------
  // methods
  //---------------------------------------
  /**
   * Generates the style indirections to be used by the CalendarManager
   * class.
   * @exception JspTagException if an error occurred while processing this
   * tag
   */
  public int doStartTag () throws JspTagException {
    try {
      StringBuffer content = new StringBuffer();

      content.append("<!-- [CalendarStyles] -->\n");
      content.append("<script language=\"JavaScript\">\n");
      // The id becomes the left side of a plain script assignment, so it must be a valid
      // identifier or property path; if it is unset, append writes the text null.
      content.append(mCalendarStylesId);
      content.append(" = {\n");
      // Apart from the first two, keys are listed alphabetically. Renaming a key changes the
      // script property, and renaming a value changes the class string, so the two can be changed
      // independently.
      content.append("  AdditionalTodayRow: \"atgCalendar_additionalTodayRow\",\n");
      content.append("  AdditionalCloseRow: \"atgCalendar_additionalCloseRow\",\n");
      content.append("  BorderBottomLeft: \"atgCalendar_borderBottomLeft\",\n");
      content.append("  BorderBottomMiddle: \"atgCalendar_borderBottomMiddle\",\n");
      content.append("  BorderBottomRight: \"atgCalendar_borderBottomRight\",\n");
      content.append("  BorderTopLeft: \"atgCalendar_borderTopLeft\",\n");
      content.append("  BorderTopMiddle: \"atgCalendar_borderTopMiddle\",\n");
      content.append("  BorderTopRight: \"atgCalendar_borderTopRight\",\n");
      content.append("  BottomSpacer: \"atgCalendar_bottomSpacer\",\n");
      // Both visibility classes map to short div names rather than repeating the CalendarDiv part
      // of the key.
      content.append("  CalendarDivHide: \"atgCalendar_divHide\",\n");
      content.append("  CalendarDivShow: \"atgCalendar_divShow\",\n");
      content.append("  CloseIcon: \"atgCalendar_closeIcon\",\n");
      content.append("  Container: \"atgCalendar_container\",\n");
      // Here the key and the class differ: CurrentMonth maps to titleText.
      content.append("  CurrentMonth: \"atgCalendar_titleText\",\n");
      content.append("  DateLabels: \"atgCalendar_dateLabels\",\n");
      content.append("  DateLabelsWeekend: \"atgCalendar_dateLabelsWeekend\",\n");
      content.append("  DateSeparator: \"atgCalendar_dateSeparator\",\n");
      // The arrow keys map to month-navigation class names, previousMonthIcon and nextMonthIcon.
      content.append("  IconArrowLeft: \"atgCalendar_previousMonthIcon\",\n");
      content.append("  IconArrowRight: \"atgCalendar_nextMonthIcon\",\n");
      content.append("  Left: \"atgCalendar_left\",\n");
      content.append("  Middle: \"atgCalendar_middle\",\n");
      content.append("  MonthContainer: \"atgCalendar_monthContainer\",\n");
      content.append("  MonthRow: \"atgCalendar_monthRow\",\n");
      content.append("  NextMonthRow: \"atgCalendar_nextMonthRow\",\n");
      // Six Numerics keys give one class per day-number state: plain, off, selected, today,
      // weekend and weekend today.
      content.append("  Numerics: \"atgCalendar_numerics\",\n");
      content.append("  NumericsOff: \"atgCalendar_numericsOff\",\n");
      content.append("  NumericsSelected: \"atgCalendar_numericsSelected\",\n");
      content.append("  NumericsToday: \"atgCalendar_numericsToday\",\n");
      content.append("  NumericsWeekend: \"atgCalendar_numericsWeekend\",\n");
      content.append("  NumericsWeekendToday: \"atgCalendar_numericsWeekendToday\",\n");
      content.append("  PreviousMonthRow: \"atgCalendar_previousMonthRow\",\n");
      content.append("  Right: \"atgCalendar_right\",\n");
      content.append("  TitleLeft: \"atgCalendar_titleLeft\",\n");
      content.append("  TitleMiddle: \"atgCalendar_titleMiddle\",\n");
      content.append("  TitleRight: \"atgCalendar_titleRight\",\n");
      content.append("  TitleTopLeft: \"atgCalendar_titleTopLeft\",\n");
      content.append("  TitleTopMiddle: \"atgCalendar_titleTopMiddle\",\n");
      content.append("  TitleTopRight: \"atgCalendar_titleTopRight\",\n");
      // TodayIcon is the last property and carries no trailing comma, so a key added after it
      // needs a comma on this line.
      content.append("  TodayIcon: \"atgCalendar_todayIcon\"\n");
      content.append("}\n");
      content.append("</script>\n");
      content.append("<!-- [/CalendarStyles] -->\n");

      // Print
      pageContext.getOut().print(content.toString());

      // The tag body is evaluated and written after the script.
      return EVAL_BODY_INCLUDE;

    }
    catch (Exception e) {
      // Any failure, such as an error from the page writer, is rethrown with only its message.
      throw new JspTagException(e.getMessage());
    }
  }

  /**
   * Releases tag values.
   */
  public void release () {
    // Only the parent's release runs; mCalendarStylesId is left as it was set.
    super.release();
  }

  /**
   * Get the calendarStylesId parameter.
   * @return String - The calendarStylesId parameter.
   */
  public String getCalendarStylesId () {
    return mCalendarStylesId;
  }

  /**
   * Set the calendarStylesId parameter.
   * @param String newCalendarStylesId - The calendarStylesId parameter.
   */
  public void setCalendarStylesId (String newCalendarStylesId) {
    mCalendarStylesId = newCalendarStylesId;
  }
}
