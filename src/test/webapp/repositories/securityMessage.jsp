<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ page import="atg.repository.RepositorySecurityException, atg.security.PermissionDeniedException, atg.security.SecurityException, atg.servlet.jsp.ContainerJspException" %>
<% request.setAttribute("denied", new ContainerJspException(new RuntimeException(
     new RepositorySecurityException(new PermissionDeniedException(request.getParameter("right"))))));
   request.setAttribute("locked", new RepositorySecurityException(new SecurityException("locked")));
   request.setAttribute("unknown", new RepositorySecurityException(new PermissionDeniedException("fly"))); %>
<ui:getSecurityExceptionMessage var="m1" exception="${denied}"/>
<ui:getSecurityExceptionMessage var="m2" exception="${locked}"/>
denied=${m1} locked=${m2}
<c:catch var="err"><ui:getSecurityExceptionMessage var="m3" exception="${unknown}"/></c:catch>unknown=${err.rootCause.message}
