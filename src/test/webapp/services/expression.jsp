<%@ taglib uri="webui" prefix="ui" %>
<ui:renderExpression var="rule" expression="${priceRule}"/>
<ui:renderExpression var="noRule"/>
rule=[${rule}] none=[${noRule}]
