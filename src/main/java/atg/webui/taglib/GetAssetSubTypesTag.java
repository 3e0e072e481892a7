package atg.webui.taglib;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.secure.GenericSecuredRepository;
import atg.adapter.secure.GenericSecuredRepositoryItemDescriptor;
import atg.beans.DynamicBeanDescriptor;
import atg.core.util.StringUtils;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.web.WebUIResources;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.jsp.tagext.TagData;

/**
 * Get Asset Subtypes
 * 
 * Gets the asset types that can be children of the asset type
 * 
 *
 */
public class GetAssetSubTypesTag extends PageVariableTagSupport {

  /** class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetAssetSubTypesTag.java#3 $$Change: 1174377 $";

  /**
   * Constructor.
   */
  public GetAssetSubTypesTag() {

  }

  /**
   * Container path to the repository to use to get the subtypes of the asset type. Will be either
   * "/" for a class asset or a repository path.
   */
  private String mContainerPath = null;

  /** setter for the container path */
  public void setContainerPath(String pContainerPath) {
    mContainerPath = pContainerPath;
  }

  /** getter for the container path */
  public String getContainerPath() {
    return mContainerPath;
  }

  /**
   * The asset type (java class name or repository item name)
   */
  private String mAssetType = null;

  /** setter for the asset type */
  public void setAssetType(String pAssetType) {
    mAssetType = pAssetType;
  }

  /** getter for the asset type */
  public String getAssetType() {
    return mAssetType;
  }

  // include source type
  private boolean mIncludeSourceType = true;

  /**
   * Getter for the include source type property. This property indicates whether, if sub types are
   * found, the source asset type should be one of the types returned, in addition to the sub types.
   * The default is true.
   */
  public boolean isIncludeSourceType() {
    return mIncludeSourceType;
  }

  /**
   * Setter for the include source type property.
   */
  public void setIncludeSourceType(boolean pIncludeSourceType) {
    mIncludeSourceType = pIncludeSourceType;
  }

  // show hidden
  private boolean mShowHidden = false;

  /**
   * Getter for the show hidden property. This property indicates whether asset types marked as
   * hidden should be included in results. Default is false.
   */
  public boolean isShowHidden() {
    return mShowHidden;
  }

  /**
   * Setter for the show hidden property.
   */
  public void setShowHidden(boolean pShowHidden) {
    mShowHidden = pShowHidden;
  }

  // show expert
  private boolean mShowExpert = false;

  /**
   * Getter for the show expert property. This property indicates whether asset types marked as
   * expert should be included in results. Default is false.
   */
  public boolean isShowExpert() {
    return mShowExpert;
  }

  /**
   * Setter for the show expert property.
   */
  public void setShowExpert(boolean pShowExpert) {
    mShowExpert = pShowExpert;
  }

  //-------------------------------------------- tag methods 
  /**
   * tag start.
   */
  public int doStartTag() throws ContainerJspException {
    // first off, any required attributes that weren't supplied?
    if (StringUtils.isBlank(getContainerPath())) {
      // Both attributes are required, and a blank value fails the tag before any Nucleus lookup is
      // made. The container path is checked first, so when both are missing the message names
      // containerPath.
      String msg = WebUIResources.format("tag.missingAttribute", 
                                         new Object[] {"containerPath", 
                                                       "getAssetSubTypes", null});
      throw new ContainerJspException(msg);
    }
    if (StringUtils.isBlank(getAssetType())) {
      String msg = WebUIResources.format("tag.missingAttribute", 
                                         new Object[] {"assetType", 
                                                       "getAssetSubTypes", null});
      throw new ContainerJspException(msg);
    }

    Object container = null;
    List list = null;
    DynamoHttpServletRequest request = ServletUtil.getDynamoRequest(pageContext.getRequest());
    // The path is resolved even when it is "/". In that case the resolved object is never used.
    container = request.resolveName(getContainerPath());
    list = new ArrayList();

    // Get the subtype information.
    if (getContainerPath().equals("/")) {
      // We're using the class java services to get subtypes, so just use
      // the source asset type because we can't inspect different kinds of asset
      // types right now
      list = getSubclasses(getAssetType());
    } else if (container instanceof Repository) {
      // Any repository is accepted here. The descriptor checks inside getRepositoryItemSubTypes
      // decide whether the type is usable.
      list = getRepositoryItemSubTypes((Repository) container, getAssetType());
    } else {
      // This is reached for any other resolved object, including null when the path names no
      // component.
      String msg = WebUIResources.format("tag.badNucleusPath", new Object[] {"containerPath",
        "getAssetSubTypes", "container"});
      throw new ContainerJspException(msg);
    }

    // With a container path of "/", this is always a one-element list holding the asset type. The
    // includeSourceType, showHidden and showExpert flags have no effect on that path.
    setPageVariable(list);

    return EVAL_BODY_INCLUDE;
  }

  //--------------------------------------------------
  // HELPER METHODS

  /**
   * Helper method to get the subtypes of an asset type when they are java classes
   * 
   * @param pClassName The name of the asset class to get subtypes for. Right now
   *            we don't do any fancy bean introspectson on this asset type to determine what java
   *            post-processing content tree types may be available as children of this asset type,
   *            so we just return the same type that was passed in.
   */
  private List getSubclasses(String pClassName) {
    // No introspection is done, so the only "subtype" of a class is the class name itself. For
    // example, "a.B" gives ["a.B"].
    List list = new ArrayList();
    list.add(pClassName);
    return list;
  }

  /**
   * Helper method to get the subtypes of an asset type when they are repository item types
   * 
   * @param pRep The repository to search on
   * @param pTypeName The repository item type name to get the subtypes of
   */
  private List getRepositoryItemSubTypes(Repository pRep, String pTypeName)
    throws ContainerJspException {
    // First get the item descriptor for the repository
    RepositoryItemDescriptor rid = null;
    try {
      rid = pRep.getItemDescriptor(getAssetType());

      // If we've got a secured repository, get the subtype for the wrapped one because the wrapper
      // wont have the correct one item descriptors in it.
      if (rid != null && rid instanceof GenericSecuredRepositoryItemDescriptor) {
        // The type is looked up again in the repository wrapped by the secured one. Every later
        // check and every subtype name therefore comes from the wrapped descriptor.
        GenericSecuredRepository gsr = (GenericSecuredRepository) ((GenericSecuredRepositoryItemDescriptor) rid)
          .getRepository();
        rid = gsr.getRepository().getItemDescriptor(pTypeName);
      }
      // If we couldn't get the item descriptor for the specified type, or GSAItemDescriptor, then
      // throw an exception
      if ((rid == null) || !(rid instanceof GSAItemDescriptor)) {
        // Only a GSAItemDescriptor can list subtypes. An unknown type, or a descriptor of another
        // class, fails here with the type name in the message.
        String msg = WebUIResources.format("tag.badAttribute", new Object[] {"assetType",
          "getAssetSubTypes", pTypeName});
        throw new ContainerJspException(msg);
      }
    } catch (RepositoryException e) {
      // A RepositoryException is wrapped so that callers only ever see ContainerJspException.
      throw new ContainerJspException(e);
    }

    // Now get the subtypes of the descriptor.
    GSAItemDescriptor[] gids = ((GSAItemDescriptor) rid).getSubTypeDescriptors();

    // Add the names of all the subtypes of this type to the list
    List list = new ArrayList(gids.length + 1);

    // Add the source item type if flag set
    DynamicBeanDescriptor desc = rid.getBeanDescriptor();
    // The source type always comes first, followed by the subtypes in the order
    // getSubTypeDescriptors returns them. It is added whether or not any subtypes exist.
    if (isIncludeSourceType()) {
      // make sure the show of this expert or hidden type is accounted for
      if ((!desc.isExpert() || isShowExpert()) && (!desc.isHidden() || isShowHidden())) {
        // The source type passes the same expert and hidden filter as the subtypes. So
        // includeSourceType=true does not guarantee it appears in the result.
        list.add(rid.getItemDescriptorName());
      }
    }
    // Add this descriptors sub types.
    for (int i = 0; i < gids.length; i++) {
      // only include if show expert or not, show hidden or not
      desc = gids[i].getBeanDescriptor();
      // A type is dropped if it is expert while showExpert is false, or hidden while showHidden is
      // false. A type that is both expert and hidden needs both flags set to true.
      if ((!desc.isExpert() || isShowExpert()) && (!desc.isHidden() || isShowHidden())) {
        list.add(gids[i].getItemDescriptorName());
      }
    }

    // This can be empty when every type is filtered out.
    return list;
  }

  /**
   * Release method. Clears out all local variables.
   */
  @Override
  public void release() {
    super.release();
    // Only the two string attributes are reset here. The includeSourceType, showHidden and
    // showExpert flags keep their last values.
    setContainerPath(null);
    setAssetType(null);
  }

  /**
   * Inner TEI class to indicate to the JSP container that this tag introduces variables into the
   * page context.
   */
  public static class TEI extends PageVariableTagSupport.TEI {
    /**
     * Gets the fully qualified class name of the type of the variable to be created.
     * 
     * @param pData the TagData instance encapsulating the prepare-time information for the tag.
     * @return the fully qualified class name of the variable type
     */
    protected String getIdType(TagData pData) {
      // The value is declared as a Collection, while the object actually stored is an ArrayList.
      return Collection.class.getName();
    }

    /**
     * Returns getAssetSubTypes, the name of the tag.
     */
    protected String getTagName() {
      return "getAssetSubTypes";
    }
  }

}
