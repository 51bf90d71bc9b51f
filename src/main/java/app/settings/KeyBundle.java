package app.settings;

/**
 * A device's key bundle as the server hands it out; there are no getters, so the public fields are
 * read directly.
 */
public class KeyBundle{

  /**
   * Every field is null until its setter or a direct write sets it; userJid and deviceId name
   * whose bundle this is.
   */
  public String userJid;
  public String deviceId;
  public String identityKey;
  public String signedPreKey;
  public String signedPreKeySignature;
  public String oneTimePreKey;

  public void setDeviceId(String deviceId){
    this.deviceId = deviceId;
  }

  public void setIdentityKey(String identityKey){
    this.identityKey = identityKey;
  }

  public void setOneTimePreKey(String oneTimePreKey){
    this.oneTimePreKey = oneTimePreKey;
  }

  public void setSignedPreKey(String signedPreKey){
    this.signedPreKey = signedPreKey;
  }

  public void setSignedPreKeySignature(String signedPreKeySignature){
    this.signedPreKeySignature = signedPreKeySignature;
  }

  public void setUserJid(String userJid){
    this.userJid = userJid;
  }
}
