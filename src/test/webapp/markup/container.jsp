<%@ taglib uri="webui" prefix="ui" %>
<ui:container containerId="${param.id}">hidden body</ui:container>
<ui:container containerId="shown" visible="true" style="width:10px" css="mine">shown body</ui:container>
<ui:container containerId="frame" iframe="true" src="/inner.html" scrolling="auto"></ui:container>
<ui:curtain curtainId="${param.id}Curtain">curtain body</ui:curtain>
<ui:curtain curtainId="curtainFrame" iframe="true" visible="true"></ui:curtain>
