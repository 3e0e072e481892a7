<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ui:encodeParameterValueTag value="${param.plain}" var="encoded"/>
encoded=${encoded}
<ui:decodeParameterValueTag value="${param.coded}" var="decoded"/>
decoded=${decoded}
<c:catch var="badEscape"><ui:decodeParameterValueTag value="%zz" var="broken"/></c:catch>
badEscape=${badEscape.message}
escaped=<ui:escapeJS value="${param.js}"/>
