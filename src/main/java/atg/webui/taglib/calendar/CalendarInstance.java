package atg.webui.taglib.calendar;

import atg.webui.taglib.BaseUITagSupport;

import javax.servlet.jsp.JspTagException;

/**
 * This tag produces JavaScript strings required for the instantiation
 * of the CalendarManager class.
 */
public class CalendarInstance extends BaseUITagSupport {

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/calendar/CalendarInstance.java#3 $$Change: 1174377 $";

  //---------------------------------------
  // member variables
  //---------------------------------------
  protected String mCalendarInstanceId = null;
  /**
   * Optional string attributes stay null until set; curtainId and openDate are the only ones left
   * out of the output when null.
   */
  protected String mContainerId = null;
  protected String mAnchorId = null;
  protected String mDateInputId = null;
  protected String mCurtainId = null;
  protected String mStylesId = null;
  protected String mI18nId = null;
  protected String mOpenDate = null;
  /**
   * Offsets default to 0 and every flag to true, so a tag that sets none of them emits those
   * values.
   */
  protected int mHorizontalOffset = 0;
  protected int mVerticalOffset = 0;
  protected boolean mCloseAfterSelection = true;
  protected boolean mHasToday = true;
  protected boolean mHasClose = true;
  protected boolean mDisplayBelowAnchor = true;
  protected boolean mDisplayRightOfAnchor = true;
  protected boolean mAutoFlip = true;
  protected boolean mClearDateOnError = true;
  protected boolean mSetDateOnCalendarOpen = true;

  //---------------------------------------
  // methods
  //---------------------------------------
  /**
   * Generates the instantiation code for the CalendarManager class.
   * @exception JspTagException if an error occurred while processing this
   * tag
   */
  public int doStartTag () throws JspTagException {
    try {
      StringBuffer content = new StringBuffer();

      content.append("<!-- [CalendarInstance] -->\n");
      content.append("<script language=\"JavaScript\">\n");
      // The instance id is used twice: as the name the object is assigned to and as its
      // calendarInstanceId value. Two tags on one page with the same id overwrite each other's
      // object.
      content.append(mCalendarInstanceId);
      content.append(" = {\n");
      content.append("  calendarInstanceId: \"");
      content.append(mCalendarInstanceId);
      content.append("\",\n");
      // containerId, anchorId, dateInputId, stylesId and i18nId are always written inside double
      // quotes, so they are expected to be set.
      content.append("  containerId: \"");
      content.append(mContainerId);
      content.append("\",\n");
      content.append("  anchorId: \"");
      content.append(mAnchorId);
      content.append("\",\n");
      content.append("  dateInputId: \"");
      content.append(mDateInputId);
      content.append("\",\n");
      // The curtainId key appears only when an id was given.
      if (mCurtainId != null) {
        content.append("  curtainId: \"");
        content.append(mCurtainId);
        content.append("\",\n");
      }
      content.append("  stylesId: \"");
      content.append(mStylesId);
      content.append("\",\n");
      content.append("  i18nId: \"");
      content.append(mI18nId);
      content.append("\",\n");
      // openDate is passed through as given, as a quoted string, and omitted when null.
      if (mOpenDate != null) {
        content.append("  openDate: \"");
        content.append(mOpenDate);
        content.append("\",\n");
      }
      // Numbers and booleans are written unquoted so the script receives them as numbers and
      // booleans, e.g. horizontalOffset: -5 and hasToday: true.
      content.append("  horizontalOffset: ");
      content.append(mHorizontalOffset);
      content.append(",\n");
      content.append("  verticalOffset: ");
      content.append(mVerticalOffset);
      content.append(",\n");
      content.append("  closeAfterSelection: ");
      content.append(mCloseAfterSelection);
      content.append(",\n");
      content.append("  hasToday: ");
      content.append(mHasToday);
      content.append(",\n");
      content.append("  hasClose: ");
      content.append(mHasClose);
      content.append(",\n");
      content.append("  displayRightOfAnchor: ");
      content.append(mDisplayRightOfAnchor);
      content.append(",\n");
      content.append("  displayBelowAnchor: ");
      content.append(mDisplayBelowAnchor);
      content.append(",\n");
      content.append("  autoFlip: ");
      content.append(mAutoFlip);
      content.append(",\n");
      content.append("  clearDateOnError: ");
      content.append(mClearDateOnError);
      content.append(",\n");
      // This is the last property and has no trailing comma; a property added after it needs a
      // comma placed here.
      content.append("  setDateOnCalendarOpen: ");
      content.append(mSetDateOnCalendarOpen);
      content.append("\n");
      content.append("}\n");
      content.append("</script>\n");
      content.append("<!-- [/CalendarInstance] -->\n");

      // Print
      pageContext.getOut().print(content.toString());

      // The tag body is evaluated and included after the script.
      return EVAL_BODY_INCLUDE;

    }
    catch (Exception e) {
      // Any failure, including from the page writer, becomes a JspTagException carrying only the
      // original message.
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
   * Get the anchorId parameter.
   * @return String - The anchorId parameter.
   */
  public String getAnchorId () {
    return mAnchorId;
  }

  /**
   * Get the autoFlip parameter.
   * @return boolean - The autoFlip parameter.
   */
  public boolean isAutoFlip () {
    return mAutoFlip;
  }

  /**
   * Get the calendarInstanceId parameter.
   * @return String - The calendarInstanceId parameter.
   */
  public String getCalendarInstanceId () {
    return mCalendarInstanceId;
  }

  /**
   * Get the closeAfterSelection parameter.
   * @return boolean - The closeAfterSelection parameter.
   */
  public boolean isCloseAfterSelection () {
    return mCloseAfterSelection;
  }

  /**
   * Get the containerId parameter.
   * @return String - The containerId parameter.
   */
  public String getContainerId () {
    return mContainerId;
  }

  /**
   * Get the curtainId parameter.
   * @return String - The curtainId parameter.
   */
  public String getCurtainId() {
    return mCurtainId;
  }

  /**
   * Get the dateInputId parameter.
   * @return String - The dateInputId parameter.
   */
  public String getDateInputId () {
    return mDateInputId;
  }

  /**
   * Get the displayBelowAnchor parameter.
   * @return boolean - The displayBelowAnchor parameter.
   */
  public boolean isDisplayBelowAnchor () {
    return mDisplayBelowAnchor;
  }

  /**
   * Get the displayRightOfAnchor parameter.
   * @return boolean - The displayRightOfAnchor parameter.
   */
  public boolean isDisplayRightOfAnchor () {
    return mDisplayRightOfAnchor;
  }

  /**
   * Get the hasClose parameter.
   * @return boolean - The hasClose parameter.
   */
  public boolean isHasClose () {
    return mHasClose;
  }

  /**
   * Get the hasToday parameter.
   * @return boolean - The hasToday parameter.
   */
  public boolean isHasToday () {
    return mHasToday;
  }

  /**
   * Get the horizontalOffset parameter.
   * @return int - The horizontalOffset parameter.
   */
  public int getHorizontalOffset () {
    return mHorizontalOffset;
  }

  /**
   * Get the i18nId parameter.
   * @return String - The i18nId parameter.
   */
  public String getI18nId () {
    return mI18nId;
  }

  /**
   * Get the openDate parameter.
   * @return String - The openDate parameter.
   */
  public String getOpenDate () {
    return mOpenDate;
  }

  /**
   * Get the stylesId parameter.
   * @return String - The stylesId parameter.
   */
  public String getStylesId () {
    return mStylesId;
  }

  /**
   * Get the verticalOffset parameter.
   * @return int - The verticalOffset parameter.
   */
  public int getVerticalOffset () {
    return mVerticalOffset;
  }

  /**
   * Set the anchorId parameter.
   * @param String newAnchorId - The anchorId parameter.
   */
  public void setAnchorId (String newAnchorId) {
    mAnchorId = newAnchorId;
  }

  /**
   * Set the autoFlip parameter.
   * @param boolean newAutoFlip - The autoFlip parameter.
   */
  public void setAutoFlip (boolean newAutoFlip) {
    mAutoFlip = newAutoFlip;
  }

  /**
   * Set the calendarInstanceId parameter.
   * @param String newCalendarInstanceId - The calendarInstanceId parameter.
   */
  public void setCalendarInstanceId (String newCalendarInstanceId) {
    // The value must be usable as a JavaScript assignment target, since it is written unquoted as
    // the object's name.
    mCalendarInstanceId = newCalendarInstanceId;
  }

  /**
   * Set the closeAfterSelection parameter.
   * @param boolean newCloseAfterSelection - The closeAfterSelection parameter.
   */
  public void setCloseAfterSelection (boolean newCloseAfterSelection) {
    mCloseAfterSelection = newCloseAfterSelection;
  }

  /**
   * Set the containerId parameter.
   * @param String newContainerId - The containerId parameter.
   */
  public void setContainerId (String newContainerId) {
    mContainerId = newContainerId;
  }

  /**
   * Set the curtainId parameter.
   * @param String newCurtainId - Optional. This parameter should be present if the calendar should render
   * a translucent curtain behind the calendar.
   */
  public void setCurtainId(String newCurtainId) {
    // Passing null leaves the curtainId key out of the emitted object.
    mCurtainId = newCurtainId;
  }
  
  /**
   * Set the dateInputId parameter.
   * @param String newDateInputId - The dateInputId parameter.
   */
  public void setDateInputId (String newDateInputId) {
    mDateInputId = newDateInputId;
  }

  /**
   * Set the displayBelowAnchor parameter.
   * @param boolean newDisplayBelowAnchor - The displayBelowAnchor parameter.
   */
  public void setDisplayBelowAnchor (boolean newDisplayBelowAnchor) {
    mDisplayBelowAnchor = newDisplayBelowAnchor;
  }

  /**
   * Set the displayRightOfAnchor parameter.
   * @param boolean newDisplayRightOfAnchor - The displayRightOfAnchor parameter.
   */
  public void setDisplayRightOfAnchor (boolean newDisplayRightOfAnchor) {
    mDisplayRightOfAnchor = newDisplayRightOfAnchor;
  }

  /**
   * Set the hasClose parameter.
   * @param boolean newHasClose - The hasClose parameter.
   */
  public void setHasClose (boolean newHasClose) {
    mHasClose = newHasClose;
  }

  /**
   * Set the hasToday parameter.
   * @param boolean newHasToday - The hasToday parameter.
   */
  public void setHasToday (boolean newHasToday) {
    mHasToday = newHasToday;
  }

  /**
   * Set the horizontalOffset parameter.
   * @param int newHorizontalOffset - The horizontalOffset parameter.
   */
  public void setHorizontalOffset (int newHorizontalOffset) {
    // Any int is accepted; it is written as a plain integer.
    mHorizontalOffset = newHorizontalOffset;
  }

  /**
   * Set the i18nId parameter.
   * @param String newI18nId - The i18nId parameter.
   */
  public void setI18nId (String newI18nId) {
    // Only the name is passed, as a quoted string; the object it names is not checked here.
    mI18nId = newI18nId;
  }

  /**
   * Set the openDate parameter.
   * @param String newOpenDate - The openDate parameter.
   */
  public void setOpenDate (String newOpenDate) {
    // The value is not parsed or checked here; null leaves the openDate key out.
    mOpenDate = newOpenDate;
  }

  /**
   * Set the stylesId parameter.
   * @param String newStylesId - The stylesId parameter.
   */
  public void setStylesId (String newStylesId) {
    mStylesId = newStylesId;
  }

  /**
   * Set the verticalOffset parameter.
   * @param int newVerticalOffset - The verticalOffset parameter.
   */
  public void setVerticalOffset (int newVerticalOffset) {
    mVerticalOffset = newVerticalOffset;
  }

  /**
   * Get the parameter indicating whether the date field should be
   * cleared for invalid dates when the input is checked.
   * @return boolean - true if the date should be cleared for a bad date,
   * false if the date should be unchanged for a bad date (DEFAULT true)
   */
  public boolean isClearDateOnError() {
    return mClearDateOnError;
  }

  /**
   * Set the parameter indicating whether the date field should be
   * cleared for invalid dates when the input is checked.
   * @param pClearDateOnError - true if the date should be cleared for a bad date,
   * false if the date should be unchanged for a bad date (DEFAULT true)
   */
  public void setClearDateOnError(boolean pClearDateOnError) {
    mClearDateOnError = pClearDateOnError;
  }
  
  /**
   * Get the parameter indicating whether the date field should be
   * set from the input field when the calendar is opened.
   * @return boolean - true or false, depending on if the date should be set when the
   * calendar is opened (DEFAULT true)
   */
  public boolean isSetDateOnCalendarOpen() {
    return mSetDateOnCalendarOpen;
  }

  /**
   * Set the parameter indicating whether the date field should be
   * set from the input field when the calendar is opened.
   * @param pSetDateOnCalendarOpen - true or false, depending on if the date should be set when the
   * calendar is opened (DEFAULT true)
   */
  public void setSetDateOnCalendarOpen(boolean pSetDateOnCalendarOpen) {
    mSetDateOnCalendarOpen = pSetDateOnCalendarOpen;
  }

}
