<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ui:invoke componentPath="/test/tree/TreeState" method="getTreeDefinition" var="def"/>
<ui:getTreeContainerPath treeDefinition="${def}" itemType="product" var="path"/>
<c:catch var="err"><ui:getTreeContainerPath itemType="product" var="noDefPath"/></c:catch>
path=${path} noDefinition=${err.message}
