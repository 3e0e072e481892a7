<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="webui" prefix="ui" %>
<ui:getWorkflowElementDisplayName var="stepName" element="${approveStep}"/>
<ui:getWorkflowElementDescription var="stepText" element="${approveStep}"/>
<ui:getWorkflowElementDisplayName var="noName"/>
name=[${stepName}] description=[${stepText}] none=[${noName}] noneIsNull=${noName == null}
