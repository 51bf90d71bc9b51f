package app.settings;

/**
 * Network settings with defaults filled in by the constructor; units are not fixed here.
 */
public class NetworkConfig{

  public String baseHost;
  public String proxyHost;
  public int connectTimeout;
  public int readTimeout;
  public int smallImageSize;
  public int largeImageSize;
  public int pollInterval;
  public int retryDelay;

  public NetworkConfig(){
    this.connectTimeout = 24;
    this.readTimeout = 24;
    this.smallImageSize = 480;
    this.largeImageSize = 1080;
    this.pollInterval = 2000;
    this.retryDelay = 5000;
  }

  public int getConnectTimeout(){
    return connectTimeout;
  }

  public int getPollInterval(){
    return pollInterval;
  }

  public String getProxyHost(){
    return proxyHost;
  }

  public int getReadTimeout(){
    return readTimeout;
  }

  public int getRetryDelay(){
    return retryDelay;
  }

  public int getLargeImageSize(){
    return largeImageSize;
  }

  public String getBaseHost(){
    return baseHost;
  }

  public int getSmallImageSize(){
    return smallImageSize;
  }

  public void setConnectTimeout(int connectTimeout){
    this.connectTimeout = connectTimeout;
  }

  public void setPollInterval(int pollInterval){
    this.pollInterval = pollInterval;
  }

  public void setProxyHost(String proxyHost){
    this.proxyHost = proxyHost;
  }

  public void setReadTimeout(int readTimeout){
    this.readTimeout = readTimeout;
  }

  public void setRetryDelay(int retryDelay){
    this.retryDelay = retryDelay;
  }

  public void setLargeImageSize(int largeImageSize){
    this.largeImageSize = largeImageSize;
  }

  public void setBaseHost(String baseHost){
    this.baseHost = baseHost;
  }

  public void setSmallImageSize(int smallImageSize){
    this.smallImageSize = smallImageSize;
  }
}
