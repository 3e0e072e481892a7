<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<jsp:useBean id="mixed" class="java.util.ArrayList"/>
<ui:invoke bean="${mixed}" method="add"><ui:parameter type="java.lang.Object" value="${param.fruit}"/></ui:invoke>
<ui:invoke bean="${mixed}" method="add"><ui:parameter type="java.lang.Object" value="${7}"/></ui:invoke>
<ui:invoke bean="${mixed}" method="add"><ui:parameter type="java.lang.Object" value="${true}"/></ui:invoke>
mixed=${mixed}
<ui:makeList var="items"><c:forEach items="${mixed}" var="v"><ui:listItem value="${v}"/></c:forEach></ui:makeList>
items=${items}
<ui:getAssetSubTypes var="expert" containerPath="/test/Catalog" assetType="product" showExpert="true"/>
<ui:getAssetSubTypes var="plain" containerPath="/test/Catalog" assetType="product" showExpert="${false}"/>
expert=${expert} plain=${plain}
