<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ui:performTreeAction tree="/test/tree/TreeState" action="select" nodeId="${param.selected}"/>
<ui:getBestParent tree="/test/tree/TreeState" childType="${param.type}" var="best"/>
best=${best}
