package atg.webui.taglib;

import atg.applauncher.AppLauncher;
import atg.applauncher.AppModuleManager;
import atg.applauncher.MultiInstallLocalAppModuleManager;
import atg.applauncher.versioner.Versionator;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

/**
 * Exports the installed version string of the module named by moduleName.
 */
public class GetAppVersionTag extends PageVariableTagSupport
{
  public static String CLASS_VERSION =
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetAppVersionTag.java#3 $$Change: 1174377 $";

  /**
   * The tag's name in the .tld file used to reference this tag.
   */
  public final static String TAG_NAME = "getAppVersion";

  /**
   * The type of the value we are returning.
   */
  public final static String RETURN_TYPE = String.class.getName();

  //
  // tag attributes
  //

  // the name of the installed module
  private String mModuleName;
  
  /**
   * Sets the name of the module to look up the version for.
   * @param pModuleName
   */
  public void setModuleName(String pModuleName) {
    mModuleName = pModuleName;
  }
  
  /**
   * Returns the name of the module to look up the version for.
   */
  public String getModuleName() {
    return mModuleName;
  }
  
  /**
   * Get the version for the module.
   */
  public int doStartTag() 
    throws javax.servlet.jsp.JspException
  {
    try 
    {
      String result = null;
      AppLauncher launcher = AppLauncher.getAppLauncher(getClass());
      AppModuleManager manager = launcher.getAppModuleManager();
      // Only a MultiInstallLocalAppModuleManager supplies a Versionator here. With any other
      // manager the export is null and no error is raised.
      if (manager instanceof MultiInstallLocalAppModuleManager) {
        Versionator versionator = ((MultiInstallLocalAppModuleManager)manager).getVersionator();
        // Whatever the versionator returns for the name, null included, is exported unchanged.
        result = versionator.getInstallUnitVersion(getModuleName());
      }
      // Set even when null, so a value left by an earlier use of the same id is replaced.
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
    setModuleName(null);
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
      return GetAppVersionTag.RETURN_TYPE;
    } 

    // -------------------------------
    protected String getTagName() 
    {
      return GetAppVersionTag.TAG_NAME;
    }

  } // end of nested class

} // end of class
