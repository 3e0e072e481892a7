/*
 * Wraps a GetTreeChildrenTag as a plain Tag, so the container sees only start, end, parent, page
 * context and release, with no body-iteration step. nodeId and tree are stored as expression
 * strings under keys 0 and 1. They are evaluated to Strings in doStartTag before the wrapped tag
 * starts. var is set directly. release clears the saved state before releasing the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.GetTreeChildrenTag;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class GetTreeChildrenTagWrapper implements Tag {
    protected GetTreeChildrenTag mWrapped;
    private static final long serialVersionUID = 1L;
    /**
     * Saved only so that expressions can be evaluated in doStartTag; release sets it back to null.
     */
    transient PageContext pageContext;
    // attribute expressions keyed by attribute index, evaluated in doStartTag
    HashMap mIdToValue;

    public GetTreeChildrenTagWrapper() {
        mWrapped = _createWrapped();
    }

    protected GetTreeChildrenTag _createWrapped() {
        return new GetTreeChildrenTag();
    }

    @Override
    public int doEndTag() throws JspException {
        return mWrapped.doEndTag();
    }

    @Override
    public int doStartTag() throws JspException {
        // Pushes the evaluated nodeId and tree into the wrapped tag before its start logic runs.
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    @Override
    public Tag getParent() {
        return mWrapped.getParent();
    }

    @Override
    public void release() {
        // The wrapper's context and expressions are dropped before the wrapped tag releases its
        // own state.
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

    public void setNodeId(String pNodeId) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        // Key 0 maps back to setNodeId during evaluation; a repeated call keeps only the newest
        // expression.
        mIdToValue.put(NumberTable.getInteger(0), pNodeId);
    }

    public void setTree(String pTree) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(1), pTree);
    }

    public void setVar(String pVar) {
        // var bypasses the expression map and is set on the wrapped tag at once.
        mWrapped.setVar(pVar);
    }

    private void initWrapper() {
        pageContext = null;
        mIdToValue = null;
    }

    private void evaluateExpressions() throws JspException {
        // Returns early when no expression attribute was set.
        if (mIdToValue == null) return;
        java.util.Iterator iter = mIdToValue.entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry entry = (Map.Entry)iter.next();
          // 0 is nodeId and 1 is tree. Any other key would be ignored, since the switch has no
          // default branch.
          switch (((Integer) entry.getKey()).intValue()) {
          case 0:
            mWrapped.setNodeId((String) ExpressionEvaluatorManager.evaluate("nodeId", 
              (String)entry.getValue(), String.class, this, pageContext));
            break;
          case 1:
            mWrapped.setTree((String) ExpressionEvaluatorManager.evaluate("tree", 
              (String)entry.getValue(), String.class, this, pageContext));
            break;
          }
        }
    }
}
