package atg.webui.taglib.model;

import java.io.Serializable;

/**
 * Every field is null until set. No setter checks or copies its input, and each getter returns
 * whatever was last set, including null. All fields are Strings, so serializing needs no extra
 * handling.
 */
public class BaseModel implements Serializable {

    public static String CLASS_VERSION =
            "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/model/BaseModel.java#3 $$Change: 1174377 $";

    protected String mId = null;

    /**
     * Width and height are kept as strings, so a unit such as px or % stays part of the value.
     */
    protected String mWidth = null;

    protected String mHeight = null;

    protected String mCss = null;

    /**
     * HTMLContainerRenderer appends this text after its own display rule with a semicolon between
     * them. It may hold several declarations.
     */
    protected String mStyle = null;

    /**
     * Returns the HTML element ID attribute for the rendered HTML component.
     * @return The HTML element ID attribute.
     */
    public String getId() {
        return mId;
    }

    /**
     * Set the HTML element ID attribute for the rendered HTML component.
     * @param pId The HTML element ID attribute.
     */
    public void setId(String pId) {
        mId = pId;
    }

    /**
     * Returns the name of the CSS cascading style sheet class used to style the container.
     * @return The CSS stylesheet class name.
     */
    public String getCss() {
        return mCss;
    }

    /**
     * Set name of the CSS cascading style sheet class used to style the container.
     * @param pCss The CSS stylesheet class name.
     */
    public void setCss(String pCss) {
        mCss = pCss;
    }

    /**
     * Returns the height for the component.
     * @return The component height.
     */
    public String getHeight() {
        return mHeight;
    }

    /**
     * Set the height for the component.
     * @param pHeight The component height.
     */
    public void setHeight(String pHeight) {
        mHeight = pHeight;
    }

    /**
     * Returns the width for the component.
     * @return The component width.
     */
    public String getWidth() {
        return mWidth;
    }

    /**
     * Set the width for the component.
     * @param pWidth The component width.
     */
    public void setWidth(String pWidth) {
        mWidth = pWidth;
    }

    /**
     * Returns the values for Inline Styles. 
     * @return The Inline Style for Component.
     */
    public String getStyle() {
        return mStyle;
    }

    /**
     * Set the Inline Style for the component.
     * @param pStyle The Inline Style for the component.
     */
    public void setStyle(String pStyle) {
        mStyle = pStyle;
    }
}
