package atg.webui.taglib.core;

import atg.webui.taglib.BaseUITagSupport;
import atg.webui.taglib.model.HTMLContainerModel;
import atg.webui.taglib.render.HTMLContainerRenderer;

import javax.servlet.jsp.JspTagException;

/**
 * Provides basic container functionality (structure and style) without
 * imputing any default behavior or representation. The default styles
 * applied are based on whether the iframe property is set or not.
 * The two tag variants related to this class are 'Container'
 * and 'Curtain'. Based on the iframe property their CSS changes to match
 * their respective use case.
 *
 */
public class Container extends BaseUITagSupport {
  public static String CLASS_VERSION =
  "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/"
  + "taglib/core/Container.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // property: containerId
  //-------------------------------------
  protected String mContainerId = null;
  
  //-------------------------------------
  // property: iframe
  //-------------------------------------
  protected boolean mIframe = false;
  
  //-------------------------------------
  // property: visible
  //-------------------------------------
  protected boolean mVisible = false;

  //-------------------------------------
  // property: src
  //-------------------------------------
  protected String mSrc = "about:blank";
  
  //-------------------------------------
  // property: frameBorder
  //-------------------------------------
  protected boolean mFrameBorder = false;
  
  //-------------------------------------
  // property: scrolling
  //-------------------------------------
  protected String mScrolling = "no";
  
  //-------------------------------------
  /**
   * Constructor
   */
  public Container() {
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
      // determine appropriate css for the container
      StringBuffer content = new StringBuffer();
      // The marker comment is written before the start markup, so it appears in the page ahead of
      // the container element.
      content.append("<!-- [Container] -->\n");
      
      // An explicit css attribute always wins. Only when it is null does the default depend on
      // iframe: "atgContainer_iframe" when true, "atgContainer_div" when false.
      String cssName = mCss;
      if (mCss == null) {
        if (mIframe) {
          cssName = "atgContainer_iframe";
        } else {
          cssName = "atgContainer_div";
        }
      }
      
      // render the container start tags
      HTMLContainerModel htmlContainerModel = new HTMLContainerModel();
      htmlContainerModel.setContainerId(mContainerId);
      htmlContainerModel.setCss(cssName);
      htmlContainerModel.setFrameBorder(mFrameBorder);
      htmlContainerModel.setIframe(mIframe);
      htmlContainerModel.setScrolling(mScrolling);
      htmlContainerModel.setSrc(mSrc);
      htmlContainerModel.setStyle(mStyle);
      htmlContainerModel.setVisible(mVisible);
      
      // The start markup opened here is closed only by doEndTag. Both renderer calls read the same
      // mIframe, so it must not change between the two calls.
      content.append(HTMLContainerRenderer.renderStart(htmlContainerModel));
      
      // output the constructed markup
      pageContext.getOut().print(content.toString());
     
    } catch (Exception e) {
      // Only the message is kept. The original exception is not attached as the cause, so its
      // stack trace does not reach the caller.
      throw new JspTagException(e.getMessage());
    }

    // The body is written straight into the page between the start markup and the end markup,
    // without buffering.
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
      content.append("<!-- [/Container] -->\n");
      
      // output the constructed markup
      pageContext.getOut().print(content.toString());
    } catch (Exception e) {
      throw new JspTagException(e.getMessage());
    }
    // The rest of the page is always evaluated after the container closes.
    return EVAL_PAGE;
  }

  //-------------------------------------
  // method: release
  //-------------------------------------
  public void release() {
    // Only the superclass state is released. The container's own properties are not reset here and
    // keep their last values.
    super.release();
  }

  //-------------------------------------
  /**
   * Returns the ID of the container.
   * 
   * @return String
   */
  public String getContainerId() {
    return mContainerId;
  }

  //-------------------------------------
  /**
   * Sets the ID of the container.
   * 
   * @param newContainerId new name for containerId property.
   */
  public void setContainerId(String newContainerId) {
    mContainerId = newContainerId;
  }
  
  //-------------------------------------
  /**
   * @return Returns the frameBorder.
   */
  public boolean isFrameBorder() {
    return mFrameBorder;
  }

  //-------------------------------------
  /**
   * @param pFrameBorder The frameBorder to set.
   */
  public void setFrameBorder(boolean pFrameBorder) {
    mFrameBorder = pFrameBorder;
  }

  //-------------------------------------
  /**
   * @return Returns the src.
   */
  public String getSrc() {
    return mSrc;
  }

  //-------------------------------------
  /**
   * @param pSrc The src to set.
   */
  public void setSrc(String pSrc) {
    mSrc = pSrc;
  }

  //-------------------------------------
  /**
   * @return Returns the scrolling.
   */
  public String getScrolling() {
    return mScrolling;
  }

  //-------------------------------------
  /**
   * @param pScrolling The scrolling to set.
   */
  public void setScrolling(String pScrolling) {
    mScrolling = pScrolling;
  }

  //-------------------------------------
  /**
   * @return Returns the visible.
   */
  public boolean isVisible() {
    return mVisible;
  }

  //-------------------------------------
  /**
   * @param pVisible The visible to set.
   */
  public void setVisible(boolean pVisible) {
    mVisible = pVisible;
  }

  //-------------------------------------
  /**
   * @return Returns the iframe.
   */
  public boolean isIframe() {
    return mIframe;
  }

  //-------------------------------------
  /**
   * @param pIframe The iframe to set.
   */
  public void setIframe(boolean pIframe) {
    mIframe = pIframe;
  }

} // end-class
