package atg.webui.taglib;

import atg.core.util.StringUtils;
import atg.servlet.ServletUtil;
import atg.web.WebUIResources;
import atg.web.tree.TreeState;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This tag provides a convenient place for HTML pages to act on a TreeState object
 * after one of the tree nodes has been clicked, whose form target is this same page.
 **/
public class PerformTreeActionTag extends TagSupport {
  public static String CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/PerformTreeActionTag.java#3 $$Change: 1174377 $";

  //---------------------------------------------------------------------------
  // Fields
  //---------------------------------------------------------------------------
  String mNodeId;
  boolean mNodeIdSpecified;
  String mTree;
  String mAction;

  //---------------------------------------------------------------------------
  // Properties
  //--Public-----------------------------------------------------------------
  //-------------------------------------
  /**
   * Node ID passed to the tree state method for some actions.
   **/

  public String getNodeId () {
    return mNodeId; }
  public void setNodeId (String pNodeId) {
    mNodeId = pNodeId;
    // The flag records that nodeId was set at all, so a nodeId explicitly set to null still counts
    // as specified.
    mNodeIdSpecified = true;
  }

  public boolean getNodeIdSpecified() {
    return mNodeIdSpecified; }

  //-------------------------------------
  /**
   * User specified component path for tree to manipulate.
   **/
  public String getTree() { return mTree; }
  public void setTree(String pTree) { mTree = pTree; }

  //-------------------------------------
  /**
   * Action to be performed on the tree: open, close, check, uncheck, select,
   * uncheckAll or clearAllAndCheck.
   **/
  public void setAction (String pAction) {
    mAction = pAction; }
  public String getAction () {
    return mAction; }

  //---------------------------------------------------------------------------
  // Methods - Tag interface
  //--Public-----------------------------------------------------------------

  /**
   * Perform TreeState tree action.
   **/
  public int doStartTag () throws JspException {
    // If the resolved component is not a TreeState, the cast throws ClassCastException before any
    // of the checks below.
    TreeState tree = (TreeState)ServletUtil.getCurrentRequest ().
      resolveName (mTree);
    if (tree == null) {
      String msg = WebUIResources.format ("tag.badNucleusPath",
                                       new Object[] {"tree", "performTreeAction",
                                                       "atg.web.tree.TreeState"
                                                    }
                                           );
      throw new JspException (msg);
    }

    if (StringUtils.isBlank (mAction)) {
      String msg = WebUIResources.format ("performTreeActionTag.badAttribute.action");
      throw new JspException (msg);
    }
    else if (!mNodeIdSpecified && !mAction.equals ("uncheckAll")) {
      // Every action except uncheckAll needs a nodeId. Because this check comes before dispatch,
      // an unknown action without a nodeId reports the nodeId error, not the action error.
      String msg = WebUIResources.format ("performTreeActionTag.badAttribute.nodeId");
      throw new JspException (msg);
    }
    else if (mAction.equals ("open")) {
      tree.openNode (mNodeId);
    }
    else if (mAction.equals ("close")) {
      tree.closeNode (mNodeId);
    }
    else if (mAction.equals ("check")) {
      tree.checkNode (mNodeId);
    }
    else if (mAction.equals ("uncheck")) {
      tree.uncheckNode (mNodeId);
    }
    else if (mAction.equals ("select")) {
      tree.setSelectedNodeId (mNodeId);
    }
    else if (mAction.equals ("uncheckAll")) {
      tree.clearCheckedNodes ();
    }
    else if (mAction.equals ("clearAllAndCheck")) {
      // The order matters, since clearing after the check would undo checking this node.
      tree.clearCheckedNodes ();
      tree.checkNode (mNodeId);
    }
    else {
      String msg = WebUIResources.format ("performTreeActionTag.badAttribute.action");
      throw new JspException (msg);
    }
    
    return EVAL_BODY_INCLUDE;
  }


  //---------------------------------------------------------------------------
  // Methods - Object
  //---------------------------------------------------------------------------
  /**
   * Release object values
   **/
  public void release () {
    super.release ();
    mTree = null;
    mNodeId = null;
    // The specified flag is reset as well, or a reused handler would treat nodeId as given when it
    // was not.
    mNodeIdSpecified = false;
    mAction = null;
  }
}
