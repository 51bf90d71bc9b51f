package app.settings;

/**
 * Both flags default to false until set.
 */
public class StreamMediaFlags{

  /**
   * One stream's flags, stored under its stream key by WebRtcRoomMember.putStream.
   */
  public boolean audioEnabled;
  public boolean videoEnabled;

  public boolean isAudioEnabled(){
    return audioEnabled;
  }

  public boolean isVideoEnabled(){
    return videoEnabled;
  }

  public void setAudioEnabled(boolean audioEnabled){
    this.audioEnabled = audioEnabled;
  }

  public void setVideoEnabled(boolean videoEnabled){
    this.videoEnabled = videoEnabled;
  }
}
