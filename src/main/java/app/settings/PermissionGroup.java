/*
 * Maps a chat feature to the runtime permissions it needs, chosen once in the constructor. Callers
 * work through that list one entry at a time: firstPermission reads the head and removePermission
 * takes an entry out. Equality compares only the feature, so a group whose list has been partly
 * emptied still equals a fresh group for the same feature.
 */
package app.settings;

import java.util.LinkedList;

import app.chat.enums.ChatActionType;
import app.chat.enums.PermissionType;

public class PermissionGroup{

  public ChatActionType feature;
  /**
   * Kept in the constructor's add order, which decides which permission firstPermission returns
   * next.
   */
  public LinkedList<PermissionType> permissions;

  public PermissionGroup(ChatActionType feature){

    this.feature = feature;
    permissions = new LinkedList<>();

    // A feature with no branch below gets an empty list, so firstPermission returns null straight
    // away. LOCATION and BLUETOOTH_SCAN_DEVICES share the same two location permissions.
    if(feature == ChatActionType.LOCATION || feature == ChatActionType.BLUETOOTH_SCAN_DEVICES){
      permissions.add(PermissionType.ACCESS_COARSE_LOCATION);
      permissions.add(PermissionType.ACCESS_FINE_LOCATION);
    }else if(feature == ChatActionType.VOICE_RECORDER){
      permissions.add(PermissionType.RECORD_AUDIO);
      permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
      permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
    }else if(feature == ChatActionType.TAKE_PHOTO_ATTACHMENT){
      permissions.add(PermissionType.CAMERA);
      permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
      permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
    }else if(feature == ChatActionType.TAKE_VIDEO_ATTACHMENT){
      permissions.add(PermissionType.CAMERA);
      permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
      permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
    }else if(feature == ChatActionType.DOWNLOAD_ATTACHMENT){
      permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
      permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
    }else if(feature == ChatActionType.DECRYPT_ATTACHMENT){
      permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
      permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
    }else if(feature == ChatActionType.PICK_GALLERY_ATTACHMENT){
      permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
      permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
    }else if(feature == ChatActionType.PICK_PROFILE_PHOTO){
      permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
      permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
    }else if(feature == ChatActionType.SHARE_ATTACHMENT){
      permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
      permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
    }else if(feature == ChatActionType.PICK_FILE_ATTACHMENT){
      permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
      permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
    }else if(feature == ChatActionType.DOWNLOAD_CHAT){
      permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
      permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
    }else if(feature == ChatActionType.START_CALL){
      permissions.add(PermissionType.CAMERA);
      permissions.add(PermissionType.RECORD_AUDIO);
      permissions.add(PermissionType.READ_PHONE_STATE);
    }else if(feature == ChatActionType.READ_CONTACTS){
      permissions.add(PermissionType.READ_CONTACTS);
    }else if(feature == ChatActionType.SCAN_QR_CODE){
      permissions.add(PermissionType.CAMERA);
    }else if(feature == ChatActionType.FINGERPRINT){
      permissions.add(PermissionType.USE_FINGERPRINT);
    }
  }

  public ChatActionType getFeature(){
    return feature;
  }

  /**
   * Returns null both for a feature with no permissions and once every permission has been
   * removed.
   */
  public PermissionType firstPermission(){
    if(!permissions.isEmpty()){
      return permissions.getFirst();
    }
    return null;
  }

  public void removePermission(PermissionType permission){
    // Removes the first matching entry and ignores a permission that is not in the list. No branch
    // above adds a permission twice, so one call clears it.
    permissions.remove(permission);
  }

  @Override
  public boolean equals(Object object){
    if(object instanceof PermissionGroup){
      PermissionGroup permissionGroup = (PermissionGroup) object;
      return feature == permissionGroup.feature;
    }
    return super.equals(object);
  }
}
