/*
 * ObjectBox entity for a device record: identifier, name, machine id, type and user JID strings,
 * plus to-one relations to an Account and a UserInfo. The constructor builds both relation holders
 * against the Device_ relation info. getAccount and getUser read the relation target and pass it
 * through getModel, and the string getters pass fields through getSafeString. equals compares
 * saved ids first and otherwise deviceId.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

import app.exception.LookupException;

import app.device.DebugLog;

/**
 * ObjectBox data type for Device
 */
@Entity
public class Device extends BaseModel {

    private static final String TAG = "Device";

    private long id;

    private String deviceId;
    private String deviceName;
    private String machineId;
    private String deviceType;

    private String userJid;

    private ToOne<Account> accountData;

    private ToOne<UserInfo> userData;

    public Device() {
        super();
        // Creating the holders here means a new Device always has non-null relation fields until
        // setAccountData or setUserData replaces them.
        accountData = new ToOne<>(this, Device_.accountData);
        userData = new ToOne<>(this, Device_.userData);
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof Device)) return false;

        Device other = (Device) obj;

        // Only positive ids count as saved; if either id is 0, the comparison falls through to
        // deviceId.
        if (id > 0 && other.getId() > 0) {
            return id == other.getId();
        }

        String otherDeviceId = other.getDeviceId();
        // Uses the raw deviceId field rather than getDeviceId, so a null on either side gives
        // false instead of comparing safe-string values.
        if (otherDeviceId == null || deviceId == null) return false;

        return otherDeviceId.equals(deviceId);
    }

    public Account getAccount() {
        return getModel(accountData.getTarget());
    }

    public ToOne<Account> getAccountData() { return accountData; }

    public String getDeviceId() { return getSafeString(deviceId); }

    public String getDeviceName() { return getSafeString(deviceName); }

    public String getDeviceType() { return getSafeString(deviceType); }

    public long getId() { return id; }

    public String getMachineId() { return getSafeString(machineId); }

    public UserInfo getUser() { return getModel(userData.getTarget()); }

    public ToOne<UserInfo> getUserData() { return userData; }

    public String getUserJid() { return getSafeString(userJid); }

    /**
     * Returns true only when getUser returns a non-null UserInfo; a LookupException is logged and
     * counted as no user, so callers never see it.
     */
    public boolean hasUser() {
        UserInfo userInfo = null;
        try {
            userInfo = getUser();
        } catch (LookupException e) {
            DebugLog.logError();
        }
        return userInfo != null;
    }

    /**
     * Changes the target inside the existing holder, unlike setAccountData, which swaps the holder
     * itself.
     */
    public void setAccount(Account account) { accountData.setTarget(account); }

    public void setAccountData(ToOne<Account> account) { accountData = account; }

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }

    public void setId(long id) { this.id = id; }

    public void setMachineId(String machineId) { this.machineId = machineId; }

    public void setUser(UserInfo user) { this.userData.setTarget(user); }

    public void setUserData(ToOne<UserInfo> user) { this.userData = user; }

    public void setUserJid(String jid) { this.userJid = jid; }

    /**
     * ObjectBox sets this store reference on entities it reads or puts, and the ToOne relations
     * need it to load their targets; transient keeps it out of Java serialization.
     */
    public transient BoxStore __boxStore;
}
