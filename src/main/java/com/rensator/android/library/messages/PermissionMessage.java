/*
 * Reports the result of a permission request tied to a ChatActionType. The constructor used
 * decides the outcome: the one-argument form marks it granted, and the two-argument form records
 * the denied permission name and marks it not granted.
 */
package com.rensator.android.library.messages;

import app.chat.enums.ChatActionType;

public class PermissionMessage extends BaseMessage {

    public interface PermissionListener extends BaseMessage.MessageListener {
        void onEvent(PermissionMessage message);
    }

    private static final EventMessageType eventMessageType = new EventMessageType(PermissionMessage.class.getSimpleName());
    public static EventMessageType getType(){ return eventMessageType; }
    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    private ChatActionType permissionRequestType;
    private String deniedPermission;
    /**
     * Only the constructors set this, so it is false only when the two-argument constructor was
     * used.
     */
    private boolean granted;

    public PermissionMessage(ChatActionType permissionRequestType){
        this.permissionRequestType = permissionRequestType;
        this.granted = true;
    }

    public PermissionMessage(ChatActionType permissionRequestType, String deniedPermission){
        this.permissionRequestType = permissionRequestType;
        this.deniedPermission = deniedPermission;
        this.granted = false;
    }

    public String getDeniedPermission() {
        return deniedPermission;
    }

    public ChatActionType getPermissionRequestType() {
        return permissionRequestType;
    }

    public boolean isGranted() {
        return granted;
    }

    @Override
    public String toString(){
        // The output leaves out the denied permission name. For example, a denial prints
        // "PermissionMessage: <type> Granted: false".
        if(permissionRequestType != null){
            return PermissionMessage.class.getSimpleName()+": "+permissionRequestType+" Granted: "+granted;
        }
        else {
            return super.toString();
        }
    }
}
