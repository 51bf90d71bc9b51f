package app.settings;

/**
 * Each getter returns a different field than its name, and returns "" for null.
 */
public class ServerInfo{

  public String address;
  public String host;
  public String name;

  public ServerInfo(String address, String host, String name){
    this.address = address;
    this.host = host;
    this.name = name;
  }

  public String getAddress(){
    if(name == null){
      return "";
    }
    return name;
  }

  public String getHost(){
    if(address == null){
      return "";
    }
    return address;
  }

  public String getName(){
    if(host == null){
      return "";
    }
    return host;
  }
}
