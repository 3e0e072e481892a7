package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.i18n.GetLocaleDisplayNameTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * <p>Wraps useful ATG GetLocaleDisplayNameTag methods to accept EL expressions.</p>
 *
 * @servlet
 * @tagCategory I18N
 **/
public class GetLocaleDisplayNameTagWrapper implements IterationTag, Serializable {

  /** Wrapped class instance. */
  protected GetLocaleDisplayNameTag mWrapped = _createWrapped();

  /** PageContext. */
  transient PageContext mPageContext_;

  /** Map of wrapped class attribute ids to unevaluated values. */
  HashMap mIdToValue;

  /** Constant version id. */
  private static final long serialVersionUID = 1;



  /**
   * <p>Hook for child classes.</p>
   * <p>Create wrapped class instance.</p>
   *
   * @servlet
   * @tag
   **/
  protected GetLocaleDisplayNameTag _createWrapped() {
    // Called from the mWrapped field initializer, before subclass fields are assigned, so an
    // override must not depend on them.
    return new GetLocaleDisplayNameTag();
  }




  /**
   * Delegates to the wrapped tag's <code>doAfterBody()</code> method.
   *
   * @return the value returned by the wrapped tag
   * @servlet
   * @tag
   * @jsp:attribute name="returns"
   **/
  public int doAfterBody() throws JspException {
    return mWrapped.doAfterBody();
  }


  /**
   * Delegates to the wrapped tag's <code>doEndTag()</code> method.
   *
   * @return the value returned by the wrapped tag
   * @exception JspException if the wrapped tag throws an exception
   * @servlet
   * @tag
   * @jsp:attribute name="returns"
   **/
  public int doEndTag() throws JspException {
    return mWrapped.doEndTag();
  }


  /**
   * Evaluates the stored attribute expressions into the wrapped tag's
   * properties, then delegates to the wrapped tag's
   * <code>doStartTag()</code> method.
   *
   * @return the value returned by the wrapped tag
   * @exception JspException if an EL expression cannot be evaluated or
   * the wrapped tag throws an exception
   * @servlet
   * @tag
   * @jsp:attribute name="returns"
   **/
  public int doStartTag() throws JspException {
    // Up to seven deferred attributes are resolved here, because evaluation needs the page context
    // set by the container.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }


  /**
   * Returns the closest <code>Tag</code> instance enclosing the current
   * instance's starting tag, or <code>null</code> if no such parents exist.
   *
   * @return the closest enclosing <code>Tag</code> instance, or
   * <code>null</code>
   * @servlet
   * @tag
   */
  public Tag getParent() {
    return mWrapped.getParent();
  }


  /**
   * Clears the wrapper's data so the tag can be reused and releases
   * the wrapped tag.
   *
   * @servlet
   * @tag
   **/
  public void release() {
    // Clearing first keeps a pooled instance from reapplying locale parts set for a previous page.
    initWrapper();
    mWrapped.release();
  }


  /**
   * Called by the servlet container to pass the current page context
   * to the wrapped class.
   *
   * @param pPageContext The page context as a
   * <code>javax.servlet.jsp.PageContext</code> object.
   * @servlet
   * @tag
   */
  public void setPageContext(PageContext pPageContext) {
    // Kept for EL evaluation in doStartTag. Transient, so it is absent after deserialization until
    // this runs again.
    mPageContext_ = pPageContext;
    mWrapped.setPageContext(pPageContext);
  }


  /**
   * Sets some object as the parent to this tag instance.
   * This method is used solely to allow passing the Tag
   * implementation to the wrapped class.
   *
   * @param pParent The parent <code>Tag</code>.
   * @servlet
   * @tag
   */
  public void setParent(Tag pParent) {
    mWrapped.setParent(pParent);
  }


  /**
   * Name of the exported variable, which can be used to read the displayed
   * locale name
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setVar(String pVar) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    // Here var takes slot 0. Keys 0 to 6 must each match a case in evaluateExpressions.
    mIdToValue.put(NumberTable.getInteger(0), pVar);
  }


  /**
   * The locale whose display name is wanted, as a
   * <code>java.util.Locale</code> or an EL expression.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setLocale(Object pLocale) throws JspException {
    // Any String is deferred as an expression, even one without ${...}. For example, "en_US" goes
    // to the evaluator with Locale as the target type rather than being parsed here. Non-String
    // values, null included, are coerced and set now.
    if (!(pLocale instanceof String)) {
      mWrapped.setLocale((Locale)ExpressionEvaluatorManager.coerce(pLocale, Locale.class));
      if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(1));
    } else {
      if (mIdToValue == null)
        mIdToValue = new HashMap();
      // If a Locale object was passed directly before, this deferred expression replaces it in
      // doStartTag.
      mIdToValue.put(NumberTable.getInteger(1), pLocale);
    }
  }


  /**
   * Locale code in the form of &lt;language lower case&gt;_&lt;country upper case&gt;
   * (e.g. 'en_US').
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setLocaleCode(String pLocaleCode) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    // localeCode, language, country and variant each have their own slot. All that are set reach
    // the wrapped tag, which decides how they combine.
    mIdToValue.put(NumberTable.getInteger(2), pLocaleCode);
  }


  /**
   * Language part of the locale code. For example 'en'.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setLanguage(String pLanguage) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(3), pLanguage);
  }


  /**
   * Country part of the locale. For example 'US'.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setCountry(String pCountry) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(4), pCountry);
  }


  /**
   * Variant of the locale.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setVariant(String pVariant) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(5), pVariant);
  }


  /**
   * Flag specifying whether to base display on the input locale rather
   * than the default locale.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setUseInputLocaleAsDisplayLocale(Object pUseInputLocaleAsDisplayLocale) throws JspException {
    // For example, Boolean.TRUE is coerced and set now, while "${flag}" or "true" is stored and
    // evaluated to Boolean at start time.
    if (!(pUseInputLocaleAsDisplayLocale instanceof String)) {
      mWrapped.setUseInputLocaleAsDisplayLocale((Boolean)ExpressionEvaluatorManager.coerce(pUseInputLocaleAsDisplayLocale, Boolean.class));
      if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(6));
    } else {
      if (mIdToValue == null)
        mIdToValue = new HashMap();
      // Slot 6. A repeated call replaces the stored expression.
      mIdToValue.put(NumberTable.getInteger(6), pUseInputLocaleAsDisplayLocale);
    }
  }


  /**
   * Initializes wrapper class to reuse as many objects as possible.
   */
  private void initWrapper() {
    mPageContext_ = null;
    mIdToValue = null;
  }


  /**
   * Converts String properties to their real data types by evaluating them
   * as JSTL expressions.
   *
   * @exception JspException if an EL expression cannot be evaluated
   **/
  private void evaluateExpressions() throws JspException {
    PageContext pageContext = mPageContext_;
    // Null means every attribute was either given a non-String value directly or left unset.
    if (mIdToValue == null)
      return;

    // HashMap order is unspecified, so locale, localeCode and the separate parts reach the wrapped
    // tag in no fixed sequence.
    for (Iterator it = mIdToValue.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry)it.next();
      switch (((Integer)entry.getKey()).intValue()) {
        case 0:
          mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var",
                                                                      (String)entry.getValue(),
                                                                      String.class,
                                                                      this,
                                                                      pageContext));
          break;
        case 1:
          mWrapped.setLocale((Locale)ExpressionEvaluatorManager.evaluate("locale",
                                                                         (String)entry.getValue(),
                                                                         Locale.class,
                                                                         this,
                                                                         pageContext));
          break;
        case 2:
          mWrapped.setLocaleCode((String)ExpressionEvaluatorManager.evaluate("localeCode",
                                                                             (String)entry.getValue(),
                                                                             String.class,
                                                                             this,
                                                                             pageContext));
          break;
        case 3:
          mWrapped.setLanguage((String)ExpressionEvaluatorManager.evaluate("language",
                                                                           (String)entry.getValue(),
                                                                           String.class,
                                                                           this,
                                                                           pageContext));
          break;
        case 4:
          mWrapped.setCountry((String)ExpressionEvaluatorManager.evaluate("country",
                                                                          (String)entry.getValue(),
                                                                          String.class,
                                                                          this,
                                                                          pageContext));
          break;
        case 5:
          mWrapped.setVariant((String)ExpressionEvaluatorManager.evaluate("variant",
                                                                          (String)entry.getValue(),
                                                                          String.class,
                                                                          this,
                                                                          pageContext));
          break;
        case 6:
          // The evaluator converts the result to Boolean. The cast only narrows its Object return
          // type.
          mWrapped.setUseInputLocaleAsDisplayLocale((Boolean)ExpressionEvaluatorManager.evaluate("useInputLocaleAsDisplayLocale",
                                                                                                 (String)entry.getValue(),
                                                                                                 Boolean.class,
                                                                                                 this,
                                                                                                 pageContext));
          break;
      }
    }
  }

}
