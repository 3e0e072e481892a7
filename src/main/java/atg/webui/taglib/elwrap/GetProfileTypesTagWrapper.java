/*
 * Wraps a GetProfileTypesTag so that both its repositoryPath and var attributes can be written as
 * expressions. Each setter stores the raw string under a numeric key. doStartTag evaluates the
 * stored strings as Strings against the saved page context, sets them on the wrapped tag, and then
 * hands control to it. The other lifecycle calls are forwarded unchanged. release clears the saved
 * context and expressions before releasing the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.GetProfileTypesTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class GetProfileTypesTagWrapper implements IterationTag, Serializable {
    protected GetProfileTypesTag mWrapped;
    private static final long serialVersionUID = 1L;
    transient PageContext pageContext;
    // attribute expressions keyed by attribute index, evaluated in doStartTag
    HashMap mIdToValue;

    public GetProfileTypesTagWrapper() {
        mWrapped = _createWrapped();
    }

    protected GetProfileTypesTag _createWrapped() {
        return new GetProfileTypesTag();
    }

    public int doAfterBody() throws JspException {
        // Whether the body repeats is decided entirely by the wrapped tag.
        return mWrapped.doAfterBody();
    }

    @Override
    public int doEndTag() throws JspException {
        return mWrapped.doEndTag();
    }

    @Override
    public int doStartTag() throws JspException {
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    @Override
    public Tag getParent() {
        return mWrapped.getParent();
    }

    @Override
    public void release() {
        // The wrapper's own state is reset first, then the wrapped tag releases its state.
        initWrapper();
        mWrapped.release();
    }

    @Override
    public void setPageContext(PageContext pPageContext) {
        // Kept here as well as passed on, because evaluateExpressions needs it to resolve the
        // stored expressions.
        pageContext = pPageContext;
        mWrapped.setPageContext(pPageContext);
    }

    @Override
    public void setParent(Tag pTag) {
        mWrapped.setParent(pTag);
    }

    public void setRepositoryPath(String pRepositoryPath) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        // Key 0 maps back to setRepositoryPath when doStartTag evaluates the map.
        mIdToValue.put(NumberTable.getInteger(0), pRepositoryPath);
    }

    public void setVar(String pVar) {
        // var is deferred under key 1 rather than passed straight through, so the variable name
        // itself can come from an expression.
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(1), pVar);
    }

    private void initWrapper() {
        pageContext = null;
        mIdToValue = null;
    }

    private void evaluateExpressions() throws JspException {
        if (mIdToValue == null) return;
        java.util.Iterator iter = mIdToValue.entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry entry = (Map.Entry)iter.next();
          // Integer keys map back to attributes: 0 is repositoryPath and 1 is var. A key with no
          // case is skipped, because the switch has no default branch.
          switch (((Integer) entry.getKey()).intValue()) {
          case 0:
            // The first argument names the attribute being evaluated, and String.class is the type
            // the evaluator converts the result to before the cast.
            mWrapped.setRepositoryPath((String) ExpressionEvaluatorManager.evaluate("repositoryPath", 
              (String)entry.getValue(), String.class, this, pageContext));
            break;
          case 1:
            mWrapped.setVar((String) ExpressionEvaluatorManager.evaluate("var", 
              (String)entry.getValue(), String.class, this, pageContext));
            break;
          }
        }
    }
}
