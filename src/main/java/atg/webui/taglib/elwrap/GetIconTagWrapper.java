package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.GetIconTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * <p>Wraps useful ATG GetIconTag methods to accept EL expressions.</p>
 *
 * @servlet
 * @tagCategory IDM
 **/
public class GetIconTagWrapper implements IterationTag, Serializable {

  /** Wrapped class instance. */
  protected GetIconTag mWrapped = _createWrapped();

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
  protected GetIconTag _createWrapped() {
    // Invoked from the mWrapped field initializer, so an overriding method sees its own class's
    // fields still unset.
    return new GetIconTag();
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
    // Stored expressions need the page context to resolve, so they are applied just before
    // delegating rather than in the setters.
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
    // Clearing local state before releasing the wrapped tag means a pooled wrapper holds no old
    // expressions or page reference.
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
    // Kept for EL evaluation in doStartTag. Transient, so a deserialized wrapper has none until
    // this is called.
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
   * Name under which retrieved icon will be stored.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="true" rtexprvalue="true"
   **/
  public void setId(String pId) {
    // The id is passed through literally, not evaluated as EL, so it has no slot in mIdToValue.
    mWrapped.setId(pId);
  }


  /**
   * Exported named reference to the retrieved icon as scoped variable.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setVar(String pVar) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    // Keys in this class are 1, 3, 4 and 5. Slots 0 and 2 are unused, and id and scope skip the
    // map. Each key must match a case in evaluateExpressions.
    mIdToValue.put(NumberTable.getInteger(1), pVar);
  }


  /**
   * Scope passed unchanged to the wrapped tag.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="true" rtexprvalue="true"
   **/
  public void setScope(String pScope) {
    // Like id, the scope string reaches the wrapped tag unevaluated.
    mWrapped.setScope(pScope);
  }


  /**
   * <p>The component containing the type property, used to find the
   * icon for that type.</p>
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setContainer(String pContainer) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    // Slot 3, resolved to a String at start time. A repeated call replaces the earlier expression.
    mIdToValue.put(NumberTable.getInteger(3), pContainer);
  }


  /**
   * The type of the component for which the icon will be retrieved
   * e.g. "Promotion"
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setType(String pType) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(4), pType);
  }


  /**
   * The asset family where the icon will be sought in the environment.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setAssetFamily(String pAssetFamily) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(5), pAssetFamily);
  }


  /**
   * Specifies whether the tag should try to retrieve the large icon
   * instead of the regular one.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setLargeIcon(boolean pLargeIcon) {
    // Arrives as a primitive already converted by the container, so nothing is deferred.
    mWrapped.setLargeIcon(pLargeIcon);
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
    // Null means var, container, type and assetFamily were all left unset, and only the directly
    // passed values apply.
    if (mIdToValue == null)
      return;

    // HashMap order is unspecified, so these four setters reach the wrapped tag in no fixed
    // sequence.
    for (Iterator it = mIdToValue.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry)it.next();
      // Only keys 1, 3, 4 and 5 are handled; any other key is ignored without error.
      switch (((Integer)entry.getKey()).intValue()) {
        case 1:
          mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var",
                                                                      (String)entry.getValue(),
                                                                      String.class,
                                                                      this,
                                                                      pageContext));
          break;
        case 3:
          mWrapped.setContainer((String)ExpressionEvaluatorManager.evaluate("container",
                                                                            (String)entry.getValue(),
                                                                            String.class,
                                                                            this,
                                                                            pageContext));
          break;
        case 4:
          mWrapped.setType((String)ExpressionEvaluatorManager.evaluate("type",
                                                                       (String)entry.getValue(),
                                                                       String.class,
                                                                       this,
                                                                       pageContext));
          break;
        case 5:
          mWrapped.setAssetFamily((String)ExpressionEvaluatorManager.evaluate("assetFamily",
                                                                              (String)entry.getValue(),
                                                                              String.class,
                                                                              this,
                                                                              pageContext));
          break;
      }
    }
  }

}
