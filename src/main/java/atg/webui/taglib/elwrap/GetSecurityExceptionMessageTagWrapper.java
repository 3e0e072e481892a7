/*
 * Wraps a GetSecurityExceptionMessageTag, forwarding lifecycle calls to it while letting var and
 * exception be given as expressions that are evaluated in doStartTag. exception accepts either an
 * object or a string. An object is coerced to Throwable and set at once, while a string is kept
 * under key 2 and later evaluated into a Throwable. id goes straight to the wrapped tag. release
 * resets the saved page context and the expressions before releasing the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.GetSecurityExceptionMessageTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class GetSecurityExceptionMessageTagWrapper implements IterationTag, Serializable {
    protected GetSecurityExceptionMessageTag mWrapped;
    private static final long serialVersionUID = 1L;
    transient PageContext pageContext;
    // attribute expressions keyed by attribute index, evaluated in doStartTag
    HashMap mIdToValue;

    public GetSecurityExceptionMessageTagWrapper() {
        mWrapped = _createWrapped();
    }

    protected GetSecurityExceptionMessageTag _createWrapped() {
        return new GetSecurityExceptionMessageTag();
    }

    public int doAfterBody() throws JspException {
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
        initWrapper();
        mWrapped.release();
    }

    @Override
    public void setPageContext(PageContext pPageContext) {
        pageContext = pPageContext;
        mWrapped.setPageContext(pPageContext);
    }

    @Override
    public void setParent(Tag pTag) {
        mWrapped.setParent(pTag);
    }

    public void setId(String pId) {
        // The wrapper does not evaluate id; the given value reaches the wrapped tag exactly as
        // passed.
        mWrapped.setId(pId);
    }

    public void setVar(String pVar) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        // Stored under key 1, which evaluateExpressions maps back to the wrapped tag's setVar.
        mIdToValue.put(NumberTable.getInteger(1), pVar);
    }

    public void setException(Object pException) throws JspException {
        // Any non-String value, such as a Throwable object, counts as already resolved and is
        // applied now rather than in doStartTag. null also takes this branch, since null is not an
        // instance of String.
        if (!(pException instanceof String)) {
            mWrapped.setException((Throwable) ExpressionEvaluatorManager.coerce(pException, Throwable.class));
            // Dropping a string stored by an earlier call keeps doStartTag from overwriting the
            // object just set.
            if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(2));
            return;
        }
        // A String is treated as an expression and deferred to doStartTag.
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(2), pException);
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
          // Keys 1 and 2 are the only ones this wrapper stores, so they are the only cases.
          switch (((Integer) entry.getKey()).intValue()) {
          case 1:
            mWrapped.setVar((String) ExpressionEvaluatorManager.evaluate("var", 
              (String)entry.getValue(), String.class, this, pageContext));
            break;
          case 2:
            // Throwable.class asks the evaluator for a Throwable, the same type the object branch
            // of setException produces by coercion.
            mWrapped.setException((Throwable) ExpressionEvaluatorManager.evaluate("exception", 
              (String)entry.getValue(), Throwable.class, this, pageContext));
            break;
          }
        }
    }
}
