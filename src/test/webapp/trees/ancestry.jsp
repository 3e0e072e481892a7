<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:catch var="err"><ui:getTreeAncestry treeRegistry="/test/tree/TreeRegistry" assetURI="${param.uri}" var="ancestry"/></c:catch>
ancestry=${ancestry} ${err.message}
