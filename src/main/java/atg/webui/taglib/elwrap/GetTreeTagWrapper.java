/*
 * Wraps a GetTreeTag so that its four string attributes, itemType, repository, assetURI and
 * treeRegistry, can be written as expressions. Each setter records its raw string under keys 0 to
 * 3. doStartTag evaluates them to Strings against the page context saved by setPageContext and
 * sets the results on the wrapped tag before delegating. var is passed straight through. The other
 * lifecycle calls are forwarded, and release clears the saved state before releasing the wrapped
 * tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.GetTreeTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class GetTreeTagWrapper implements IterationTag, Serializable {
    /**
     * Receives every forwarded lifecycle call and every evaluated attribute value.
     */
    protected GetTreeTag mWrapped;
    private static final long serialVersionUID = 1L;
    transient PageContext pageContext;
    // attribute expressions keyed by attribute index, evaluated in doStartTag
    HashMap mIdToValue;

    public GetTreeTagWrapper() {
        mWrapped = _createWrapped();
    }

    protected GetTreeTag _createWrapped() {
        return new GetTreeTag();
    }

    public int doAfterBody() throws JspException {
        // Body iteration is controlled entirely by the wrapped tag.
        return mWrapped.doAfterBody();
    }

    @Override
    public int doEndTag() throws JspException {
        return mWrapped.doEndTag();
    }

    @Override
    public int doStartTag() throws JspException {
        // All stored attributes are evaluated and applied before the wrapped tag's start logic
        // runs.
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    @Override
    public Tag getParent() {
        return mWrapped.getParent();
    }

    @Override
    public void release() {
        // Without this reset, expressions from an earlier use would be evaluated again at the next
        // doStartTag.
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

    public void setItemType(String pItemType) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        // Each setter here only records the string; nothing reaches the wrapped tag until
        // doStartTag.
        mIdToValue.put(NumberTable.getInteger(0), pItemType);
    }

    public void setRepository(String pRepository) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(1), pRepository);
    }

    public void setAssetURI(String pAssetURI) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(2), pAssetURI);
    }

    public void setTreeRegistry(String pTreeRegistry) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        // Key 3 is the highest key and matches the last case in evaluateExpressions.
        mIdToValue.put(NumberTable.getInteger(3), pTreeRegistry);
    }

    public void setVar(String pVar) {
        // var is not evaluated and goes straight to the wrapped tag.
        mWrapped.setVar(pVar);
    }

    private void initWrapper() {
        pageContext = null;
        mIdToValue = null;
    }

    private void evaluateExpressions() throws JspException {
        // Returns at once if none of the four attributes was set.
        if (mIdToValue == null) return;
        java.util.Iterator iter = mIdToValue.entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry entry = (Map.Entry)iter.next();
          // Keys run 0 itemType, 1 repository, 2 assetURI and 3 treeRegistry. For example, after
          // setItemType and setRepository only, the map holds keys 0 and 1, and only those two
          // setters run, in unspecified HashMap order.
          switch (((Integer) entry.getKey()).intValue()) {
          case 0:
            // A string without an expression is evaluated by the JSTL evaluator as a literal, so
            // plain text comes through unchanged.
            mWrapped.setItemType((String) ExpressionEvaluatorManager.evaluate("itemType", 
              (String)entry.getValue(), String.class, this, pageContext));
            break;
          case 1:
            mWrapped.setRepository((String) ExpressionEvaluatorManager.evaluate("repository", 
              (String)entry.getValue(), String.class, this, pageContext));
            break;
          case 2:
            mWrapped.setAssetURI((String) ExpressionEvaluatorManager.evaluate("assetURI", 
              (String)entry.getValue(), String.class, this, pageContext));
            break;
          case 3:
            mWrapped.setTreeRegistry((String) ExpressionEvaluatorManager.evaluate("treeRegistry", 
              (String)entry.getValue(), String.class, this, pageContext));
            break;
          }
        }
    }
}
