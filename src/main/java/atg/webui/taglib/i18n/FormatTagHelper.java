package atg.webui.taglib.i18n;

import atg.core.i18n.LocaleTools;
import atg.core.util.StringUtils;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.jsp.PageContext;

/**
 * The class contains common methods for tags in i18n package.
 * 
 *
 */
public final class FormatTagHelper {

	public static String CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/i18n/FormatTagHelper.java#3 $$Change: 1174377 $";

	private static final String PAGE = "page";
	private static final String REQUEST = "request";
	private static final String SESSION = "session";
	private static final String APPLICATION = "application";
	
	/**
	 * Detects scope variable on the base of its string representation.
	 * 
	 * @param pScope represents scope as a string. 
	 * @return variable's scope
	 */
	static public int getVarContext(String pScope) {
		
		// Matching is case-insensitive. An empty or missing scope means page scope, and any other
		// name throws.
		if (StringUtils.isEmpty(pScope) || PAGE.equalsIgnoreCase(pScope)) {
			return PageContext.PAGE_SCOPE;
		} else if (REQUEST.equalsIgnoreCase(pScope)) {
			return PageContext.REQUEST_SCOPE;
		} else if (SESSION.equalsIgnoreCase(pScope)) {
			return PageContext.SESSION_SCOPE;
		} else if (APPLICATION.equalsIgnoreCase(pScope)) {
			return PageContext.APPLICATION_SCOPE;
		}
		throw new IllegalArgumentException(
        "Ilegal scope settings. The tag's attribute scope accepts page, request, session or application value.");
	}

	/**
	 * Sets variable with selected scope or simple prints it out.
  	 *  
	 * @param pageContext Represents a container's PageContext for current page.
	 * @param scope The name of the variable's scope
	 * @param var A pageScope variable name 
	 * @param value represents a result of calculation.
	 * @throws IOException
	 */
 	public static void calculateVariable(PageContext pageContext, String scope, String var, String value) throws IOException {

 		if (var != null) {
 			// Scope is only checked when var is set; without var it is ignored.
 			int varContext = getVarContext(scope);

 			if (value != null) {
				pageContext.setAttribute(var, value, varContext);
 			} else{
				// PageContext treats a null value as removing the attribute from that scope.
				pageContext.setAttribute(var, null, varContext);
 			}
 		} else {
 			// JspWriter prints a null String as the text null.
 			pageContext.getOut().print(value);
 		}
    }

 	/**
 	 * Gets an actual locale for current request directly from service
 	 *  
 	 * @return Locale
 	 */
	public static Locale getLocale() {

		// Resolved through the current request on every call; the result is not cached.
		LocaleTools localeTools = (LocaleTools) ServletUtil.getCurrentRequest()
				.resolveName("/atg/core/i18n/LocaleTools");

		return localeTools.getUserFormattingLocaleHelper().getLocale();

	}
	
}
