package atg.webui.taglib;

import atg.core.i18n.LocaleTools;
import atg.nucleus.Nucleus;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/** Registers the stand-in components that the general, markup and i18n pages use. */
public class GeneralComponents implements ServletContextListener {
  public void contextInitialized(ServletContextEvent pEvent) {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    nucleus.addComponent("/atg/core/i18n/LocaleTools", new LocaleTools());
    nucleus.addComponent("/test/Greeter", new Greeter());
  }

  /** A component for invoke and isAssignableFrom. */
  public static class Greeter {
    public String greet(String pName, Number pTimes) {
      return ("Hello " + pName + "! ").repeat(pTimes.intValue()).trim();
    }
  }
}
