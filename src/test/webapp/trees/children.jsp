<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:catch var="err"><ui:getTreeChildren tree="${param.tree}" nodeId="${param.node}" var="kids"/></c:catch>
children=${kids} ${err.message}
