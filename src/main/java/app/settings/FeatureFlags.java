package app.settings;

/**
 * Both flags default to false until set.
 */
public class FeatureFlags{

  public boolean enabled;
  public boolean premium;

  public boolean isEnabled(){
    return enabled;
  }

  public boolean isPremium(){
    return premium;
  }

  public void setEnabled(boolean enabled){
    this.enabled = enabled;
  }

  public void setPremium(boolean premium){
    this.premium = premium;
  }
}
