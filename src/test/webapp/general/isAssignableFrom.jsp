<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ui:isAssignableFrom className="${param.className}" instanceOfClassName="java.util.List" var="isList">[list body]</ui:isAssignableFrom>
isList=${isList}
<ui:isAssignableFrom nucleusPath="/test/Greeter" instanceOfClassName="java.util.List" var="greeterIsList">[greeter body]</ui:isAssignableFrom>
greeterIsList=${greeterIsList}
<ui:isAssignableFrom nucleusPath="/test/Greeter" instanceOfClassName="java.lang.Object" var="greeterIsObject">[object body]</ui:isAssignableFrom>
<c:catch var="noClass"><ui:isAssignableFrom className="no.such.Type" instanceOfClassName="java.util.List" var="unknown"/></c:catch>
noClass=${noClass.message}
