package atg.webui.taglib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * Embedded Tomcat serving src/test/webapp, whose pages load the tag library through its TLD on
 * the class path. Its main serves the pages on port 8080.
 */
public class TomcatServer {
  private static TomcatServer sShared;
  private final Tomcat mTomcat = new Tomcat();

  public TomcatServer(int pPort) throws Exception {
    mTomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
    mTomcat.setPort(pPort);
    mTomcat.getConnector();
    Context context = mTomcat.addWebapp("", new File("src/test/webapp").getAbsolutePath());
    ((StandardJarScanner) context.getJarScanner()).setScanAllDirectories(true);
    // under exec:java the class path is this class's loader, not the system one
    context.setParentClassLoader(TomcatServer.class.getClassLoader());
    mTomcat.start();
  }

  /** One server for all tests, on a free port. */
  public static synchronized TomcatServer shared() throws Exception {
    if (sShared == null) sShared = new TomcatServer(0);
    return sShared;
  }

  public static void main(String[] pArgs) throws Exception {
    new TomcatServer(8080).mTomcat.getServer().await();
  }

  /** The page's text as an English-speaking (en-US) user sees it. */
  public String get(String pPath) throws Exception {
    return get(pPath, "en-US");
  }

  /** The page's text, or the error report when the page fails. */
  public String get(String pPath, String pAcceptLanguage) throws Exception {
    int port = mTomcat.getConnector().getLocalPort();
    HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + pPath).openConnection();
    c.setRequestProperty("Accept-Language", pAcceptLanguage);
    try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      in.transferTo(out);
      return out.toString(StandardCharsets.UTF_8);
    }
  }
}
