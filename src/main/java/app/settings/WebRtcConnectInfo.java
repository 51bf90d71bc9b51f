package app.settings;

/**
 * What the server hands out to join a conference room: its token and uuid, and the video settings
 * for a mixed and for a separate stream, with defaults filled in by the constructor.
 */
public class WebRtcConnectInfo{

  /**
   * roomToken and roomUuid stay null until set.
   */
  public String roomToken;
  public String roomUuid;
  public int framerate;
  public int separateFramerate;
  public int resolution;
  public int separateResolution;
  public int bitrate;
  public int separateBitrate;

  /**
   * These defaults stay until a setter or a direct write replaces them. The separate stream gets a
   * higher resolution and bitrate than the mixed one.
   */
  public WebRtcConnectInfo(){
    this.framerate = 24;
    this.separateFramerate = 24;
    this.resolution = 480;
    this.separateResolution = 1080;
    this.bitrate = 2000;
    this.separateBitrate = 5000;
  }

  public int getFramerate(){
    return framerate;
  }

  public int getBitrate(){
    return bitrate;
  }

  public String getRoomUuid(){
    return roomUuid;
  }

  public int getSeparateFramerate(){
    return separateFramerate;
  }

  public int getSeparateBitrate(){
    return separateBitrate;
  }

  public int getSeparateResolution(){
    return separateResolution;
  }

  public String getRoomToken(){
    return roomToken;
  }

  public int getResolution(){
    return resolution;
  }

  public void setFramerate(int framerate){
    this.framerate = framerate;
  }

  public void setBitrate(int bitrate){
    this.bitrate = bitrate;
  }

  public void setRoomUuid(String roomUuid){
    this.roomUuid = roomUuid;
  }

  public void setSeparateFramerate(int separateFramerate){
    this.separateFramerate = separateFramerate;
  }

  public void setSeparateBitrate(int separateBitrate){
    this.separateBitrate = separateBitrate;
  }

  public void setSeparateResolution(int separateResolution){
    this.separateResolution = separateResolution;
  }

  public void setRoomToken(String roomToken){
    this.roomToken = roomToken;
  }

  public void setResolution(int resolution){
    this.resolution = resolution;
  }
}
