package atg.webui.taglib;

import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.web.WebUIResources;
import atg.web.tree.TreeException;
import atg.web.tree.TreeState;

import java.util.Collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * This tag returns a collection of the child nodes of a given node in a tree.
 * <P>
 * 
 * <DL>
 * <DT><B>Parameters:</B></DT>
 * <P>
 * 
 * <DD>tree - the nucleus path of the tree state component. <BR>
 * nodeId - the id of a node in the tree. <BR>
 * scope (optional) - request, session, application or page; page by default. <BR>
 * <EM>Page variable:</EM><BR>
 * 
 * <DD>var - the name of the result collection exported by this tag.</EM> <BR>
 * </DL>
 * </P>
 * <P>
 * 
 * <DT><B>Example of use:</B></DT>
 * <P>
 * 
 * <PRE>
 * &lt;getTree var="tree" itemType="profile"/getTree&gt;
 * &lt;getTreeChildren nodeId="21" var="children"/&gt;
 * </PRE>
 * 
 * </P>
 * 
 */
public class GetTreeChildrenTag
  implements Tag
{
  // -------------------------------------
  /** Class version string */
  public static String
    CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetTreeChildrenTag.java#3 $$Change: 1174377 $";

  // -------------------------------------
  // properties

  /** Start - JavaBean property id */
  String mId;

  /** End - JavaBean property id */
  // id attribute (aliased to var)
  // -----------

  /**
   * Get the id property of the tag. The id property is the name of the page variable exported.
   */
  public String getId()
  {
    return mId;
  }

  /**
   * Set the id property of the tag. The id property is the name of the page variable to be
   * exported.
   */
  public void setId(String pId)
  {
    mId = pId;
  }

  /**
   * Alias to set/get id attribute.
   */
  public String getVar()
  {
    return getId();
  }

  /**
   * Alias to set/get id attribute.
   */
  public void setVar(String pVar)
  {
    setId(pVar);
  }

  /** Start - JavaBean property nodeId */
  String mNodeId;
  /**
   * Set true by setNodeId even when the value is null, and reset only by resetAttributes.
   */
  boolean mNodeIdSpecified;

  /** End - JavaBean property nodeId */
  // nodeId attribute
  // -----------

  /**
   * Get the nodeId property of the tag. The nodeId property is the id of the node whose children
   * are exported.
   */
  public String getNodeId()
  {
    return mNodeId;
  }

  /**
   * Set the nodeId property of the tag. The nodeId property is the id of the node whose children
   * are exported.
   */
  public void setNodeId(String pNodeId)
  {
    mNodeId = pNodeId;
    mNodeIdSpecified = true;
  }

  public boolean getNodeIdSpecified()
  {
    return mNodeIdSpecified;
  }

  /** Start - JavaBean property tree */
  String mTree;

  /** End - JavaBean property tree */
  // tree attribute
  // -----------

  /**
   * Get the tree property of the tag. The tree property is the nucleus path of the tree state
   * component.
   */
  public String getTree()
  {
    return mTree;
  }

  /**
   * Set the tree property of the tag. The tree property is the nucleus path of the tree state
   * component.
   */
  public void setTree(String pTree)
  {
    mTree = pTree;
  }

  // TagSupport work-a-likes
  // -----------------------

  Tag mParent;

  /**
   * Get the parent of the tag.
   */
  public Tag getParent()
  {
    return mParent;
  }

  /**
   * Set the parent of the tag.
   */
  public void setParent(Tag pParent)
  {
    mParent = pParent;
  }

  // pageContext
  // -----------

  PageContext mPageContext;

  /**
   * Set the pageContext property of the tag. This property is being set in front of all calls to
   * the method doStartTag() (below) so it can be used by any method in the class.
   */
  public void setPageContext(PageContext pPageContext)
  {
    mPageContext = pPageContext;
  }

  // scope
  // -----

  /** The scope in which the page parameter should be exported. */
  int mScope = PageContext.PAGE_SCOPE;

  /**
   * The scope is kept as a PageContext constant, and setScope converts the attribute's name into
   * it.
   */
  public int getIntScope()
  {
    return mScope;
  }

  /**
   * Set the scope from its name: request, session, application or page.
   */
  public void setScope(String pScope)
  {
    // An unknown scope name throws here, when the attribute is set, and not in doStartTag.
    mScope = getScopeFromString(pScope);
  }

  /**
   * Returns the name of this tag.
   */
  protected String getTagName()
  {
    return "getTreeChildren";
  }

  /**
   * Exports the children of the given node of the tree as a page variable, or removes the
   * variable if there are none.
   */
  public int doStartTag()
    throws JspException
  {
    // The tree is resolved through the current request rather than the global Nucleus.
    TreeState tree = (TreeState) ServletUtil.getCurrentRequest().resolveName(mTree);
    if (tree == null) {
      Object[] params = new Object[3];
      params[0] = "tree";
      params[1] = "getTreeChildren";
      params[2] = "atg.web.tree.TreeState";
      String msg = WebUIResources.format("tag.badNucleusPath",
                                         params);
      // Thrown before mPageContext is used, so an existing variable keeps its value.
      throw new JspException(msg);
    }
    try {
      Collection value = tree.getChildren(mNodeId);
      // A null result removes the variable from the chosen scope, so a value left under the same
      // name by an earlier use does not remain.
      if (value == null) {
        mPageContext.removeAttribute(mId, mScope);
      }
      else {
        mPageContext.setAttribute(mId, value, mScope);
      }
      return EVAL_BODY_INCLUDE;
    }
    catch (TreeException exc) {
      throw new ContainerJspException(exc.getMessage(), exc);
    }
  }

  // doEndTag method
  // ---------------

  public int doEndTag()
    throws JspException
  {
    // The hook is empty here; subclasses use it to reset per-invocation state.
    performPerTagCleanup();
    return EVAL_PAGE;
  }

  // release method
  // --------------

  public void release()
  {
    // Attributes return to their defaults, including page scope, before the per-tag cleanup hook
    // runs.
    resetAttributes();
    performPerTagCleanup();
  }

  /**
   * Reset all attributes back to their initial values. Subclasses should override this method (and
   * call super.resetAttributes()) to reset their own attributes.
   */
  public void resetAttributes()
  {
    mParent = null;
    mPageContext = null;
    mId = null;
    // Must match the field's initial value, so a reused instance behaves like a new one.
    mScope = PageContext.PAGE_SCOPE;
    mTree = null;
    mNodeId = null;
    mNodeIdSpecified = false;
  }

  /**
   * Perform per-tag invocation cleanup. Subclasses can override this method to reset their created
   * object after a doEndTag() (or release() ).
   */
  public void performPerTagCleanup()
  {
  }

  /**
   * Convert a string representation of a scoping into the correct indexed integer constant. This
   * routine throws RuntimeException if the scoping string cannot be translated.
   */
  public static int getScopeFromString(String pScope)
  {
    int scope = PageContext.PAGE_SCOPE;
    // Null or empty means page scope. Names match case-insensitively, so "Session" gives
    // SESSION_SCOPE.
    if ((pScope != null) && !pScope.equals("")) {
      if (pScope.equalsIgnoreCase("request")) {
        scope = PageContext.REQUEST_SCOPE;
      }
      else if (pScope.equalsIgnoreCase("session")) {
        scope = PageContext.SESSION_SCOPE;
      }
      else if (pScope.equalsIgnoreCase("application")) {
        scope = PageContext.APPLICATION_SCOPE;
      }
      else if (pScope.equalsIgnoreCase("page")) {
        scope = PageContext.PAGE_SCOPE;
      }
      else {
        throw new RuntimeException("Uknown scope '" + pScope + "'. Must be request, session, application or page.");
      }
    }
    return scope;
  } // end of getScopeFromString( String )

}
