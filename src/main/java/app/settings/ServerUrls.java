package app.settings;

/**
 * Plain holder of endpoint URLs; every field may be null until set, and no format is checked.
 */
public class ServerUrls{

  public String baseUrl;
  public String loginUrl;
  public String signupUrl;
  public String uploadUrl;
  public String downloadUrl;
  public String websocketUrl;

  public String getSignupUrl(){
    return signupUrl;
  }

  public String getLoginUrl(){
    return loginUrl;
  }

  public String getUploadUrl(){
    return uploadUrl;
  }

  public String getWebsocketUrl(){
    return websocketUrl;
  }

  public String getDownloadUrl(){
    return downloadUrl;
  }

  public String getBaseUrl(){
    return baseUrl;
  }

  public void setSignupUrl(String signupUrl){
    this.signupUrl = signupUrl;
  }

  public void setLoginUrl(String loginUrl){
    this.loginUrl = loginUrl;
  }

  public void setUploadUrl(String uploadUrl){
    this.uploadUrl = uploadUrl;
  }

  public void setWebsocketUrl(String websocketUrl){
    this.websocketUrl = websocketUrl;
  }


  public void setDownloadUrl(String downloadUrl){
    this.downloadUrl = downloadUrl;
  }

  public void setBaseUrl(String baseUrl){
    this.baseUrl = baseUrl;
  }
}
