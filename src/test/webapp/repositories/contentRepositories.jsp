<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ui:getContentRepositories var="repos"/>
<c:forEach items="${repos}" var="r">${r.repositoryName}@${r.componentPath}:<c:forEach items="${r.types}" var="t">${t.type}=${t.displayName},</c:forEach>;</c:forEach>
