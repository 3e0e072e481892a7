/*
 * Builds the opening and closing HTML tags of a container that is either a div or an iframe,
 * returned as strings. renderStart reads the model's flags and attributes. renderEnd is given only
 * the iframe flag, so the caller must pass the value the model's isIframe returned to get a
 * closing tag that matches the opening one.
 */
package atg.webui.taglib.render;

import atg.webui.taglib.model.HTMLContainerModel;
import atg.webui.taglib.util.Constants;

public class HTMLContainerRenderer {

    public static String CLASS_VERSION =
            "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/render/HTMLContainerRenderer.java#3 $$Change: 1174377 $";

    public static String renderStart(HTMLContainerModel htmlContainerModel) {

        StringBuffer content = new StringBuffer();

        String containerType = Constants.Html.HTML_DIV;
        
        if (htmlContainerModel.isIframe()) {
            containerType = Constants.Html.HTML_IFRAME;
        }
        String display = Constants.Html.HTML_HIDE;
        if (htmlContainerModel.isVisible()) {
            display = Constants.Html.HTML_SHOW;
        }
        
        // Each attribute value is closed by the leading quote of the next append. A visible,
        // borderless iframe with default values gives <iframe id="c" src="about:blank"
        // FRAMEBORDER="no" scrolling="no" style="display:block" class="x">.
        content.append("<");
        content.append(containerType);
        content.append(" id=\"");
        content.append(htmlContainerModel.getContainerId());

        if (htmlContainerModel.isIframe()) {
            content.append("\" src=\"");
            content.append(htmlContainerModel.getSrc());
            // The frame border attribute is written only to turn the border off. A model that
            // wants a border gets no attribute at all.
            if (!htmlContainerModel.isFrameBorder()) {
                 content.append("\" FRAMEBORDER=\"no");
             }
            content.append("\" scrolling=\"");
            content.append(htmlContainerModel.getScrolling());
        }
        content.append("\" style=\"display:");
        content.append(display);
        // Any custom inline style goes after the display rule, separated by a semicolon.
        if(htmlContainerModel.getStyle() != null){
            content.append(";");
            content.append(htmlContainerModel.getStyle());
        }
        content.append("\" class=\"");
        // StringBuffer appends a null CSS class or container ID as the text null.
        content.append(htmlContainerModel.getCss());
        content.append("\">");
        return content.toString();
    }

    public static String renderEnd(boolean isIFrame) {
        StringBuffer content = new StringBuffer();       
        String containerType = Constants.Html.HTML_DIV;
        if (isIFrame) {
            containerType = Constants.Html.HTML_IFRAME;
        }
        
        content.append("</");
        content.append(containerType);
        content.append(">\n");
        return content.toString();
    }

}
