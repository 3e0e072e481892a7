package atg.webui.taglib;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.web.WebUIResources;
import atg.web.tagsupport.PageVariableTagSupport;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Invokes a method on a bean or Nucleus component and stores the result
 * in a page variable.
 * 
 * Body Content:
 *    JSP
 *
 *
 * @version $Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/InvokeTag.java#3 $
 */
public class InvokeTag extends PageVariableTagSupport implements ParameterList {
  //---------------------------------------------------------------------------
  // Constants
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/InvokeTag.java#3 $$Change: 1174377 $";

  public final static String TAG_NAME = "invoke";

  /** Class name of variable value type after evaluation of this tag */
  public static final String RETURN_TYPE = Object.class.getName(); 

  //---------------------------------------------------------------------------
  // Fields
  //--Private----------------------------------------------------------------
  /** 
   * Used to build Vector of parameters that relate to the method to be invoked.  
   **/
  private Vector mParameters = new Vector ();
  //---------------------------------------------------------------------------
  // Properties
  //--Public-----------------------------------------------------------------
  /** The object to be invoked */
  private Object mBean;
  public void setBean (Object pBean) {
    mBean = pBean; }
  public Object getBean () {
    return mBean;
  }

  /** A path to the object to be invoked */
  private String mComponentPath;
  public void setComponentPath (String pComponentPath) {
    mComponentPath = pComponentPath; }
  public String getComponentPath () {
    return mComponentPath;
  }

  /** The name of the method to be invoked */
  private String mMethod;
  public void setMethod (String pMethod) {
    mMethod = pMethod; }
  public String getMethod () {
    return mMethod; }

  //---------------------------------------------------------------------------
  // Methods - Tag Interface
  //---------------------------------------------------------------------------

  /**
   * Initialize set of parameters
   **/
  public int doStartTag() throws JspException {
    // The list is cleared at every start so parameters from an earlier use of this handler are not
    // passed again. Nested parameter tags fill it while the body runs, before doEndTag reads it.
    mParameters.clear();
    // The body must be evaluated, because that is when nested tags call addParameter.
    return EVAL_BODY_INCLUDE;
  }

  
  /**
   * Invoke method.
   **/
  public int doEndTag() throws JspException {
    try {
      DynamoHttpServletRequest request = ServletUtil.getDynamoRequest (pageContext.getRequest ());
      Object bean = getBean ();

      // Resolve the component path, if necessary
      if (bean == null) {
        // A bean given directly takes precedence, and the component path is resolved only when no
        // bean is set. Having neither, or a path that resolves to null, is an error.
        String componentPath = getComponentPath ();
        if (componentPath == null) {
          String msg = WebUIResources.format ("invokeTag.error.needBeanOrComponentPath", request);
          throw new ContainerJspException (msg);
        }
        else {
          bean = request.resolveName (componentPath);
          if (bean == null) {
            String msg = WebUIResources.format ("invokeTag.error.invalidComponentPath", componentPath, request);
            throw new ContainerJspException (msg);
          } 
        }
      }

      String method = getMethod ();
      ///////////////////////////////////////////////
      // Create the class types array and value array
      Vector classes = new Vector ();
      Vector values = new Vector ();

      Iterator iter = mParameters.iterator();
      while ( iter.hasNext () ) {
        Parameter parameter = (Parameter)iter.next();
        String type = parameter.type;
        Object value = parameter.value;
        Class cl = null;
        if ( type != null ) {
          // An explicit type is loaded with Class.forName, so it must be a fully qualified class
          // name, such as java.lang.String.
          try {
            cl = Class.forName( type );
          } catch (ClassNotFoundException e) {
            String msg = WebUIResources.format ("invokeTag.error.invalidParameterType", type, request);
            throw new ContainerJspException (msg);
          }
        }
        else {
          // With no type given, the runtime class of the value is used to look up the method. A null
          // value has no class, and matches any parameter that is not primitive.
          cl = (value != null) ? value.getClass() : null;
        }
        classes.add(cl);
        values.add(value);
      }

      // Parameters keep the order in which nested tags added them, and classArray and valueArray
      // stay index-aligned, so that order is the argument order.
      Class[] classArray = new Class[classes.size()];
      classes.copyInto(classArray);
      Object[] valueArray = new Object[values.size()];
      values.copyInto(valueArray);

      ///////////////////////////////////////////////
      // Now invoke the actual method to set the variable
      Class cl = bean.getClass ();
      Method m = null;
      try {
        // An exact match on the parameter types is tried first. After that, any public method with
        // a compatible signature is accepted, so a subclass value can match a supertype parameter.
        m = findMethod (cl, method, classArray);
      }
      catch (NoSuchMethodException e) {
        String msg = WebUIResources.format ("invokeTag.error.invalidMethodName", e.getMessage(), request);
        throw new ContainerJspException (msg);
      }
      // Reflection wraps an exception thrown by the invoked method in InvocationTargetException,
      // and the catch below wraps that again as a ContainerJspException.
      Object result = m.invoke (bean, valueArray);

      ///////////////////////////////////////////////
      // Always set the page variable. Doesn't hurt if there is no result
      setPageVariable (result);

      return EVAL_PAGE;
    }
    catch (Exception exc) {
      // Every failure, including the tag's own ContainerJspExceptions, reaches the page wrapped in
      // a ContainerJspException.
      throw new ContainerJspException (exc);
    }
  }

  /**
   * Reset attribute values
   **/
  public void release () {
    super.release ();
    setBean (null);
    setComponentPath (null);
    setMethod (null);
    // Clearing here keeps parameters from one use from reaching the next use of a reused handler.
    mParameters.clear ();
  }

  /**
   * Return the method on the specified class, checking to see if the candidate
   * parameter types can match the parameters on any of the available methods by
   * testing assignability.
   **/
  private static Method findMethod (Class pClass, String pMethodName, Class[] pParameterTypes) 
    throws NoSuchMethodException 
  {
    // The exception from the exact lookup is kept so that, if no compatible method is found
    // either, the caller gets that original message.
    NoSuchMethodException e = null;
    try {
      return pClass.getMethod (pMethodName, pParameterTypes);
    }
    catch (NoSuchMethodException nsme) {
      e = nsme;
    }
    
    int numParameters = pParameterTypes.length;
    // getMethods returns only public methods, inherited ones included, in no particular order.
    // When several overloads accept the arguments, the first one seen is used.
    Method[] methods = pClass.getMethods ();
    for (int i = 0; i < methods.length; i++) {
      Method m = methods[i];
      if (m.getName ().equals (pMethodName)) {
        // compare parameters
        Class[] parameterTypes = m.getParameterTypes ();
        if (parameterTypes.length == numParameters) {
          boolean match = true;
          for (int j = 0; match && (j < numParameters); j++) {
            // A primitive parameter never matches here, because a primitive class is not
            // assignable from its wrapper class, for example int from Integer.
            if ((pParameterTypes[j] == null) ? parameterTypes[j].isPrimitive ()
                : !parameterTypes[j].isAssignableFrom (pParameterTypes[j])) {
                match = false;
            }
          }
          if (match) return m;
        }
      }
    }

    throw e;
  }

  //---------------------------------------------------------------------------
  // Methods - ParameterList Interface
  //---------------------------------------------------------------------------
    // Method declared in the ParameterList interface.
  public void addParameter (String pType, Object pValue) {
    // Nested tags call this during the body, and the order of the calls becomes the argument
    // order.
    mParameters.add (new Parameter (pType, pValue));
  }


  //---------------------------------------------------------------------------
  // Inner Classes - 
  //---------------------------------------------------------------------------
  private class Parameter {
    public Parameter (String pType, Object pValue) {
      type = pType;
      value = pValue;
    }
    public String type;
    public Object value;
  }


  ///////////////////////////////////////////////////////////////////////////////
  // Utility method for deriving static info from tag
  //---------------------------------------------------------------------------
  public static class TEI extends PageVariableTagSupport.TEI
  {
    protected String getIdType (TagData pData)
    {
      return RETURN_TYPE;
    }

    protected String getTagName () {
      return TAG_NAME;
    }

    protected boolean isRequired () {
      return false;
    }
  }


}
