package atg.webui.taglib;

import atg.adapter.secure.GenericSecuredRepository;
import atg.adapter.secure.GenericSecuredRepositoryItemDescriptor;
import atg.core.util.StringUtils;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.service.asset.AssetUtils;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;

/**
 * Turns "repositoryPath:itemType" into a Results holding the path, type, item descriptor and
 * display name. It exports null when the input is blank, does not contain exactly one ':', or
 * names no descriptor.
 */
public class DecodeRepositoryItemTypeTag extends PageVariableTagSupport
{
  public static String CLASS_VERSION =
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/DecodeRepositoryItemTypeTag.java#3 $$Change: 1174377 $";

  /**
   * The tag's name in the .tld file used to reference this tag.
   */
  public final static String TAG_NAME = "decodeRepositoryItemType";

  /**
   * The type of the value we are returning.
   */
  public final static String RETURN_TYPE = Results.class.getName();

  /**
   * The repository item type delimiter.
   */
  private final static char TYPE_DELIMITER = ':';

  //
  // tag attributes
  //

  // The repository item type
  private String mEncodedRepositoryItemType;

  /**
   * The results for this tag.
   */
  public static class Results
  {
    /**
     * The repository item display name.
     */
    private String mDisplayName;

    /**
     * The repository path
     */
    private String mRepositoryPath;

    /**
     * The repository item type.
     */
    private String mRepositoryItemType;

    /**
     * The repository item descriptor.
     */
    private RepositoryItemDescriptor mRepositoryItemDescriptor;

    /**
     * Returns the repository item display name.
     */
    public String getDisplayName()
    {
      return mDisplayName;
    }

    /**
     * Returns the repository path.
     */
    public String getRepositoryPath()
    {
      return mRepositoryPath;
    }

    /**
     * Returns the repository item type.
     */
    public String getRepositoryItemType()
    {
      return mRepositoryItemType;
    }

    /**
     * Returns the repository item descriptor.
     */
    public RepositoryItemDescriptor getRepositoryItemDescriptor()
    {
      return mRepositoryItemDescriptor;
    }

    /**
     * Constructor for the results.
     * @param pRepositoryPath
     * @param pRepositoryItemType
     * @param pRepositoryItemDescriptor
     * @param pDisplayName
     */
    public Results(String pRepositoryPath, 
                   String pRepositoryItemType, 
                   RepositoryItemDescriptor pRepositoryItemDescriptor,
                   String pDisplayName)
    {
      mDisplayName = pDisplayName;
      mRepositoryPath = pRepositoryPath;
      mRepositoryItemType = pRepositoryItemType;
      mRepositoryItemDescriptor = pRepositoryItemDescriptor;
    }
  }
  
  /**
   * Sets the encoded repository item type, in the form repositoryPath:itemType.
   * @param pEncodedRepositoryItemType
   */
  public void setEncodedRepositoryItemType(String pEncodedRepositoryItemType)
  {
    mEncodedRepositoryItemType = pEncodedRepositoryItemType;
  }
  
  /**
   * Gets the encoded repository item type.
   */
  public String getEncodedRepositoryItemType() {
    return mEncodedRepositoryItemType;
  }

  /**
   * Splits the encoded type into repository path and item type, looks up the
   * item descriptor and exports the results, or null if none was found.
   */
  public int doStartTag() 
    throws JspException
  {
    try 
    {
      String displayName = null;
      Results result = null;
      String encodedType = getEncodedRepositoryItemType();
      // Exactly one delimiter is required. "/my/Repository:product" is accepted, while "product"
      // or "a:b:c" export null without an error.
      if (!StringUtils.isBlank(encodedType) && StringUtils.numOccurrences(encodedType, TYPE_DELIMITER) == 1) {
        String[] values = StringUtils.splitStringAtCharacter(encodedType, TYPE_DELIMITER);
        String repositoryPath = values[0];
        String itemType = values[1];
        RepositoryItemDescriptor itemDescriptor = getItemDescriptor(repositoryPath, itemType);
        if (itemDescriptor != null) {
          displayName = AssetUtils.getRepositoryItemDescriptorDisplayName(itemDescriptor);
          result = new Results(repositoryPath, itemType, itemDescriptor, displayName);
        }
      }

      // The page variable is always set, null included, so a value left by an earlier use of the
      // same id is replaced.
      setPageVariable(result);
      return EVAL_BODY_INCLUDE;

    } 
    catch(Exception e)
    {
      // we wrap all the exceptions as tag exceptions.
      throw new ContainerJspException(e);
    }
  }

  // ------------------------------------

  /**
   * Release all resources.
   */
  public void release() {
    super.release();
    setEncodedRepositoryItemType(null);
  }

  // ---------------------------------------------------------------------
  /**
   * Sets up type information for the page scope variable (id) exported by this tag.
   */
  public static class TEI extends PageVariableTagSupport.TEI
  {
    // -------------------------------
    /**
     * Return the type of the Java class for the id.
     */
    protected String getIdType( javax.servlet.jsp.tagext.TagData pData )
    {
      return DecodeRepositoryItemTypeTag.RETURN_TYPE;
    } 

    // -------------------------------
    protected String getTagName() 
    {
      return DecodeRepositoryItemTypeTag.TAG_NAME;
    }

  } // end of nested class

  /**
   * Get the item descriptor for the given path and type.
   * @param pRepositoryPath - the repository path
   * @param pItemType - the repository item type
   * @return the item descriptor
   * @throws JspException if an error occurs
   */
  private RepositoryItemDescriptor getItemDescriptor(String pRepositoryPath, String pItemType) throws JspException {
    // Blank parts are rejected with an exception instead of a null result, so ":product" fails the
    // page rather than exporting null.
    if (StringUtils.isBlank(pRepositoryPath)) {
      throw new JspException("A repository path is required.");
    }
    if (StringUtils.isBlank(pItemType)) {
      throw new JspException("The item type is required.");
    }

    DynamoHttpServletRequest request = getDynamoRequest();
    // The path is resolved as a component name through the request. An unresolved name yields
    // null. A component that is not a Repository throws ClassCastException at the cast below, and
    // doStartTag wraps it.
    Object component = request.resolveName(pRepositoryPath);

    RepositoryItemDescriptor rid = null;
    if (component != null) {
      try {
        rid = ((Repository)component).getItemDescriptor(pItemType);
        if (rid != null) {
          // check if the repository is wrapped. If it is we have to get the rid from the wrapped repository.
          if (rid instanceof GenericSecuredRepositoryItemDescriptor) {
            GenericSecuredRepository gsr = (GenericSecuredRepository)((GenericSecuredRepositoryItemDescriptor)rid).getRepository();
            rid = gsr.getRepository().getItemDescriptor(pItemType);
          }
        }
      }
      catch (RepositoryException e) {
        throw new ContainerJspException(e);
      }
    }
    return rid;
  }
  
  /**
   * Get the item type display name.
   * @param pItemDescriptor
   * @return the item type display name
   */
  private String getItemTypeDisplayName(RepositoryItemDescriptor pItemDescriptor) {
    return pItemDescriptor.getBeanDescriptor().getDisplayName();
  }

} // end of class
