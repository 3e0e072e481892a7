// Stand-in for the platform's PageVariableTagSupport: a tag exporting one page variable (id or var).
package atg.web.tagsupport;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.ValidationMessage;
import javax.servlet.jsp.tagext.VariableInfo;

public class PageVariableTagSupport extends TagSupport {
  private String mVar;
  private int mScope = PageContext.PAGE_SCOPE;

  public void setVar(String pVar) {
    mVar = pVar;
  }

  /** page (the default), request, session or application. */
  public void setScope(String pScope) {
    if (pScope == null || pScope.isEmpty() || pScope.equalsIgnoreCase("page")) mScope = PageContext.PAGE_SCOPE;
    else if (pScope.equalsIgnoreCase("request")) mScope = PageContext.REQUEST_SCOPE;
    else if (pScope.equalsIgnoreCase("session")) mScope = PageContext.SESSION_SCOPE;
    else if (pScope.equalsIgnoreCase("application")) mScope = PageContext.APPLICATION_SCOPE;
    else throw new IllegalArgumentException("Unknown scope " + pScope);
  }

  /** Sets the variable named by var, else id, in the tag's scope; null removes it. */
  protected void setPageVariable(Object pValue) {
    String name = mVar != null ? mVar : getId();
    if (name == null) return;
    if (pValue == null) pageContext.removeAttribute(name, mScope);
    else pageContext.setAttribute(name, pValue, mScope);
  }

  public DynamoHttpServletRequest getDynamoRequest() {
    return ServletUtil.getDynamoRequest(pageContext.getRequest());
  }

  public void release() {
    super.release();
    mVar = null;
    mScope = PageContext.PAGE_SCOPE;
  }

  /** Declares the variable named by id or var, of the type getIdType gives. */
  public static abstract class TEI extends TagExtraInfo {
    protected abstract String getIdType(TagData pData);

    protected abstract String getTagName();

    protected boolean isRequired() {
      return true;
    }

    private static String getName(TagData pData) {
      String var = pData.getAttributeString("var");
      return var != null ? var : pData.getId();
    }

    public VariableInfo[] getVariableInfo(TagData pData) {
      String name = getName(pData);
      if (name == null) return new VariableInfo[0];
      // A nested class given by its binary name (Outer$Inner) is declared by its source name.
      return new VariableInfo[] {new VariableInfo(name, getIdType(pData).replace('$', '.'), true, VariableInfo.AT_BEGIN)};
    }

    public ValidationMessage[] validate(TagData pData) {
      if (isRequired() && getName(pData) == null)
        return new ValidationMessage[] {new ValidationMessage(pData.getId(), "The " + getTagName() + " tag needs an id or var attribute.")};
      return null;
    }
  }
}
