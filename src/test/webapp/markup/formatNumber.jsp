<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
number=<ui:formatNumber value="${param.n}"/>
body=<ui:formatNumber maxFractionDigits="1">${param.n}</ui:formatNumber>
percent=<ui:formatNumber value="0.25" type="percent"/>
currency=<ui:formatNumber value="${param.n}" type="currency" currencyCode="EUR"/>
symbol=<ui:formatNumber value="${param.n}" type="currency" currencySymbol="CHF " groupingUsed="false"/>
pattern=<ui:formatNumber value="${param.n}" pattern="0000.000" var="padded"/>${padded}
<c:catch var="money"><ui:formatNumber value="1" type="money"/></c:catch>
money=${money.message}
