package app.settings;

/**
 * Plain holder of build descriptors; there are no getters, so the public fields are read directly.
 */
public class BuildInfo{

  public String appName;
  public String packageName;
  public String versionName;
  public String buildType;
  public String flavor;
  public String channel;

  public void setPackageName(String packageName){
    this.packageName = packageName;
  }

  public void setVersionName(String versionName){
    this.versionName = versionName;
  }

  public void setChannel(String channel){
    this.channel = channel;
  }

  public void setBuildType(String buildType){
    this.buildType = buildType;
  }

  public void setFlavor(String flavor){
    this.flavor = flavor;
  }

  public void setAppName(String appName){
    this.appName = appName;
  }
}
