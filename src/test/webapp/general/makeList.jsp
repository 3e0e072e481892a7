<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ui:makeList var="items">
  <ui:listItem value="first"/>
  <c:if test="${true}"><ui:listItem value="${param.second}"/></c:if>
  <ui:listItem value="$REQUEST"/>
</ui:makeList>
items=${items[0]},${items[1]},${items[2].method}
<c:catch var="orphan"><ui:listItem value="alone"/></c:catch>
orphan=${orphan.message}
