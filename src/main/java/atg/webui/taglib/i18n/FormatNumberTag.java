package atg.webui.taglib.i18n;

import atg.core.util.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/** 
 * Formats the contents of the tag based upon information specified in this tag 
 * and the context in which the tag occurs.
 *
 */
public class FormatNumberTag extends BodyTagSupport {

	public static String CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/i18n/FormatNumberTag.java#3 $$Change: 1174377 $";
	private static final long serialVersionUID = -1664983523584042451L;

	private static final String NUMBER = "number";
	private static final String CURRENCY = "currency";
	private static final String PERCENT = "percent";

	private String mValue;
	private String mType;
	private String mPattern;
	private String mCurrencyCode;
	private String mCurrencySymbol;
	private String mGroupingUsed;
	private String mMaxIntegerDigits;
	private String mMinIntegerDigits;
	private String mMaxFractionDigits;
	private String mMinFractionDigits;
	private String mVar;
	private String mScope;
	
	//-----------------------------------
	// accessor methods

	/**
	 * Returns the number to be formatted. 
	 * If not specified, the tag body is used.
	 * @return number value
	 */
	public String getValue() {
		return mValue;
	}

	public void setValue(String pValue) {
		mValue = pValue;
	}

	/**
	 * Type of formatting to apply to the number. If unspecified, the tag 
	 * body is formatted as a number. Possible values are number, currency, 
	 * and percent.
	 * @return type
	 */
	public String getType() {
		return mType;
	}

	public void setType(String pType) {
		mType = pType;
	}

	/**
	 * A custom formatting pattern which determines how the number string 
	 * should be formatted.
	 * @return pattern
	 */
	public String getPattern() {
		return mPattern;
	}

	public void setPattern(String pPattern) {
		mPattern = pPattern;
	}

	/**
	 * ISO 4217 currency code to use when formatting this currency amount. 
	 * Applied only if type is set to currency.
	 * @return currency code
	 */
	public String getCurrencyCode() {
		return mCurrencyCode;
	}

	public void setCurrencyCode(String pCurrencyCode) {
		mCurrencyCode = pCurrencyCode;
	}

	public String getCurrencySymbol() {
		return mCurrencySymbol;
	}

	public void setCurrencySymbol(String pCurrencySymbol) {
		mCurrencySymbol = pCurrencySymbol;
	}

	/**
	 * Whether the formatted output will contain any grouping separators. Equivalent 
	 * to DecimalFormat.setGroupingUsed().
	 * @return Either true or false
	 */
	public String getGroupingUsed() {
		return mGroupingUsed;
	}

	public void setGroupingUsed(String pGroupingUsed) {
		mGroupingUsed = pGroupingUsed;
	}

	/**
	 * The maximum number of digits to format in the integer portion of the 
	 * number. Equivalent to DecimalFormat.setMaximumIntegerDigits(int).
	 * @return maxIntegerDigits
	 */
	public String getMaxIntegerDigits() {
		return mMaxIntegerDigits;
	}

	public void setMaxIntegerDigits(String pMaxIntegerDigits) {
		mMaxIntegerDigits = pMaxIntegerDigits;
	}

	/**
	 * The minimum number of digits to format in the integer portion of the numbers. 
	 * If you know you're always formatting a fixed number of digits (currency, for 
	 * example), set minIntegerDigits to that number and not set maxIntegerDigits. 
	 * Equivalent to DecimalFormat.setMinimumIntegerDigits(int).
	 * @return minIntegerDigits
	 */
	public String getMinIntegerDigits() {
		return mMinIntegerDigits;
	}

	public void setMinIntegerDigits(String pMinIntegerDigits) {
		mMinIntegerDigits = pMinIntegerDigits;
	}

	/**
	 * The maximum number of digits to format in the decimal portion of the number. 
	 * Equivalent to DecimalFormat.setMaximumFractionDigits(int).
	 * @return maxFractionDigits
	 */
	public String getMaxFractionDigits() {
		return mMaxFractionDigits;
	}

	public void setMaxFractionDigits(String pMaxFractionDigits) {
		mMaxFractionDigits = pMaxFractionDigits;
	}

	/**
	 * The minimum number of digits to format in the fraction portion of the 
	 * numbers. Equivalent to DecimalFormat.setMinimumFractionDigits(int).
	 * @return minFractionDigits
	 */
	public String getMinFractionDigits() {
		return mMinFractionDigits;
	}

	public void setMinFractionDigits(String pMinFractionDigits) {
		mMinFractionDigits = pMinFractionDigits;
	}

	/**
	 * Variable name; if not specified, resulting String is output to JspWriter
	 * @return var
	 */
	public String getVar() {
		return mVar;
	}

	public void setVar(String pVar) {
		mVar = pVar;
	}

	/**
	 * The scope of the var.
	 * @return scope
	 */
	public String getScope() {
		return mScope;
	}

	public void setScope(String pScope) {
		mScope = pScope;
	}

	//------------------------------
	// tag methods

	/**
	 * @see javax.servlet.jsp.tagext.BodyTag#doAfterBody()
	 */
	@Override
	public int doAfterBody() throws JspException {
		super.doAfterBody();
		// The body is evaluated once, and its content stays available to doEndTag through
		// getBodyContent.
		return SKIP_BODY;
	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	@Override
	public int doEndTag() throws JspException {
		try{
			// A non-blank value attribute wins over the body. Text that is not a number throws
			// NumberFormatException, which is wrapped below.
			Double value = evaluateValue();
			String strValue = "";
			if (value != null) {
	
				// The formatter is only built when there is a number, so an invalid type or
				// pattern goes unnoticed for blank input.
				NumberFormat numberFormat = evaluateFormat();
				strValue = numberFormat.format(value);
			}
	
			FormatTagHelper.calculateVariable(pageContext, getScope(), getVar(), strValue);
			
		} catch (Exception ex) {
			throw new JspException(ex);
		}
		return EVAL_PAGE;
	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#release()
	 */
	@Override
	public void release() {
		super.release();
		setCurrencyCode(null);
		setCurrencySymbol(null);
		setGroupingUsed(null);
		setMaxFractionDigits(null);
		setMinFractionDigits(null);
		setMaxIntegerDigits(null);
		setMinIntegerDigits(null);
		setScope(null);
		setVar(null);
		setValue(null);
		setType(null);
		setPattern(null);
	}
	
	/**
	 * Returns the number taken from the value attribute or, if it is blank,
	 * from the tag body.
	 * @return number, or null if neither is set
	 */
	private Double evaluateValue() {
		Double number = null;
		if (!StringUtils.isBlank(getValue())) { 
			// Parsing goes through double, so precision is lost past 2^53, e.g. 9007199254740993
			// formats as 9007199254740992.
			number = Double.valueOf(getValue());
		} else if (getBodyContent() != null) {
			 String body = getBodyContent().getString().trim();
			 if (!StringUtils.isBlank(body)) {
				 number = Double.valueOf(body);
			 }

		}
		return number;
	}

	/**
	 * Creates formatter with defined configurations
	 * @return Formatter
	 * @throws IllegalArgumentException on an unsupported type
	 */
	private NumberFormat evaluateFormat() throws IllegalArgumentException {
		
		NumberFormat numberFormat = null;

		Locale locale = FormatTagHelper.getLocale();
	
		// An empty type, or number in any case, selects the plain number format.
		if (StringUtils.isEmpty(getType()) || getType().equalsIgnoreCase(NUMBER)) {
	
			// Without a locale the JVM default locale is used.
			if (locale != null) {
				numberFormat =  DecimalFormat.getInstance(locale);
			} else {
				numberFormat =  DecimalFormat.getInstance();
			}
			
			// The pattern is honoured only for the number type; percent and currency ignore it.
			// The cast assumes getInstance returned a DecimalFormat.
			if (getPattern() != null) {
				DecimalFormat decimalFormat = (DecimalFormat)numberFormat;
				// The pattern replaces the locale's layout but keeps its symbols, and an invalid
				// pattern throws IllegalArgumentException.
				decimalFormat.applyPattern(getPattern());
			}
		} else if (getType().equalsIgnoreCase(PERCENT)) {
			
			if (locale != null) {
				// Percent formatting multiplies by 100, so 0.25 formats as 25%.
				numberFormat =  DecimalFormat.getPercentInstance(locale);
			} else {
				numberFormat = DecimalFormat.getPercentInstance();
			}
		} else if (getType().equalsIgnoreCase(CURRENCY)) {
	
			if (locale != null) {
				numberFormat =  DecimalFormat.getCurrencyInstance(locale);
			} else {
				numberFormat =  DecimalFormat.getCurrencyInstance();
			}
			
			if (getCurrencyCode() != null || getCurrencySymbol() != null) {
	
				if (numberFormat instanceof DecimalFormat) {
					DecimalFormat decimalFormat = (DecimalFormat)numberFormat;
					
					// Getting currency symbol
					DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
	
					if (decimalFormatSymbols != null) {
	
						// try to change currency
						if (getCurrencyCode() != null) {
							// setCurrency also resets the currency symbol, so it must run before
							// the custom symbol is applied. An unknown code throws
							// IllegalArgumentException.
							Currency currency = Currency.getInstance(getCurrencyCode());
							decimalFormatSymbols.setCurrency(currency);
						}
	
						// Custom currency symbol
						if (getCurrencySymbol() != null) {
							// Applied last so that it overrides the symbol derived from
							// currencyCode.
							decimalFormatSymbols.setCurrencySymbol(getCurrencySymbol());
						}
					
						decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
					}
				}
			}
		} else {
			throw new IllegalArgumentException(
					"Ilegal type attribute. The tag's attribute type accepts percent, number, or currency value");
		}
		
		if (getGroupingUsed() != null) {
			// Only true, in any case, enables grouping; any other text disables it.
			numberFormat.setGroupingUsed(Boolean.valueOf(getGroupingUsed()));
		}
		if (getMaxFractionDigits() != null) {
			// Max is applied before min, and NumberFormat raises max to a larger min, so
			// maxFractionDigits 1 with minFractionDigits 3 gives 3 and 3. Non-integer text throws
			// NumberFormatException.
			numberFormat.setMaximumFractionDigits(Integer.valueOf(getMaxFractionDigits()));
		}
		if (getMinFractionDigits() != null) {
			numberFormat.setMinimumFractionDigits(Integer.valueOf(getMinFractionDigits()));
		}
		if (getMaxIntegerDigits() != null) {
			// The same ordering holds for integer digits: a min larger than max wins and lifts max
			// to it.
			numberFormat.setMaximumIntegerDigits(Integer.valueOf(getMaxIntegerDigits()));
		}
		if (getMinIntegerDigits() != null) {
			numberFormat.setMinimumIntegerDigits(Integer.valueOf(getMinIntegerDigits()));
		}
		return numberFormat;
	}
}
