package atg.webui.taglib.model;

/**
 * The defaults give a hidden div: not an iframe and not visible. The renderer writes containerId
 * as the element id. It does not read the inherited id.
 */
public class HTMLContainerModel extends BaseModel {

    public static String CLASS_VERSION =
            "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/model/HTMLContainerModel.java#3 $$Change: 1174377 $";

    protected String mContainerId = null;

    protected boolean mIframe = false;

    protected boolean mVisible = false;

    /**
     * about:blank is the standard empty-document URL, so an iframe rendered without a src set
     * loads an empty page.
     */
    protected String mSrc = "about:blank";

    /**
     * When false, the renderer writes FRAMEBORDER="no". When true, it writes no attribute, and the
     * browser's default border applies.
     */
    protected boolean mFrameBorder = false;

    /**
     * This value is written as-is into the scrolling attribute. No setter checks it against no,
     * yes or auto.
     */
    protected String mScrolling = "no";

    /**
     * Returns this HTML container's ID.
     * @return The HTML container's ID.
     */
    public String getContainerId() {
        return mContainerId;
    }

    /**
     * Set this HTML container's ID.
     * @param pContainerId This HTML container's ID.
     */
    public void setContainerId(String pContainerId) {
        mContainerId = pContainerId;
    }

    /**
     * Returns false if a borderless frame should be displayed (default).
     * @return False if a borderless frame should be displayed; true if there should be a border.
     */
    public boolean isFrameBorder() {
        return mFrameBorder;
    }

    /**
     * Set to false if a borderless frame should be displayed (default); true if there should be a border.
     * @param pFrameBorder False if a borderless frame should be displayed; true if there should be a border.
     */
    public void setFrameBorder(boolean pFrameBorder) {
        mFrameBorder = pFrameBorder;
    }

    /**
     * Returns true if this container is an HTML IFRAME.
     * @return True if this container is an HTML IFRAME.
     */
    public boolean isIframe() {
        return mIframe;
    }

    /**
     * Set to true if this container is an HTML IFRAME.
     * @param pIframe True if this container is an HTML IFRAME.
     */
    public void setIframe(boolean pIframe) {
        mIframe = pIframe;
    }

    /**
     * Returns no | yes | auto; default no
     * @return No | yes | auto.
     */
    public String getScrolling() {
        return mScrolling;
    }

    /**
     * Set to no | yes | auto; default no
     * @param pScrolling No | yes | auto.
     */
    public void setScrolling(String pScrolling) {
        mScrolling = pScrolling;
    }

    /**
     * The src property for an IFRAME container.
     * @return The src property for an IFRAME container.
     */
    public String getSrc() {
        return mSrc;
    }

    /**
     * Set the src property for an IFRAME container.
     * @param pSrc The src property for an IFRAME container.
     */
    public void setSrc(String pSrc) {
        mSrc = pSrc;
    }

    /**
     * Returns true if this container should be visible.  Default false (hidden).
     * @return True if this container should be visible.
     */
    public boolean isVisible() {
        return mVisible;
    }

    /**
     * Set to true if this container should be visible.  Default false (hidden).
     * @param pVisible True if this container should be visible.
     */
    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }
}
