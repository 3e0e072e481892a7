package atg.webui.taglib;

/**
 * Implemented by tags that collect parameters from nested tags.
 *
 * @version $Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/ParameterList.java#3 $$
 */
public interface ParameterList {
  /**
   * Nested tags call addParameter in document order. pType may be null, and each implementer
   * decides whether to use it.
   */
  public static String CLASS_VERSION = 
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/ParameterList.java#3 $$Change: 1174377 $";


  ///////////////////////////////////////////////////////////////////////////////
  // 
  // Add a parameter to this parameter list.
  //
  ///////////////////////////////////////////////////////////////////////////////
  public void addParameter (String pType, Object pValue);

}
