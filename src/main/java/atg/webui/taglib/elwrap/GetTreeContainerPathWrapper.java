/*
 * Wraps a GetTreeContainerPath tag so that treeDefinition and itemType can be supplied as
 * expressions. treeDefinition may also arrive as an object, which is coerced to TreeDefinition and
 * applied at once. As a string, it is deferred under key 0 like itemType under key 1. doStartTag
 * evaluates whatever is still stored, using the page context from setPageContext, then delegates.
 * The other lifecycle calls are forwarded, and release clears the wrapper's state before releasing
 * the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.web.tree.TreeDefinition;
import atg.webui.taglib.GetTreeContainerPath;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class GetTreeContainerPathWrapper implements IterationTag, Serializable {
    protected GetTreeContainerPath mWrapped;
    private static final long serialVersionUID = 1L;
    transient PageContext pageContext;
    // attribute expressions keyed by attribute index, evaluated in doStartTag
    HashMap mIdToValue;

    public GetTreeContainerPathWrapper() {
        mWrapped = _createWrapped();
    }

    protected GetTreeContainerPath _createWrapped() {
        return new GetTreeContainerPath();
    }

    public int doAfterBody() throws JspException {
        // The wrapped tag alone decides whether the body is evaluated again.
        return mWrapped.doAfterBody();
    }

    @Override
    public int doEndTag() throws JspException {
        return mWrapped.doEndTag();
    }

    @Override
    public int doStartTag() throws JspException {
        // Deferred attributes must be applied before the wrapped tag's doStartTag reads its state.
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

    public void setTreeDefinition(Object pTreeDefinition) throws JspException {
        // null and any non-String value take this branch and are coerced to TreeDefinition now.
        if (!(pTreeDefinition instanceof String)) {
            mWrapped.setTreeDefinition((TreeDefinition) ExpressionEvaluatorManager.coerce(pTreeDefinition, TreeDefinition.class));
            // Removes an expression stored by an earlier string call, so doStartTag cannot
            // overwrite the object just set. For example, after setTreeDefinition(object) and
            // setItemType(string), only key 1 remains to evaluate.
            if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(0));
            return;
        }
        if (mIdToValue == null) mIdToValue = new HashMap();
        // A string is kept as an expression and evaluated to a TreeDefinition in doStartTag.
        mIdToValue.put(NumberTable.getInteger(0), pTreeDefinition);
    }

    public void setItemType(String pItemType) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        // itemType has no object form here, so it is always deferred.
        mIdToValue.put(NumberTable.getInteger(1), pItemType);
    }

    public void setVar(String pVar) {
        mWrapped.setVar(pVar);
    }

    private void initWrapper() {
        pageContext = null;
        mIdToValue = null;
    }

    private void evaluateExpressions() throws JspException {
        // With nothing stored, the wrapped tag is left exactly as the setters configured it.
        if (mIdToValue == null) return;
        java.util.Iterator iter = mIdToValue.entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry entry = (Map.Entry)iter.next();
          switch (((Integer) entry.getKey()).intValue()) {
          case 0:
            // TreeDefinition.class makes the evaluator return the same type that the object branch
            // produces by coercion.
            mWrapped.setTreeDefinition((TreeDefinition) ExpressionEvaluatorManager.evaluate("treeDefinition", 
              (String)entry.getValue(), TreeDefinition.class, this, pageContext));
            break;
          case 1:
            mWrapped.setItemType((String) ExpressionEvaluatorManager.evaluate("itemType", 
              (String)entry.getValue(), String.class, this, pageContext));
            break;
          }
        }
    }
}
