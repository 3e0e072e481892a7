<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ui:getProfileTypes var="types" repositoryPath="${param.path}"/>
<c:forEach items="${types}" var="t">${t.type}=${t.displayName};</c:forEach>
