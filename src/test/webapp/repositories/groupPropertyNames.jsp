<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ui:getGroupPropertyNames var="groups" repositoryItem="${catalogItem}"/>
groups=<c:forEach items="${groups}" var="g">${g};</c:forEach>
