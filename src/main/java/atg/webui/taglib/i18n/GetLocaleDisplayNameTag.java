package atg.webui.taglib.i18n;

import atg.core.i18n.LocaleTools;
import atg.core.util.StringUtils;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.Locale;

import javax.servlet.jsp.JspException;

/**
* getLocaleDisplayNameTag writes translated name of Locale
*
 */
public class GetLocaleDisplayNameTag extends PageVariableTagSupport {
	
	public static String CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/i18n/GetLocaleDisplayNameTag.java#3 $$Change: 1174377 $";
	
    public static final String TAG_NAME = "getLocaleDisplayName";
    public static final String RETURN_TYPE = "atg.web.service.IconRegistry.IconUrl";

    // ATTRIBUTES
    
    private Locale mLocale;

	/**
	 * This accessor returns a Locale set on this tag
	 * @return a Locale set on this tag
	 */
	public Locale getLocale() {
		return mLocale;
	}
	
	/**
	 * Use this accessor to set a Locale on this tag
	 * @param pLocale Locale must be set on this tag
	 */
	public void setLocale(Locale pLocale) {
		mLocale = pLocale;
	}
    
	private String mLocaleCode;
    
    /**
	 * This accessor returns a String locale code which will be used to resolve a Locale: language_country_variant
	 * @return  a String locale code which will be used to resolve a Locale: language_country_variant
	 */
	public String getLocaleCode() {
		return mLocaleCode;
	}
	
	/**
	 * Use this accessor to set the String locale code which will be used to resolve a Locale: language_country_variant
	 * @param pLocaleCode The String locale code which will be used to resolve a Locale: language_country_variant
	 */
	public void setLocaleCode(String pLocaleCode) {
		mLocaleCode = pLocaleCode;
	}
    
    private String mLanguage;
    
    /**
	 * This accessor returns a String language must match ISO639 Language Code.
	 * @return a String language must match ISO639 Language Code.
	 */
	public String getLanguage() {
		return mLanguage;
	}
	
	/**
	 * This accessor sets the String language must match ISO639 Language Code.
	 * @param pLanguage language must match ISO639 Language Code.
	 */
	public void setLanguage(String pLanguage) {
		mLanguage = pLanguage;
	}
    
	private String mCountry;

	/**
	 * This accessor returns a String country must match ISO3166 country code. must be set with Language
	 * @return a String country must match ISO3166 country code. must be set with Language
	 */
	public String getCountry() {
		return mCountry;
	}

	/**
	 * This accessor sets a String country must match ISO3166 country code. must be set with Language
	 * @param pCountry String country must match ISO3166 country code. must be set with Language
	 */
	public void setCountry(String pCountry) {
		mCountry = pCountry;
	}
	
	
	private String mVariant;

	/**
	 * This accessor returns a  String Variant
	 * @return a String Variant
	 */
	public String getVariant() {
		return mVariant;
	}

	/**
	 * This accessor sets a String variant
	 * @param pVariant  String Variant
	 */
	public void setVariant(String pVariant) {
		mVariant = pVariant;
	}

	
	private Boolean mUseInputLocaleAsDisplayLocale;
    
    /**
	 * This accessor returns a Boolean useInputLocaleAsDisplayLocale
	 * @return a Boolean useInputLocaleAsDisplayLocale
	 */
	public Boolean isUseInputLocaleAsDisplayLocale() {
		return mUseInputLocaleAsDisplayLocale;
	}
	
	/**
	 * Use this accessor to set useInputLocaleAsDisplayLocale
	 * @param pUseInputLocaleAsDisplayLocale
	 */
	public void setUseInputLocaleAsDisplayLocale(Boolean pUseInputLocaleAsDisplayLocale) {
		mUseInputLocaleAsDisplayLocale = pUseInputLocaleAsDisplayLocale;
	}

    
    
    /**
     * Resolves a locale from locale, then localeCode, then language, country and variant, and
     * stores its display name as the page variable.
     */
    public int doStartTag() throws JspException {
        try {

        	Locale locale = getLocale();
        	if (locale == null) {
        		String localeCode = getLocaleCode();
        		if (!StringUtils.isBlank(localeCode)) {
        			locale = LocaleTools.getLocale(localeCode);
        		}
        	}
        	// The most specific field that is set decides the constructor, and the less specific
        	// ones are passed as they are.
        	if (locale == null) {
        		String language = getLanguage();
        		String country = getCountry();
        		String variant = getVariant();
        		if (!StringUtils.isBlank(variant)) {
        			// The Locale constructor throws NullPointerException on a null argument, so a
        			// variant given without country and language fails here.
        			locale = new Locale(language, country, variant);
        		} else 	if (!StringUtils.isBlank(country)) {
        			locale = new Locale(language, country);
        		} else 	if (!StringUtils.isBlank(language)) {
        			locale = new Locale(language);
        		}
        	}
        	
        	// When no locale can be resolved, no page variable is set and nothing is written.
        	if (locale != null) {
        		
                Boolean useInputLocaleAsDisplayLocale = isUseInputLocaleAsDisplayLocale();
        		// A null flag counts as false, and the null check keeps unboxing from throwing.
        		if (useInputLocaleAsDisplayLocale != null && useInputLocaleAsDisplayLocale) {
                	// The name comes in the locale's own language, e.g. fr gives français.
                	String displayName = locale.getDisplayName(locale);
                	setPageVariable(displayName);
        		} else {
                	// Otherwise the name is given in the user's locale, e.g. fr gives French when
                	// the user locale is English.
                	String displayName = locale.getDisplayName(ServletUtil.getUserLocale());
                	setPageVariable(displayName);
            	}
        	}
        }
        catch (Exception e) {
            // Every failure is rethrown wrapped in ContainerJspException.
            throw new ContainerJspException(e);
        }
        // The tag never evaluates its body.
        return SKIP_BODY;
	}
   
    @Override
    public void release() {
        super.release();
        mLanguage = null;
        mCountry = null;
        mVariant = null;
    }
}
