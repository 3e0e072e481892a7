<%@ taglib uri="webui" prefix="ui" %>
<ui:makeList var="left"><ui:listItem value="a"/><ui:listItem value="b"/><ui:listItem value="a"/></ui:makeList>
<ui:makeList var="right"><ui:listItem value="a"/><ui:listItem value="c"/></ui:makeList>
<ui:getIntersection collection1="${left}" collection2="${right}" var="common"/>
<ui:getIntersection collection1="${left}" collection2="${null}" var="noneInCommon"/>
intersection=${common} withNull=${noneInCommon}
<jsp:useBean id="current" class="java.util.HashSet"/>
<ui:invoke bean="${current}" method="add"><ui:parameter type="java.lang.Object" value="x"/></ui:invoke>
<ui:makeList var="newItems"><ui:listItem value="y"/><ui:listItem value="x"/></ui:makeList>
<ui:addItemsToSet currentSet="${current}" newItems="${newItems}" var="merged"/>
merged=${merged} current=${current}
