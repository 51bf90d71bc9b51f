package app.settings;

/**
 * One recipient device's entry of an end-to-end message: the recipient (for), its device, the
 * encrypted body and the key bundle's keys; every field may be null until set.
 */
public class CryptoMessage{

  /**
   * Named forJid because "for" is a Java keyword. The fields are public as well as having
   * accessors, so writes may bypass the setters.
   */
  public String forJid;
  public String deviceId;
  public String body;
  public String identityKey;
  public String ratchetKey;
  public String oneTimePreKey;

  public String getBody(){
    return body;
  }

  public String getDeviceId(){
    return deviceId;
  }

  public String getIdentityKey(){
    return identityKey;
  }

  public String getOneTimePreKey(){
    return oneTimePreKey;
  }

  public String getRatchetKey(){
    return ratchetKey;
  }

  public String getForJid(){
    return forJid;
  }

  public void setBody(String body){
    this.body = body;
  }

  public void setDeviceId(String deviceId){
    this.deviceId = deviceId;
  }

  public void setIdentityKey(String identityKey){
    this.identityKey = identityKey;
  }

  public void setOneTimePreKey(String oneTimePreKey){
    this.oneTimePreKey = oneTimePreKey;
  }


  public void setRatchetKey(String ratchetKey){
    this.ratchetKey = ratchetKey;
  }

  public void setForJid(String forJid){
    this.forJid = forJid;
  }
}
