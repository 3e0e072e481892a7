<%@ taglib uri="webui" prefix="ui" %>
<ui:truncateString string="${param.s}" finalLength="8" var="unicode"/>
<ui:truncateString string="${param.s}" finalLength="8" useUnicodeEllipsis="false" var="periods"/>
<ui:truncateString string="${param.s}" finalLength="8" addEllipsis="false" var="cut"/>
<ui:truncateString string="${param.s}" finalLength="3" useUnicodeEllipsis="false" var="tiny"/>
<ui:truncateString string="${param.s}" finalLength="40" var="fits"/>
unicode=[${unicode}] periods=[${periods}] cut=[${cut}] tiny=[${tiny}] fits=[${fits}]
