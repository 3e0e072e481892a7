package atg.webui.taglib;

import atg.adapter.gsa.EnumPropertyDescriptor;
import atg.adapter.secure.GenericSecuredRepository;
import atg.beans.DynamicPropertyDescriptor;
import atg.repository.Repository;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.SecuredRepositoryItemDescriptor;
import atg.repository.dp.DerivedPropertyDescriptor;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.Iterator;

/**
 * Exports the EnumPropertyDescriptor behind propertyDescriptor, or null when no enum descriptor
 * can be found.
 */
public class FindEnumPropertyDescriptorTag extends PageVariableTagSupport
{
  public static String CLASS_VERSION =
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/FindEnumPropertyDescriptorTag.java#3 $$Change: 1174377 $";

  /**
   * The tag's name in the .tld file used to reference this tag.
   */
  public final static String TAG_NAME = "findEnumPropertyDescriptor";

  /**
   * The type of the value we are returning.
   */
  public final static String RETURN_TYPE = EnumPropertyDescriptor.class.getName();

  //
  // tag attributes
  //

  // The property descriptor.
  private DynamicPropertyDescriptor mPropertyDescriptor;
  
  /**
   * Sets the property descriptor attribute.
   * @param pPropertyDescriptor
   */
  public void setPropertyDescriptor(DynamicPropertyDescriptor pPropertyDescriptor)
  {
    mPropertyDescriptor = pPropertyDescriptor;
  }
  
  /**
   * Gets the property descriptor attribute.
   */
  public DynamicPropertyDescriptor getPropertyDescriptor() {
    return mPropertyDescriptor;
  }

  /**
   * This method returns the enum property descriptor if it can be found with this property
   * descriptor. If the underlying property is not an EnumPropertyDescriptor or the derived property
   * does not contain an EnumPropertyDescriptor then the page variable is set to null.
   * If the property descriptor is a RepositoryPropertyDescriptor and the item descriptor is an instance
   * of SecuredRepositoryItemDescriptor, then the repository is retrieved from this item descriptor and then get
   * the property descriptor from the item descriptor.
   */
  public int doStartTag() 
    throws javax.servlet.jsp.JspException
  {
    try 
    {
      EnumPropertyDescriptor result = null;
      DynamicPropertyDescriptor desc = getPropertyDescriptor();
      // A descriptor that is already an enum is returned as is, skipping the secured-repository
      // lookup.
      if (desc instanceof EnumPropertyDescriptor) {
        result = (EnumPropertyDescriptor)desc;
      }  else {
        if (desc instanceof RepositoryPropertyDescriptor) {
          // get the repository item descriptor for this property descriptor
          RepositoryItemDescriptor itemDesc = ((RepositoryPropertyDescriptor)desc).getItemDescriptor();
          // For a secured item descriptor the property is looked up again by item descriptor name
          // and property name in the repository, and that descriptor replaces desc before the
          // checks below.
          if (itemDesc instanceof SecuredRepositoryItemDescriptor) {
            // get the item descriptor from the repository
            Repository repository = itemDesc.getRepository();
            // Only GenericSecuredRepository is unwrapped; any other repository is asked directly.
            if (repository instanceof GenericSecuredRepository) {
              repository = ((GenericSecuredRepository)repository).getRepository();
            }
            itemDesc = repository.getItemDescriptor(itemDesc.getItemDescriptorName());
            desc = itemDesc.getPropertyDescriptor(desc.getName());
          }
        }
        // A null or non-repository descriptor fails every check and leaves result null.
        if (desc instanceof EnumPropertyDescriptor) {
          result = (EnumPropertyDescriptor)desc;
        } else if (desc instanceof DerivedPropertyDescriptor) {
          // Only the first enum among the underlying descriptors is used, in the order the
          // collection iterates. Each underlying descriptor must be a
          // RepositoryPropertyDescriptor, or the cast throws and the catch wraps it.
          Iterator iter = ((DerivedPropertyDescriptor)desc).getUnderlyingPropertyDescriptors().iterator();
          while (iter.hasNext()) {
            RepositoryPropertyDescriptor subDesc = (RepositoryPropertyDescriptor)iter.next();
            if (subDesc instanceof EnumPropertyDescriptor) {
              result = (EnumPropertyDescriptor)subDesc;
              break;
            }
          }
        }
      }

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
    setPropertyDescriptor(null);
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
      return FindEnumPropertyDescriptorTag.RETURN_TYPE;
    } 

    // -------------------------------
    protected String getTagName() 
    {
      return FindEnumPropertyDescriptorTag.TAG_NAME;
    }

  } // end of nested class

} // end of class
