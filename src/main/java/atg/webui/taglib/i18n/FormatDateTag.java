package atg.webui.taglib.i18n;

import atg.core.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The tag renders a date instance on the base of the selected locale. The tag
 * requires domain object represented date. As output tag prints out the string
 * representation of date object or it can save the string representation in
 * pageScope or in another selected scope.
 * 
 */
public class FormatDateTag extends TagSupport {

	public static String CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/i18n/FormatDateTag.java#3 $$Change: 1174377 $";
	private static final long serialVersionUID = -1774983525684043451L;

	private static String DATE = "DATE";
	private static String TIME = "TIME";
	/**
	 * The type attribute value BOTH selects a combined date and time format.
	 */
	private static String DATETIME = "BOTH";

	/**
	 * Declaration order must stay FULL, LONG, MEDIUM, SHORT, because getStyle uses the ordinal as
	 * the DateFormat constant, which runs from 0 for FULL to 3 for SHORT.
	 */
	private static enum Styles {
		FULL, LONG, MEDIUM, SHORT
	};

	private static String INCORRECT_DATE_STYLE = "Incorrect dateStyle attribute. Use FULL,LONG,MEDIUM or SHORT";
	private static String INCORRECT_TIME_STYLE = "Incorrect timeStyle attribute. Use FULL,LONG,MEDIUM or SHORT";

	// ---------------Value

	private Object mValue = null;

	public Object getValue() {
		return mValue;
	}

	public void setValue(Object pValue) {
		mValue = pValue;
	}

	// ---------------type

	private String mType = null;

	public String getType() {
		return mType;
	}

	public void setType(String pType) {
		mType = pType;
	}

	// ---------------dateStyle

	private String mDateStyle = null;

	public String getDateStyle() {
		return mDateStyle;
	}

	public void setDateStyle(String pDateStyle) {
		mDateStyle = pDateStyle;
	}

	// ---------------timeStyle

	private String mTimeStyle = null;

	public String getTimeStyle() {
		return mTimeStyle;
	}

	public void setTimeStyle(String pTimeStyle) {
		mTimeStyle = pTimeStyle;
	}

	// ---------------pattern

	private String mPattern = null;

	public String getPattern() {
		return mPattern;
	}

	public void setPattern(String pPattern) {
		mPattern = pPattern;
	}

	// ---------------timeZone

	private Object mTimeZone = null;

	public Object getTimeZone() {
		return mTimeZone;
	}

	public void setTimeZone(Object pTimeZone) {
		mTimeZone = pTimeZone;
	}

	// ---------------var

	private String mVar = null;

	public String getVar() {
		return mVar;
	}

	public void setVar(String pVar) {
		mVar = pVar;
	}

	// ---------------scope

	private String mScope;

	public String getScope() {
		return mScope;
	}

	public void setScope(String pScope) {
		mScope = pScope;
	}

	/**
	 * Reinitializes class fields.
	 */
	@Override
	public void release() {
		super.release();
		setPattern(null);
		setDateStyle(null);
		setTimeStyle(null);
		setTimeZone(null);
		setType(null);
		setValue(null);
		setVar(null);
	}

	/**
	 * Acccording incoming attribute prints out a string representation of date
	 * objects or sets the string value in a page scope variable.
	 * 
	 * @return EvalPage
	 */
	@Override
	public int doEndTag() throws JspException {
		super.doEndTag();
		try {

			// The formatter is built before the value is checked, so a bad pattern, type or style
			// fails even when the value is null.
			DateFormat dateFormatter = evaluateFormatter();
			applyTimeZone(dateFormatter);
			Date date = evaluateValue();

			// A null value writes or stores an empty string, not the text null.
			String result = "";

			if (date != null) {
				result = dateFormatter.format(date);
			}
			FormatTagHelper.calculateVariable(pageContext, getScope(),
					getVar(), result);
		} catch (Exception ex) {
			// Every failure, including the JspExceptions raised by the helpers, is rewrapped as
			// the cause of a new JspException.
			throw new JspException(ex);
		}
		return EVAL_PAGE;
	}

	/**
	 * Creates formatter with defined configurations
	 * 
	 * @return Formatter
	 * @throws JspException
	 *             on unpossibility of format
	 */
	private DateFormat evaluateFormatter() throws JspException {

		DateFormat formatter = null;

		Locale locale = FormatTagHelper.getLocale();

		// A non-empty pattern wins, and type, dateStyle and timeStyle are then ignored.
		if (!StringUtils.isEmpty(getPattern())) {
			formatter = new SimpleDateFormat(getPattern(), locale);
		} else if (!StringUtils.isEmpty(getType())
				&& !DATE.equalsIgnoreCase(getType())) {
			if (TIME.equalsIgnoreCase(getType())) {
				formatter = DateFormat.getTimeInstance(getStyle(getTimeStyle(),
						INCORRECT_TIME_STYLE), locale);
			} else if (DATETIME.equalsIgnoreCase(getType())) {
				formatter = DateFormat.getDateTimeInstance(
						getStyle(getDateStyle(), INCORRECT_DATE_STYLE),
						getStyle(getTimeStyle(), INCORRECT_TIME_STYLE), locale);
			} else {
				throw new JspException(
						"Incorrect type attribute. Use DATE, TIME or BOTH");
			}
		} else {
			// Reached when type is empty or DATE in any case; timeStyle has no effect here.
			formatter = DateFormat.getDateInstance(getStyle(getDateStyle(),
					INCORRECT_DATE_STYLE), locale);
		}
		return formatter;
	}

	/**
	 * Translates selected style into DateFormat constant
	 * 
	 * @param pStyle
	 *            represented defined style
	 * @param pExceptionMessage
	 *            message for exception
	 * @return int constant from DateFormat
	 * @throws JspException
	 */
	private static int getStyle(String pStyle, String pExceptionMessage)
			throws JspException {
		// A missing or empty style falls back to MEDIUM.
		int style = DateFormat.MEDIUM;

		if (StringUtils.isEmpty(pStyle)) {
			return style;
		}

		try {
			Styles enumStyle = Styles.valueOf(pStyle.toUpperCase());
			// This holds only while Styles matches the DateFormat constants, e.g. SHORT has
			// ordinal 3, which is the value of DateFormat.SHORT.
			style = enumStyle.ordinal();

		} catch (Exception ex) {
			// A name outside the four styles fails valueOf and is reported with the message for
			// that attribute.
			throw new JspException(pExceptionMessage);
		}

		return style;
	}

	/**
	 * Returns a date object on the base of the incoming value.
	 * 
	 * @return Date object
	 * @throws JspException
	 *             on format errors
	 */
	private Date evaluateValue() throws JspException {
		Object value = getValue();
		if (value == null) {
			return null;
		}
		if (value instanceof Date) {
			return (Date) value;
		} else {
			throw new JspException(
					"Incorrect value passed in. Only Date object is accepted");
		}
	}

	/**
	 * Formatter will be used incoming timeZone attribute.
	 * 
	 * @param format
	 *            represented a formatter
	 * @throws JspException
	 *             on a format error
	 */
	private void applyTimeZone(DateFormat format) throws JspException {
		// A null or empty timeZone leaves the formatter on the JVM default time zone.
		if ((getTimeZone() == null)
				|| (((getTimeZone() instanceof String)) && (StringUtils
						.isEmpty((String) getTimeZone())))) {
			return;
		}
		if (getTimeZone() instanceof TimeZone) {
			format.setTimeZone((TimeZone) getTimeZone());
		} else if (getTimeZone() instanceof String) {
			// An unrecognised ID does not throw, because TimeZone.getTimeZone returns GMT for it.
			TimeZone timeZone = TimeZone.getTimeZone((String) getTimeZone());
			format.setTimeZone(timeZone);
		} else {
			throw new JspException("Incorrect setting for time zone");
		}

	}
}
