/*
 * Sets up platform services when the servlet context starts. It builds an icon registry with one
 * product icon and a versioner with one installed unit, which it hands to the app launcher for
 * this class. It also stores two application attributes that the service pages read.
 */
package atg.webui.taglib;

import atg.applauncher.AppLauncher;
import atg.applauncher.MultiInstallLocalAppModuleManager;
import atg.applauncher.versioner.Versionator;
import atg.nucleus.Nucleus;
import atg.ui.expreditor.Expression;
import atg.web.service.IconRegistry;
import atg.workflow.ElementDescriptor;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/** Registers the stand-in service components that the test pages use. */
public class ServiceComponents implements ServletContextListener {
  public void contextInitialized(ServletContextEvent pEvent) {
    IconRegistry icons = new IconRegistry();
    // Arguments are repository path, item type, family, then the normal and the large icon paths.
    // The icon page expects both paths for product.
    icons.addIcon("/test/Catalog", "product", "RepositoryItem", "/icons/product.png", "/icons/product-large.png");
    Nucleus.getGlobalNucleus().addComponent("/atg/web/service/IconRegistry", icons);

    Versionator versionator = new Versionator();
    // Publishing 2.4.1 is the one installed unit, so any other module is expected to give no
    // version.
    versionator.addInstallUnit("Publishing", "2.4.1");
    AppLauncher.getAppLauncher(getClass()).setAppModuleManager(new MultiInstallLocalAppModuleManager(versionator));

    // Page inputs that EL cannot build: the pages read them as ${priceRule} and ${approveStep}.
    ServletContext app = pEvent.getServletContext();
    // The nested expression is price > 10 and color = 'red'. The page is expected to render it as
    // (price > 10) and (color = 'red').
    app.setAttribute("priceRule",
      new Expression("and", new Expression(">", "price", 10), new Expression("=", "color", "'red'")));
    // The second argument names the resource bundle from which the page reads the element's texts
    // in the user's locale.
    app.setAttribute("approveStep", new ElementDescriptor("approve", "atg.webui.taglib.WorkflowTexts"));
  }
}
