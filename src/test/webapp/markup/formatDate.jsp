<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<jsp:useBean id="when" class="java.util.Date"/><jsp:setProperty name="when" property="time" value="${param.millis}"/>
pattern=<ui:formatDate value="${when}" pattern="yyyy-MM-dd HH:mm" timeZone="UTC"/>
date=<ui:formatDate value="${when}" dateStyle="LONG" timeZone="UTC"/>
both=<ui:formatDate value="${when}" type="BOTH" dateStyle="SHORT" timeStyle="SHORT" timeZone="UTC"/>
<ui:formatDate value="${when}" type="TIME" timeStyle="SHORT" timeZone="UTC" var="time" scope="request"/>
time=${requestScope.time}
<c:catch var="huge"><ui:formatDate value="${when}" dateStyle="HUGE"/></c:catch>
huge=${huge.message}
