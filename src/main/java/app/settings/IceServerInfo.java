package app.settings;

/**
 * One ICE server address with its username and credential; each getter returns "" for null.
 */
public class IceServerInfo{

  /**
   * The public fields can be read directly, which skips the getters' "" for null.
   */
  public String url;
  public String username;
  public String credential;

  /**
   * Arguments are stored as given, null included.
   */
  public IceServerInfo(String url, String username, String credential){
    this.url = url;
    this.username = username;
    this.credential = credential;
  }

  public String getCredential(){
    if(credential == null){
      return "";
    }
    return credential;
  }

  public String getUrl(){
    if(url == null){
      return "";
    }
    return url;
  }

  public String getUsername(){
    if(username == null){
      return "";
    }
    return username;
  }
}
