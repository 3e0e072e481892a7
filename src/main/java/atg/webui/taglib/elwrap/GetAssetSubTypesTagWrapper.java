/*
 * Lets JSP pages give the attributes of a wrapped GetAssetSubTypesTag as runtime EL expressions.
 * id, var, containerPath and assetType are stored as String expressions under keys 0 to 3 in
 * mIdToValue. The three flag setters take an Object: a String is stored under keys 4 to 6 to be
 * evaluated to Boolean later, and anything else is coerced to Boolean and set at once. doStartTag
 * evaluates what is stored, pushes the results to the wrapped tag and delegates.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.GetAssetSubTypesTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wrapper class of {@link atg.webui.taglib.GetAssetSubTypesTag} which allows EL expressions at runtime.
 */
public class GetAssetSubTypesTagWrapper implements IterationTag, Serializable {

	protected GetAssetSubTypesTag mWrapped = _createWrapped();
	/**
	 * evaluateExpressions reads this field, so setPageContext must run before doStartTag. Being
	 * transient, it is null after deserialization.
	 */
	transient PageContext mPageContext;
	// attribute index -> unevaluated EL expression
	HashMap mIdToValue;

	private static final long serialVersionUID = 1L;

	protected GetAssetSubTypesTag _createWrapped() {
		return new GetAssetSubTypesTag();
	}

	public int doAfterBody() throws JspException {
		return mWrapped.doAfterBody();
	}

	public int doEndTag() throws JspException {
		return mWrapped.doEndTag();
	}

	public int doStartTag() throws JspException {
		// Evaluation comes first so the wrapped tag starts with resolved attributes. The map
		// outlives the call, so a reused tag evaluates the same expressions again on every start.
		evaluateExpressions();
		return mWrapped.doStartTag();
	}

	public Tag getParent() {
		return mWrapped.getParent();
	}

	public void release() {
		// Dropping stored expressions keeps them from reaching the tag's next use.
		initWrapper();
		mWrapped.release();
	}

	public void setPageContext(PageContext pageContext) {
		mPageContext = pageContext;
		mWrapped.setPageContext(pageContext);
	}

	public void setParent(Tag tag) {
		mWrapped.setParent(tag);
	}

	public void setId(String id) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(0), id);
	}

	public void setVar(String var) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(1), var);
	}

	public void setContainerPath(String containerPath) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(2), containerPath);
	}

	public void setAssetType(String assetType) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(3), assetType);
	}

	public void setIncludeSourceType(Object includeSourceType)
			throws JspException {
		// A non-String such as Boolean.TRUE is coerced and set now, and removing key 4 stops an
		// earlier stored expression from overriding it at start. A String, even plain "true", is
		// kept and evaluated to Boolean at doStartTag.
		if (!(includeSourceType instanceof String)) {
			// coerce can fail with a JspException, which is why this setter declares it.
			mWrapped.setIncludeSourceType((Boolean) ExpressionEvaluatorManager.coerce(
					includeSourceType, java.lang.Boolean.class));
			if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(4));
			return;
		}
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(4), includeSourceType);
	}

	public void setShowHidden(Object showHidden) throws JspException {
		// Same split as setIncludeSourceType, using key 5.
		if (!(showHidden instanceof String)) {
			mWrapped.setShowHidden((Boolean) ExpressionEvaluatorManager.coerce(
					showHidden, java.lang.Boolean.class));
			if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(5));
			return;
		}
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(5), showHidden);
	}

	public void setShowExpert(Object showExpert) throws JspException {
		// Same split again, using key 6.
		if (!(showExpert instanceof String)) {
			mWrapped.setShowExpert((Boolean) ExpressionEvaluatorManager.coerce(
					showExpert, java.lang.Boolean.class));
			if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(6));
			return;
		}
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(6), showExpert);
	}

	private void initWrapper() {
		mPageContext = null;
		mIdToValue = null;
	}

	private void evaluateExpressions() throws JspException {
		PageContext pc = mPageContext;
		if (mIdToValue == null)
			return;
		for (Iterator it = mIdToValue.entrySet().iterator(); it.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
			// HashMap iteration order is not fixed, and each key feeds only its own wrapped
			// setter.
			switch (((Integer) entry.getKey()).intValue()) {
			case 0:
				mWrapped.setId((String) ExpressionEvaluatorManager.evaluate(
						"id", (String) entry.getValue(), java.lang.String.class, 
						this, pc));
				break;

			case 1:
				mWrapped.setVar((String) ExpressionEvaluatorManager.evaluate(
						"var", (String) entry.getValue(), java.lang.String.class, 
						this, pc));
				break;

			case 2:
				mWrapped.setContainerPath((String) ExpressionEvaluatorManager
						.evaluate("containerPath", (String) entry.getValue(),
								java.lang.String.class, this, pc));
				break;

			case 3:
				mWrapped.setAssetType((String) ExpressionEvaluatorManager
						.evaluate("assetType", (String) entry.getValue(),
								java.lang.String.class, this, pc));
				break;

			case 4:
				// Keys 4 to 6 are evaluated with expected type Boolean, so the wrapped setters get
				// the same type as on the immediate coerce path.
				mWrapped.setIncludeSourceType((Boolean) ExpressionEvaluatorManager
						.evaluate("includeSourceType", (String) entry.getValue(),
								java.lang.Boolean.class, this, pc));
				break;

			case 5:
				mWrapped.setShowHidden((Boolean) ExpressionEvaluatorManager
						.evaluate("showHidden", (String) entry.getValue(),
								java.lang.Boolean.class, this, pc));
				break;

			case 6:
				mWrapped.setShowExpert((Boolean) ExpressionEvaluatorManager
						.evaluate("showExpert", (String) entry.getValue(),
								java.lang.Boolean.class, this, pc));
			}
		}
	}
}
