package atg.webui.taglib;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base class for Web-UI tags, providing the common id, width, height,
 * css and style attributes.
 */

public class BaseUITagSupport extends TagSupport {
  public static String CLASS_VERSION =
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/BaseUITagSupport.java#3 $$Change: 1174377 $";
    

  private void init(){
  }
  
  /**
   * This method just looks up the input property value and returns it back to your 
   * component.
   * Note: The property needs to be a subproperty of pBean !!
   * (ex: address.postalCode.CountryCode)
   */
  public String getFormattedProperty(Object pBean, String pProperty) throws PropertyNotFoundException{
     // pProperty is a dotted path resolved from pBean, e.g. "address.postalCode" reads
     // pBean.address.postalCode.
     Object property = DynamicBeans.getSubPropertyValue(pBean, pProperty);
     
     if (property == null || property instanceof java.lang.String) {
       return (String) property;
       
     } else if (property instanceof java.util.Date) {
       // Date.toString uses the JVM default format and time zone, not the request locale.
       return property.toString();
       
     } else if (property instanceof java.lang.Number) {
       return property.toString();
       
     }
     // Unsupported types give this message instead of an exception. A null value is returned as
     // null by the first test.
     return "property type not supported: " + property.getClass().getName();

  }
  
  //------------------------------------------------------------
  //
  //  Protected member variables
  //

  protected String mId = null;
  /**
   * Dimensions, css and style are kept as the raw attribute strings; nothing here parses or checks
   * them.
   */
  protected String mWidth = null;
  protected String mHeight = null;
  protected String mCss = null;
  protected String mStyle = null;
  
  //------------------------------------------------------------
  //
  //  Accessors
  //
  //------------------------------------------------------------

  public String getCss(){
    return mCss;
  }
  
  public void setCss(String pCss){
    mCss = pCss;
  }
  


  public String getHeight(){
    return mHeight;
  }
  
  public void setHeight(String pHeight){
    mHeight = pHeight;
  }

  public String getId(){
    return mId;
  }
  
  public void setId(String pId){
    mId = pId;
  }
  
  public String getWidth(){
    return mWidth;
  }
  
  public void setWidth(String pWidth){
    mWidth = pWidth;
  }
  
  
  public String getStyle(){
    return mStyle;
  }
  
  public void setStyle(String pStyle){
    mStyle = pStyle;
  }
  
}
