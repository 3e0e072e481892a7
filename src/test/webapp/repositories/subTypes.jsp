<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ui:getAssetSubTypes var="plain" containerPath="${param.path}" assetType="product"/>
<ui:getAssetSubTypes var="expert" containerPath="${param.path}" assetType="product" includeSourceType="false" showExpert="true"/>
<ui:getAssetSubTypes var="all" containerPath="${param.path}" assetType="product" showExpert="${true}" showHidden="true"/>
<ui:getAssetSubTypes var="secured" containerPath="/test/SecuredContent" assetType="article"/>
<ui:getAssetSubTypes var="cls" containerPath="/" assetType="java.util.Date"/>
plain=${plain} expert=${expert} all=${all} secured=${secured} cls=${cls}
<c:catch var="e1"><ui:getAssetSubTypes var="x1" assetType="product"/></c:catch>noPath=${e1.message}
<c:catch var="e2"><ui:getAssetSubTypes var="x2" containerPath="${param.path}" assetType="nope"/></c:catch>unknown=${e2.message}
