package atg.webui.taglib;

import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemDescriptorContainer;
import atg.repository.RepositoryView;
import atg.repository.RepositoryViewContainer;
import atg.service.asset.AssetUtils;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * <p>
 * <p>
 * Given the name of a component path that resolves to a repository, discover and return all the
 * possible profile types. This information can then be iterated on and used in order to populate
 * pulldowns or other select list components. Note that the display names of all the returned types
 * are prefixed with "&amp;nbsp;" sequences to give a visual representation of the hierarchy of the
 * returned profile types.
 * <p>
 * <p>
 * Here's an example of usage:
 * <p>
 * <p>
 * 
 * <pre>
 * &lt;dsp:getProfileTypes var=&quot;types&quot; repositoryPath=&quot;/atg/userprofiling/ProfileAdapterRepository&quot;/&gt;
 * &lt;select&gt;
 *   &lt;dsp:droplet name=&quot;ForEach&quot;&gt;
 *     &lt;dsp:param param=&quot;types&quot; name=&quot;array&quot;/&gt;
 *     &lt;dsp:oparam name=&quot;output&quot;&gt;
 *       &lt;dsp:droplet name=&quot;ForEach&quot;&gt;
 *         &lt;dsp:param param=&quot;element&quot; name=&quot;array&quot;/&gt;
 *         &lt;dsp:param name=&quot;elementName&quot; value=&quot;profileType&quot;/&gt;
 *         &lt;dsp:oparam name=&quot;output&quot;&gt;
 *           &lt;option value=&quot;&lt;dsp:valueof param=&quot;profileType.type&quot;/&gt;&quot;
 *             &gt;&lt;dsp:valueof param=&quot;profileType.displayName&quot; nullvaluedefault=&quot;no value&quot; converter=&quot;none&quot;/&gt;&lt;/option&gt;   
 *         &lt;/dsp:oparam&gt;
 *       &lt;/dsp:droplet&gt;                      
 *     &lt;/dsp:oparam&gt;
 *   &lt;/dsp:droplet&gt;
 * &lt;/select&gt;
 * </pre>
 * 
 * </p>
 * <p>
 * <p>
 * And here's some sample output with stars representing the repetition of the "&nbsp;" sequences
 * <p>
 * 
 * <pre>
 *         user
 *         person
 * ***     employee
 * *****   supervisor
 * *****   contractor
 * *****   manager
 * ***     customer
 * *****   firstTimeBuyer
 * *****   loyaltyProgramMember
 * </pre>
 * 
 */
public class GetProfileTypesTag
  extends PageVariableTagSupport
{
  // -------------------------------------
  /** Class version string */
  public static String
    CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetProfileTypesTag.java#3 $$Change: 1174377 $";

  // -------------------------------------
  private static final long serialVersionUID = -3804712309283159831L;

  // -------------------------------------
  // constants

  /** The tag name */
  public static final String TAG_NAME = "getProfileTypes";

  /** The type of the (tag-exported) page variable. */
  public static final String RETURN_TYPE = ArrayList.class.getName();

  // -------------------------------------
  // properties

  // -------------------------------------
  // member variables

  /** The name of the repository to query */
  private String mRepositoryPath;
  /**
   * Appended once per hierarchy level, so a type two levels below the default view gets
   * "&nbsp;&nbsp;" before its display name. The entity only shows as a space when the value is
   * written without escaping, as with converter="none" in the class example.
   */
  private static final String INDENT_STRING = "&nbsp;";

  // -------------------------------------
  /**
   * Sets a value for the repositoryPath property.
   * 
   * @param pRepositoryPath
   *          The value to be stored in the repositoryPath property.
   */
  public void setRepositoryPath(String pRepositoryPath)
  {
    mRepositoryPath = pRepositoryPath;
  }

  // -------------------------------------
  /**
   * Retrieves the value of the repositoryPath property.
   * 
   * @return The value of the repositoryPath property.
   */
  public String getRepositoryPath()
  {
    return mRepositoryPath;
  }

  // ---------------------------------------
  /**
   * Invoked when the start tag is encountered. In this method we discover the profile types of
   * the repository and export them as a page variable.
   * 
   * @return indicates how to handle the body of this tag.
   * @exception javax.servlet.jsp.JspException
   *              if a JspException occurs
   */
  public int doStartTag()
    throws JspException
  {
    try {
      // Filled depth-first by discoverSubTypes. Each type comes directly before its subtypes, and
      // the default view comes first with no indent.
      ArrayList typeResultList = new ArrayList();

      // Get the repository being queried
      Repository rep = (Repository)
          ServletUtil.getCurrentRequest().resolveName(getRepositoryPath());

      // Discover all the sub-types from the default view
      discoverSubTypes(rep, rep.getDefaultViewName(), typeResultList, "");

      // Set the page variable to the discovered list
      setPageVariable(typeResultList);

      return EVAL_BODY_INCLUDE;
    }
    catch (Exception e) {
      // Any failure, including a path that does not resolve to a Repository, is rethrown as a
      // ContainerJspException, and the page variable is then not set.
      throw new ContainerJspException(e);
    }
  }

  // ---------------------------------------
  /**
   * Called before this tag object is released due to JSP it no longer being needed. The
   * repositoryPath property is cleared.
   */
  public void release()
  {
    super.release();

    setRepositoryPath(null);
  }

  // ---------------------------------------
  /**
   * Discover recursively all the subtypes from a given repository, starting with a defined view.
   * 
   * @param pRep -
   *          the repository to introspect
   * @param pViewName -
   *          the name of the view to start the search from
   * @param pTypeResultList -
   *          the list of types discovered so far
   * @param pIndentString -
   *          the sequence of space characters to prepend to the display name
   * @exception atg.repository.RepositoryException
   *              if a RepositoryException occurs
   */
  private void discoverSubTypes(Repository pRep, String pViewName, ArrayList pTypeResultList,
                                String pIndentString)
    throws RepositoryException
  {
    // Get the view given the view name
    RepositoryView view = pRep.getView(pViewName);

    // The view name is also looked up as an item descriptor name. The descriptor gives the display
    // name and, when the view is not a container, the subtype names.
    RepositoryItemDescriptor itemDesc = pRep.getItemDescriptor(pViewName);

    // pIndentString is empty for the starting view and grows by one INDENT_STRING per level of
    // recursion.
    String viewDisplayName = pIndentString + AssetUtils.getRepositoryItemDescriptorDisplayName(itemDesc);
    // The type is the bare view name without indent, so it can be used as an option value while
    // only the display name carries the indent.
    ProfileTypeResult typeResult = new ProfileTypeResult(pViewName, viewDisplayName);
    pTypeResultList.add(typeResult);

    // By default, we have no sub-view names
    String[] subViewNames = null;

    // Get the sub view names
    if (view instanceof RepositoryViewContainer) {
      // A view container's names take precedence, and the item descriptor is asked only when the
      // view is not a container. If neither is a container, this type is a leaf.
      subViewNames = ((RepositoryViewContainer) view).getViewNames();
    }
    else if (itemDesc instanceof RepositoryItemDescriptorContainer) {
      subViewNames = ((RepositoryItemDescriptorContainer) itemDesc).getItemDescriptorNames();
    }

    // If there are some
    if (subViewNames != null) {
      // Increase the indent level
      String indent = pIndentString + INDENT_STRING;

      // Discover subviews recursively
      for (int i = 0; i < subViewNames.length; i++) {
        // Each subtype is added together with its whole subtree before the next sibling, which
        // keeps the list in pre-order.
        discoverSubTypes(pRep, subViewNames[i], pTypeResultList, indent);
      }
    }
  } // end of method discoverSubTypes(Repository,String,ArrayList,String)

  // -------------------------------------
  /**
   * Represents one returned profile type, its type and display name.
   * 
   */
  public class ProfileTypeResult
  {

    /**
     * mType holds the view name and mDisplayName holds the indented display name. Instances are
     * created only by discoverSubTypes.
     */
    private String mType;
    private String mDisplayName;

    ProfileTypeResult(String pType, String pDisplayName)
    {
      mType = pType;
      mDisplayName = pDisplayName;
    }

    /**
     * @return Returns the type.
     */
    public String getType()
    {
      return mType;
    }

    /**
     * @param pType
     *          The type to set.
     */
    public void setType(String pType)
    {
      this.mType = pType;
    }

    /**
     * @return Returns the displayName.
     */
    public String getDisplayName()
    {
      return mDisplayName;
    }

    /**
     * @param pDisplayName
     *          The displayName to set.
     */
    public void setDisplayName(String pDisplayName)
    {
      this.mDisplayName = pDisplayName;
    }

  }

  // -------------------------------------
  /**
   * TEI class for GetProfileTypesTag
   */
  public static class TEI
    extends PageVariableTagSupport.TEI
  {

    /**
     * Returns the type of the exported page variable, according to this TEI.
     */
    protected String getIdType(TagData pData)
    {
      // Must match the ArrayList that doStartTag exports.
      return RETURN_TYPE;
    } // end of method getIdType(TagData)


    /**
     * Returns the name of this tag, according to this TEI.
     */
    protected String getTagName()
    {
      return TAG_NAME;
    } // end of method getTagName()
  } // end of class TEI

}
