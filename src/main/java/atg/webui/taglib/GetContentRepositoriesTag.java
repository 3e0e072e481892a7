package atg.webui.taglib;

import atg.adapter.secure.GenericSecuredRepository;
import atg.nucleus.GenericService;
import atg.repository.DisplayableRepository;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.nucleus.RepositoryRegistryService;
import atg.service.asset.AssetUtils;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Get Content Repositories
 * 
 * Gets the list of configured content repositories
 * 
 *
 */
public class GetContentRepositoriesTag extends PageVariableTagSupport {

  private static final long serialVersionUID = 8584488262502715573L;

  /** class version string. */
  public static String CLASS_VERSION =
      "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetContentRepositoriesTag.java#3 $$Change: 1174377 $";
  /**
   * This is the Nucleus registry that lists the content repositories shown by this tag.
   */
  private static final String COMPONENT_PATH = "/atg/registry/ContentRepositories";

  /**
   * Constructor.
   */
  public GetContentRepositoriesTag() {
  }

  /**
   * This function does the actual work for the tag
   */
  @Override
  public int doStartTag() throws JspException {
    try {

      ArrayList result = new ArrayList();
      Repository[] repList = null;

      // Get all configured repositories
      DynamoHttpServletRequest request = ServletUtil.getDynamoRequest(pageContext.getRequest());
      // Anything other than a RepositoryRegistryService, including null, leaves repList null. The
      // page variable is then an empty list rather than null.
      Object obj = request.getNucleus().resolveName(COMPONENT_PATH);
      if (obj instanceof RepositoryRegistryService) {
        // iterate through all the repositories

        Enumeration elements = ((RepositoryRegistryService) obj).listElements();
        Vector nodeList = new Vector();
        while (elements.hasMoreElements()) {
          // If the repository is using security, getRepositoryName will return the
          // wrapper repository name instead of the wrapped repository name.
          // Instead, we'll pull out the wrapped repository.
          Repository rep = (Repository) elements.nextElement();
          // Secured repositories are unwrapped, so the sort key, displayed name and component path
          // all come from the wrapped repository.
          if (rep instanceof GenericSecuredRepository) {
            rep = ((GenericSecuredRepository) rep).getRepository();
          }
          nodeList.addElement(rep);
        }
        // Transfer the result to the repList array
        repList = new Repository[nodeList.size()];
        nodeList.copyInto(repList);
      }

      // Sort the repository list
      if (repList != null) {
        // Repositories are ordered case-insensitively by display name, falling back to the
        // repository name when the display name is null. For example, "catalog" sorts before
        // "Content".
        Arrays.sort(repList, new Comparator() {

          @Override
          public int compare(Object pO1, Object pO2) {
            // A null element compares equal to everything, so it does not affect the order of the
            // others.
            if (pO1 == null || pO2 == null) {
              return 0;
            }
            Repository rep1 = (Repository) pO1;
            Repository rep2 = (Repository) pO2;

            String name1 = rep1.getRepositoryName();
            if (rep1 instanceof DisplayableRepository) {
              // If there is a display name, use that instead of the name...
              String dn1 = ((DisplayableRepository) rep1).getRepositoryDisplayName();
              // If the display name isn't null, use that instead of the name.
              if (dn1 != null) {
                name1 = dn1;
              }
            }

            String name2 = rep2.getRepositoryName();
            if (rep2 instanceof DisplayableRepository) {
              // If there is a display name, use that instead of the name...
              String dn2 = ((DisplayableRepository) rep2).getRepositoryDisplayName();
              // If the display name isn't null, use that instead of the name.
              if (dn2 != null) {
                name2 = dn2;
              }
            }
            // If both the display name and the repository name are null, the NullPointerException
            // thrown here surfaces as a ContainerJspException.
            return name1.compareToIgnoreCase(name2);
          }
        });

        for (int z = 0; z < repList.length; z++) {
          // Results keep the sorted order.
          final Result res = new RepositoryResult(repList[z]);
          result.add(res);
        }
      }

      setPageVariable(result);

    } catch (Exception e) {
      // Every failure is wrapped, including a registry element that is not a Repository and a
      // repository that is not a GenericService.
      throw new ContainerJspException(e);
    }

    return EVAL_BODY_INCLUDE;
  }
  
  @Override
  public void release()
  {
    super.release();
  }

  /**
   * Return class that represents a repository item type
   */
  public class ItemTypeResult {
    /**
     * This is an inner (non-static) class, so each instance keeps a reference to the tag that
     * created it.
     */
    private String mType;
    private String mDisplayName;

    ItemTypeResult(String pType, String pDisplayName) {
      mType = pType;
      mDisplayName = pDisplayName;
    }

    public String getType() {
      return mType;
    }

    public void setType(String pType) {
      mType = pType;
    }

    public String getDisplayName() {
      return mDisplayName;
    }

    public void setDisplayName(String pDisplayName) {
      mDisplayName = pDisplayName;
    }
  };

  /**
   * Top level result object that will be loaded into the page variable
   */
  public abstract class Result {
    private String mRepositoryName;
    private String mComponentPath;

    /**
     * This holds ItemTypeResult entries sorted by display name.
     */
    private ArrayList mTypes;

    public String getRepositoryName() {
      return mRepositoryName;
    }

    protected void setRepositoryName(String pRepositoryName) {
      mRepositoryName = pRepositoryName;
    }

    public String getComponentPath() {
      return mComponentPath;
    }

    protected void setComponentPath(String pComponentPath) {
      mComponentPath = pComponentPath;
    }

    public ArrayList getTypes() {
      return mTypes;
    }

    protected void setTypes(ArrayList pTypes) {
      this.mTypes = pTypes;
    }
  }

  /**
   * Result object for a repository based repository
   */
  public class RepositoryResult extends Result {
    public RepositoryResult(Repository pRepository) {
      // Add the repository name and set up an array for the types.
      // For repository-based repos, keep the component path so that we can
      // create repository items for view, edit, etc....
      setComponentPath(((GenericService) pRepository).getAbsoluteName());

      if (pRepository instanceof DisplayableRepository
          && ((DisplayableRepository) pRepository).getRepositoryDisplayName() != null) {
        setRepositoryName(((DisplayableRepository) pRepository).getRepositoryDisplayName());
      } else {
        setRepositoryName(pRepository.getRepositoryName());
      }

      String[] idn = pRepository.getItemDescriptorNames();
      ArrayList types = new ArrayList();

      // Put item descriptor names AND display names into array in result
      if (idn != null) {
        for (int ii = 0; ii < idn.length; ii++) {
          String typeName = idn[ii];
          // The type name is kept when the lookup throws or when the display name is null or
          // empty. For example, a descriptor "sku" with no display name is shown as "sku".
          String displayName = typeName; // by default
          try {
            RepositoryItemDescriptor rid = pRepository.getItemDescriptor(typeName);
            // use the item descriptor's display name if it has one
            String name = AssetUtils.getRepositoryItemDescriptorDisplayName(rid);
            if (name != null && name.length() > 0) {
              displayName = name;
            }
          } catch (RepositoryException re) {
            // keep the type name as the display name
          }
          ItemTypeResult itemType = new ItemTypeResult(typeName, displayName);
          types.add(itemType);
        }
      }

      // Sort the type list
      Collections.sort(types, new Comparator() {

        @Override
        public int compare(Object pO1, Object pO2) {
          if (pO1 == null || pO2 == null) {
            return 0;
          }
          ItemTypeResult res1 = (ItemTypeResult) pO1;
          ItemTypeResult res2 = (ItemTypeResult) pO2;
          String name1 = res1.getDisplayName();
          String name2 = res2.getDisplayName();
          // Display names are never null here as long as the descriptor names are not null,
          // because each one falls back to its type name.
          return name1.compareToIgnoreCase(name2);
        }
      });

      setTypes(types);
    }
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
    @Override
    protected String getIdType(TagData pData) {
      // The value is the ArrayList of Result objects.
      return ArrayList.class.getName();
    }

    /**
     * Returns getContentRepositories, the name of the tag.
     */
    protected String getTagName() {
      return "getContentRepositories";
    }
  }

}
