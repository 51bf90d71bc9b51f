package app.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * A conference room as the server lists it, with its members in order; the list is null until the
 * first addMember.
 */
public class WebRtcRoom{

  public String roomId;
  public String uuid;
  /**
   * Null until the first addMember, and there is no getter, so readers of the field must check for
   * null.
   */
  public List<WebRtcRoomMember> members;
  public boolean hasViews;

  public WebRtcRoom(){
    this.hasViews = false;
  }

  public void addMember(WebRtcRoomMember member){
    if(members == null){
      members = new ArrayList<>();
    }
    members.add(member);
  }

  public boolean hasViews(){
    return hasViews;
  }

  public void setHasViews(boolean hasViews){
    this.hasViews = hasViews;
  }

  public void setRoomId(String roomId){
    this.roomId = roomId;
  }

  public void setUuid(String uuid){
    this.uuid = uuid;
  }

}
