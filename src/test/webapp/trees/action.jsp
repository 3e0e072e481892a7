<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:catch var="err"><c:choose>
<c:when test="${empty param.node}"><ui:performTreeAction tree="/test/tree/ActionTreeState" action="${param.action}"/></c:when>
<c:otherwise><ui:performTreeAction tree="/test/tree/ActionTreeState" action="${param.action}" nodeId="${param.node}"/></c:otherwise>
</c:choose></c:catch>
${err.message}
