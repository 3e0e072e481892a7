<%@ taglib uri="webui" prefix="ui" %>
<ui:makeList var="abc"><ui:listItem value="a"/><ui:listItem value="b"/><ui:listItem value="c"/></ui:makeList>
<ui:makeList var="withNull"><ui:listItem value="a"/><ui:listItem value="null"/></ui:makeList>
<ui:collectionPropertySize collection="${abc}" map="${param}" var="collectionSize"/>
<ui:collectionPropertySize collection="${withNull}" var="nullCollectionSize"/>
<ui:collectionPropertySize map="${param}" array="${paramValues.v}" var="mapSize"/>
<ui:collectionPropertySize array="${paramValues.v}" var="arraySize"/>
<ui:collectionPropertySize var="noneSize"/>
sizes=${collectionSize},${nullCollectionSize},${mapSize},${arraySize},${noneSize}
