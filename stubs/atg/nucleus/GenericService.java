// Stand-in for the platform's GenericService: a component that knows its Nucleus path.
package atg.nucleus;

public class GenericService {
  private String mAbsoluteName;

  public String getAbsoluteName() {
    return mAbsoluteName;
  }

  void setAbsoluteName(String pAbsoluteName) {
    mAbsoluteName = pAbsoluteName;
  }
}
