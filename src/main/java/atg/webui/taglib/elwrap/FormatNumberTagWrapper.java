/*
 * Lets JSP pages pass runtime EL expressions to a wrapped FormatNumberTag, which also takes a
 * body. Every attribute setter, var and scope included, only records its String under a fixed
 * integer key from 0 to 11 in mIdToValue. doStartTag evaluates each recorded expression to a
 * String against the page context and passes it to the matching setter on the wrapped tag before
 * delegating. Body and other lifecycle calls are forwarded unchanged, and release drops the
 * recorded expressions.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.i18n.FormatNumberTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wrapper class of {@link atg.webui.taglib.i18n.FormatNumberTag} which allows EL expressions at runtime.
 */
public class FormatNumberTagWrapper implements BodyTag, IterationTag, Serializable {

	/**
	 * Built by the overridable factory, so a subclass can supply a different FormatNumberTag, and
	 * every forwarded call goes to this one instance.
	 */
	protected FormatNumberTag mWrapped = _createWrapped();
	/**
	 * Needed by evaluateExpressions. It is transient, so it stays null after deserialization until
	 * setPageContext is called.
	 */
	transient PageContext mPageContext;
	// attribute index -> unevaluated EL expression
	HashMap mIdToValue;

	private static final long serialVersionUID = 1L;

	protected FormatNumberTag _createWrapped() {
		return new FormatNumberTag();
	}

	public int doAfterBody() throws JspException {
		return mWrapped.doAfterBody();
	}

	public int doEndTag() throws JspException {
		return mWrapped.doEndTag();
	}

	/**
	 * The body lifecycle goes entirely to the wrapped tag, and the wrapper never reads the body
	 * content.
	 */
	public void doInitBody() throws JspException {
		mWrapped.doInitBody();
	}

	public int doStartTag() throws JspException {
		// Attributes must reach the wrapped tag before its doStartTag runs. The map is kept until
		// release, so a reused tag evaluates the same expressions again on every start.
		evaluateExpressions();
		return mWrapped.doStartTag();
	}

	public Tag getParent() {
		return mWrapped.getParent();
	}

	public void release() {
		// Dropping the map keeps expressions from one use from being applied on the next.
		initWrapper();
		mWrapped.release();
	}

	public void setBodyContent(BodyContent bodyContent) {
		mWrapped.setBodyContent(bodyContent);
	}

	public void setPageContext(PageContext pageContext) {
		mPageContext = pageContext;
		mWrapped.setPageContext(pageContext);
	}

	public void setParent(Tag tag) {
		mWrapped.setParent(tag);
	}

	/**
	 * Takes only a String, so each value, even literal text without an expression, is evaluated at
	 * start and set as a String.
	 */
	public void setValue(String value) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		// A later call for the same attribute replaces the earlier expression, since the key is
		// the same.
		mIdToValue.put(NumberTable.getInteger(0), value);
	}

	public void setType(String type) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(1), type);
	}

	public void setPattern(String pattern) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(2), pattern);
	}

	public void setCurrencyCode(String currencyCode) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(3), currencyCode);
	}

	public void setCurrencySymbol(String currencySymbol) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(4), currencySymbol);
	}

	public void setGroupingUsed(String groupingUsed) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(5), groupingUsed);
	}

	public void setMaxIntegerDigits(String maxIntegerDigits) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(6), maxIntegerDigits);
	}

	public void setMinIntegerDigits(String minIntegerDigits) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(7), minIntegerDigits);
	}

	public void setMaxFractionDigits(String maxFractionDigits) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(8), maxFractionDigits);
	}

	public void setMinFractionDigits(String minFractionDigits) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(9), minFractionDigits);
	}

	public void setVar(String var) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		// var and scope are deferred too, so the result variable's name and scope can themselves
		// come from expressions.
		mIdToValue.put(NumberTable.getInteger(10), var);
	}

	public void setScope(String scope) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(11), scope);
	}

	private void initWrapper() {
		mPageContext = null;
		mIdToValue = null;
	}

	private void evaluateExpressions() throws JspException {
		PageContext pc = mPageContext;
		// Null when no setter has run since construction or the last release, and the wrapped tag
		// then keeps its current attribute values.
		if (mIdToValue == null)
			return;
		for (Iterator it = mIdToValue.entrySet().iterator(); it.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
			// HashMap iteration order is not fixed, and each key feeds only its own wrapped
			// setter.
			switch (((Integer) entry.getKey()).intValue()) {
			case 0:
				// For example, setValue("${item.price}") was stored under key 0, so here it is
				// evaluated with expected type String and the text goes to the wrapped setValue.
				mWrapped.setValue((String) ExpressionEvaluatorManager.evaluate(
						"value", (String) entry.getValue(), java.lang.String.class, this, 
						pc));
				break;

			case 1:
				mWrapped.setType((String) ExpressionEvaluatorManager.evaluate(
						"type", (String) entry.getValue(), java.lang.String.class, this, 
						pc));
				break;

			case 2:
				mWrapped.setPattern((String) ExpressionEvaluatorManager.evaluate(
						"pattern", (String) entry.getValue(),
						java.lang.String.class, this, pc));
				break;

			case 3:
				mWrapped.setCurrencyCode((String) ExpressionEvaluatorManager.evaluate(
						"currencyCode", (String) entry.getValue(),
						java.lang.String.class, this, pc));
				break;

			case 4:
				mWrapped.setCurrencySymbol((String) ExpressionEvaluatorManager
						.evaluate("currencySymbol", (String) entry.getValue(),
								java.lang.String.class, this, pc));
				break;

			case 5:
				// Flag and digit-limit attributes are evaluated as Strings too, matching the
				// String parameters of the wrapped setters.
				mWrapped.setGroupingUsed((String) ExpressionEvaluatorManager
						.evaluate("groupingUsed", (String) entry.getValue(),
								java.lang.String.class, this, pc));
				break;

			case 6:
				mWrapped.setMaxIntegerDigits((String) ExpressionEvaluatorManager
						.evaluate("maxIntegerDigits", (String) entry.getValue(),
								java.lang.String.class, this, pc));
				break;

			case 7:
				mWrapped.setMinIntegerDigits((String) ExpressionEvaluatorManager
						.evaluate("minIntegerDigits", (String) entry.getValue(),
								java.lang.String.class, this, pc));
				break;

			case 8:
				mWrapped.setMaxFractionDigits((String) ExpressionEvaluatorManager
						.evaluate("maxFractionDigits", (String) entry.getValue(),
								java.lang.String.class, this, pc));
				break;

			case 9:
				mWrapped.setMinFractionDigits((String) ExpressionEvaluatorManager
						.evaluate("minFractionDigits", (String) entry.getValue(),
								java.lang.String.class, this, pc));
				break;

			case 10:
				mWrapped.setVar((String) ExpressionEvaluatorManager.evaluate(
						"var", (String) entry.getValue(), java.lang.String.class,
						this, pc));
				break;

			case 11:
				mWrapped.setScope((String) ExpressionEvaluatorManager.evaluate(
						"scope", (String) entry.getValue(), java.lang.String.class, 
						this, pc));
			}
		}
	}
}
