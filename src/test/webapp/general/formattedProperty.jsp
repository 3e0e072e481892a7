<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<jsp:useBean id="uiTag" class="atg.webui.taglib.BaseUITagSupport"/>
<jsp:useBean id="since" class="java.util.Date"/><jsp:setProperty name="since" property="time" value="0"/>
<jsp:useBean id="customer" class="java.util.HashMap"/><jsp:useBean id="order" class="java.util.HashMap"/>
<c:set target="${customer}" property="name" value="${param.name}"/>
<c:set target="${customer}" property="since" value="${since}"/>
<c:set target="${customer}" property="visits" value="${7}"/>
<c:set target="${customer}" property="locale" value="${pageContext.request.locale}"/>
<c:set target="${order}" property="customer" value="${customer}"/>
<c:forEach var="path" items="customer.name,customer.phone,customer.since,customer.visits,customer.locale">
<ui:invoke bean="${uiTag}" method="getFormattedProperty" var="text">
  <ui:parameter type="java.lang.Object" value="${order}"/><ui:parameter value="${path}"/>
</ui:invoke>${path}=${text}
</c:forEach>
