<%@ page isELIgnored="true" %><%@ taglib uri="webui" prefix="ui" %>
<ui:truncateString string="${param.s}" finalLength="${param.n}" useUnicodeEllipsis="${false}" var="shortened"/>
shortened=[<%= shortened %>]
