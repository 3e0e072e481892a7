<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ui:invoke componentPath="/test/Greeter" method="greet" var="greeting">
  <ui:parameter value="${param.name}"/>
  <ui:parameter type="java.lang.Number" value="${param.times + 0}"/>
</ui:invoke>
greeting=${greeting}
<jsp:useBean id="letters" class="java.util.ArrayList"/>
<ui:invoke bean="${letters}" method="add"><ui:parameter type="java.lang.Object" value="${param.name}"/></ui:invoke>
letters=${letters}
<c:catch var="noBean"><ui:invoke method="greet"/></c:catch>
noBean=${noBean.message}
<c:catch var="badMethod"><ui:invoke componentPath="/test/Greeter" method="wave"/></c:catch>
badMethod=${badMethod.message}
