// Stand-in for the platform's request pipeline: wraps each request as the current Dynamo request.
package atg.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class DynamoFilter implements Filter {
  public void doFilter(ServletRequest pRequest, ServletResponse pResponse, FilterChain pChain)
    throws IOException, ServletException {
    DynamoHttpServletRequest request = new DynamoHttpServletRequest((HttpServletRequest) pRequest);
    ServletUtil.sCurrentRequest.set(request);
    try {
      pChain.doFilter(request, pResponse);
    }
    finally {
      ServletUtil.sCurrentRequest.remove();
    }
  }
}
