<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ui:getPossibleParentTypes tree="/test/tree/TreeState" type="category" var="types"/>
types=${types}
