package atg.webui.taglib;

import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;
import atg.web.tree.BucketingTreeImpl;
import atg.web.tree.TreeNodeFilter;
import atg.web.tree.multisite.SiteTreeNodeFilter;

import java.util.List;

/**
 * This tag retrieves the multisite TreeNodeFilter configured on the BucketingTree.
 * Example of use:<br>
 * 
 * <pre>
 * &lt;dsp:droplet name=&quot;GetCurrentTreeDroplet&quot;&gt;
 *   &lt;dsp:param name=&quot;treeRegistry&quot; bean=&quot;WebUITreeDefinitionRegistry&quot;/&gt;
 *   &lt;dsp:param name=&quot;treeName&quot; value=&quot;CatalogTree&quot;/&gt;
 *   &lt;dsp:param name=&quot;useUserSpecificTree&quot; value=&quot;false&quot;/&gt;
 *   &lt;dsp:oparam name=&quot;output&quot;&gt;
 *     &lt;dsp:getSiteTreeNodeFilter tree=&quot;${GetCurrentTreeDroplet.tree}&quot; var=&quot;treeNodeFilter&quot;/&gt;
 *   &lt;/dsp:oparam&gt;
 * &lt;/dsp:droplet&gt;
 * </pre>
 * 
 */
public class GetSiteTreeNodeFilterTag
  extends PageVariableTagSupport
{
  // -------------------------------------
  /** Class version string */
  public static String
    CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetSiteTreeNodeFilterTag.java#3 $$Change: 1174377 $";

  // -------------------------------------
  private static final long serialVersionUID = -5927478424103371674L;
  
  //-------------------------------------
  //properties

  private BucketingTreeImpl mTree;
  
  /**
   * @return the tree
   */
  public BucketingTreeImpl getTree()
  {
    return mTree;
  }
  
  /**
   * @param pTree the tree to set
   */
  public void setTree(BucketingTreeImpl pTree)
  {
    mTree = pTree;
  }
  
  //-------------------------------------

  /**
   * Invoked when the start tag is encountered. This method will go through the filter paths of the
   * tree instance and resolve those nucleus components. The first SiteTreeNodeFilter found is then
   * set in the page variable of the tag, named by the var attribute.
   * 
   * @return indicates how to handle the body of this tag.
   */
  public int doStartTag()
    throws ContainerJspException
  {
    // With no tree or no filter paths, the variable is still set, to null.
    if (mTree != null) {
      List<String> filterPaths = mTree.getTreeNodeFilterPaths();
      if (filterPaths != null && !filterPaths.isEmpty()) {
        for (String filterPath : filterPaths) {
          // Resolve the path from the request
          TreeNodeFilter filter = (TreeNodeFilter)ServletUtil.getCurrentRequest().resolveName(filterPath);
          // A path that resolves to null fails this test and the next path is tried. A component
          // that is not a TreeNodeFilter makes the cast above throw. Only the first
          // SiteTreeNodeFilter is exported.
          if (filter instanceof SiteTreeNodeFilter) {
            setPageVariable(filter);
            // The body is never evaluated on any path, because the tag only sets the variable.
            return SKIP_BODY;
          }           
        }
      }
    }
    setPageVariable(null);
    return SKIP_BODY;
  }

  //-------------------------------------
  public void release()
  {
    mTree = null;
    super.release();
  }

}
