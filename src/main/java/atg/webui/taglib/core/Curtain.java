package atg.webui.taglib.core;

import atg.webui.taglib.model.HTMLContainerModel;
import atg.webui.taglib.render.HTMLContainerRenderer;

import javax.servlet.jsp.JspTagException;

/**
 * Provides curtain functionality (structure and style) without
 * imputing any default behavior or representation. The default styles
 * applied are based on whether the iframe property is set or not.
 * The two tag variants related to this class are 'Container'
 * and 'Curtain'. Based on the iframe property their CSS changes to match
 * their respective use case.
 *
 */
public class Curtain extends Container {
  public static String CLASS_VERSION =
  "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/"
  + "taglib/core/Curtain.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // property: curtainId
  //-------------------------------------
  protected String mCurtainId = null;
  
  //-------------------------------------
  /**
   * Constructor
   */
  public Curtain() {
    super();
  }
  
  //-------------------------------------
  // method: doStartTag()
  //-------------------------------------
  /**
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag() throws JspTagException {
    try {
      // determine appropriate css for the curtain
      StringBuffer content = new StringBuffer();
      content.append("<!-- [Curtain] -->\n");
      
      String cssName = mCss;
      if (mCss == null) {
        if (mIframe) {
          cssName = "atgCurtain_iframe";
        } else {
          cssName = "atgCurtain_div";
        }
      }
      
      // render the curtain start tags
      HTMLContainerModel htmlContainerModel = new HTMLContainerModel();
      // The element id comes from curtainId, not from the inherited containerId. A containerId set
      // on a Curtain is never rendered.
      htmlContainerModel.setContainerId(mCurtainId);
      // Unlike Container, frameBorder and scrolling are not copied to the model, so setting them
      // on a Curtain changes nothing here.
      htmlContainerModel.setCss(cssName);
      htmlContainerModel.setIframe(mIframe);
      htmlContainerModel.setSrc(mSrc);
      htmlContainerModel.setStyle(mStyle);
      htmlContainerModel.setVisible(mVisible);
      
      content.append(HTMLContainerRenderer.renderStart(htmlContainerModel));
      
      // output the constructed markup
      pageContext.getOut().print(content.toString());
     
    } catch (Exception e) {
      throw new JspTagException(e.getMessage());
    }

    // The body is written straight into the page inside the curtain markup.
    return EVAL_BODY_INCLUDE;
  }

  //-------------------------------------
  // method: doEndTag()
  //-------------------------------------
  /**
   * @see javax.servlet.jsp.tagext.Tag#doEndTag()
   */
  public int doEndTag() throws JspTagException {
    try {
      StringBuffer content = new StringBuffer();
      
      // close the container tags
      content.append(HTMLContainerRenderer.renderEnd(mIframe));
      // The closing marker is written after the end markup, mirroring the opening marker from
      // doStartTag.
      content.append("<!-- [/Curtain] -->\n");
      
      // output the constructed markup
      pageContext.getOut().print(content.toString());
    } catch (Exception e) {
      throw new JspTagException(e.getMessage());
    }
    return EVAL_PAGE;
  }

  //-------------------------------------
  /**
   * Returns the ID of the curtain.
   * 
   * @return String
   */
  public String getCurtainId() {
    return mCurtainId;
  }

  //-------------------------------------
  /**
   * Sets the ID of the curtain.
   * 
   * @param newCurtainId new name for curtainId property.
   */
  public void setCurtainId(String newCurtainId) {
    mCurtainId = newCurtainId;
  }
  
} // end-class
