package atg.webui.taglib;

import atg.nucleus.Nucleus;
import atg.servlet.jsp.ContainerJspException;
import atg.web.WebUIResources;
import atg.web.tagsupport.PageVariableTagSupport;
import atg.web.tree.TreeRegistry;

/**
 * This tag exports the name of the session tree component for an asset, or for a repository and
 * item type.
 * <P>
 * 
 * <DL>
 * <DT><B>Parameters:</B>
 * <P>
 * 
 * <DD> <EM>Configuration:</EM><BR>
 * treeRegistry - the nucleus path of the tree registry component. <BR>
 * assetURI - the URI of the asset. <BR>
 * repository, itemType - used when no assetURI is given; both are then required. <BR>
 * <EM>Page variable:</EM><BR>
 * 
 * <DD>var - the name of the output page variable exported by this tag.</EM> <BR>
 * </DL>
 * </P>
 * 
 */
public class GetTreeTag
  extends PageVariableTagSupport
{
  // -------------------------------------
  /** Class version string */
  public static String
    CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetTreeTag.java#3 $$Change: 1174377 $";

  // -------------------------------------
  // member variables

  /** Start - JavaBean property itemType */
  String mItemType;
  /**
   * Becomes true once setItemType is called, even with null. doStartTag tests these flags, not the
   * values.
   */
  boolean mItemTypeSpecified;

  /** End - JavaBean property itemType */
  // itemType attribute
  // ------------------

  public String getItemType()
  {
    return mItemType;
  }

  public void setItemType(String pItemType)
  {
    mItemType = pItemType;
    mItemTypeSpecified = true;
  }

  public boolean getItemTypeSpecified()
  {
    return mItemTypeSpecified;
  }

  /** Start - JavaBean property repository */
  String mRepository;
  boolean mRepositorySpecified;

  /** End - JavaBean property repository */
  // repository attribute
  // --------------------

  public String getRepository()
  {
    return mRepository;
  }

  public void setRepository(String pRepository)
  {
    mRepository = pRepository;
    mRepositorySpecified = true;
  }

  public boolean getRepositorySpecified()
  {
    return mRepositorySpecified;
  }

  /** Start - JavaBean property assetURI */
  String mAssetURI;
  boolean mAssetURISpecified;

  /** End - JavaBean property assetURI */
  /**
   * Get the AssetURI attribute of the GetTreeTag.
   * 
   * @return The AssetURI attribute
   */
  public String getAssetURI()
  {
    return mAssetURI;
  }

  /**
   * Set the AssetURI attribute of the GetTreeTag.
   * 
   * @param pAssetURI
   *          The new AssetURI attribute
   */
  public void setAssetURI(String pAssetURI)
  {
    mAssetURI = pAssetURI;
    mAssetURISpecified = true;
  }

  /**
   * Get the AssetURISpecified attribute of the GetTreeTag.
   * 
   * @return The AssetURISpecified attribute
   */
  public boolean getAssetURISpecified()
  {
    return mAssetURISpecified;
  }

  /** Start - JavaBean property treeRegistry */
  String mTreeRegistry;

  /** End - JavaBean property treeRegistry */
  /**
   * Get the TreeRegistry attribute of the GetTreeTag.
   * 
   * @return The TreeRegistry attribute
   */
  public String getTreeRegistry()
  {
    return mTreeRegistry;
  }

  /**
   * Set the TreeRegistry attribute of the GetTreeTag.
   * 
   * @param pTreeRegistry
   *          The new TreeRegistry attribute
   */
  public void setTreeRegistry(String pTreeRegistry)
  {
    mTreeRegistry = pTreeRegistry;
  }

  /**
   * Exports the name of the session tree component found in the tree registry.
   * 
   * @return indicates how to handle the body of this tag.
   */
  public int doStartTag()
    throws ContainerJspException
  {
    //Without an asset URI we need itemtype and repository.
    if (!mAssetURISpecified && !(mItemTypeSpecified && mRepositorySpecified)) {
      // Reached when assetURI was not given and either itemType or repository is missing. For
      // example, itemType alone fails, while itemType with repository, or assetURI alone, passes.
      String msg = WebUIResources.format("getTreeTag.missingAttributes.assetURIoritemType");
      throw new ContainerJspException(msg);
    }
    //First find the TreeRegistry.
    TreeRegistry treereg = (TreeRegistry) Nucleus.getGlobalNucleus()
                                                 .resolveName(mTreeRegistry);
    // Checked only after the attribute check. treeRegistry has no flag, so only a null result from
    // resolveName is rejected.
    if (treereg == null) {
      Object[] params = new Object[3];
      params[0] = "treeRegistry";
      params[1] = "getTree";
      params[2] = "atg.web.tree.TreeRegistry";
      String msg = WebUIResources.format("tag.badNucleusPath", params);
      throw new ContainerJspException(msg);
    }
    // assetURI takes precedence, and repository and itemType are ignored whenever it was given.
    if (mAssetURISpecified) {
      setPageVariable(treereg.getSessionTreeComponentName(mAssetURI));
    }
    else {
      setPageVariable(treereg.getSessionTreeComponentName(mRepository, mItemType));
    }

    return EVAL_BODY_INCLUDE;
  }

  /**
   * Perform per-tag invocation cleanup. This method is called immediately before the object is
   * returned to its Tag pool.
   */
  public void release()
  {
    super.release();
    mItemType = null;
    // Flags must be reset along with the values, or a pooled instance would treat attributes from
    // an earlier use as given.
    mItemTypeSpecified = false;
    mRepository = null;
    mRepositorySpecified = false;
    mAssetURI = null;
    mAssetURISpecified = false;
    mTreeRegistry = null;
  }
}
