<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ui:getTree treeRegistry="/test/tree/TreeRegistry" assetURI="/test/Catalog/product/belt" repository="/test/Other" itemType="product" var="byAsset"/>
<ui:getTree treeRegistry="/test/tree/TreeRegistry" repository="/test/Catalog" itemType="category" var="byType"/>
<c:catch var="err"><ui:getTree treeRegistry="/test/tree/TreeRegistry" itemType="product" var="typeOnly"/></c:catch>
byAsset=${byAsset} byType=${byType} itemTypeAlone=${err.message}
