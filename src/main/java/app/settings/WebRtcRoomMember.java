package app.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A member of a conference room with the media flags of each of their streams by stream id; the
 * map is created on first putStream, so reads must allow it to be null.
 */
public class WebRtcRoomMember{

  public String userId;
  public String memberId;
  public Map<String, StreamMediaFlags> streams;

  public void putStream(String key, StreamMediaFlags stream){
    if(streams == null){
      streams = new HashMap<>();
    }
    // A second put under the same key replaces the earlier flags.
    streams.put(key, stream);
  }

  /**
   * Returns "" for null, so callers can compare without a null check.
   */
  public String getUserId(){
    if(userId == null){
      return "";
    }
    return userId;
  }

  public StreamMediaFlags getStream(String key){
    // Null both when no stream was ever put and when the key is unknown.
    if(streams == null){
      return null;
    }
    return streams.get(key);
  }

  /**
   * Returns a new list each time, in HashMap order, which is not stable.
   */
  public List<String> getStreamIds(){
    if(streams == null){
      return new ArrayList<>();
    }
    return new ArrayList<>(streams.keySet());
  }

  public void setMemberId(String memberId){
    this.memberId = memberId;
  }

  public void setUserId(String userId){
    this.userId = userId;
  }
}
