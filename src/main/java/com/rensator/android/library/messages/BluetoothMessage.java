/*
 * Describes a Bluetooth event, from the adapter turning on or off to GATT connection, service
 * discovery and characteristic, descriptor or signal-strength reads and writes. Its constructors
 * fill progressively more of address, service, characteristic and descriptor, leaving the rest
 * null. A value passed in is kept only if it is an Integer, and every instance shares one type
 * tag.
 */
package com.rensator.android.library.messages;

import java.util.UUID;

public class BluetoothMessage extends BaseMessage {

    // Event types
    public enum EventType {
        BLUETOOTH_ENABLED, BLUETOOTH_DISABLED,
        SERVICES_DISCOVERED,
        GATT_CONNECTED, GATT_DISCONNECTED,
        READ_CHARACTERISTIC, WRITTEN_CHARACTERISTIC, CHANGED_CHARACTERISTIC,
        READ_DESCRIPTOR, WRITTEN_DESCRIPTOR, READ_RSSI
    }

    private static final EventMessageType eventMessageType = new EventMessageType(BluetoothMessage.class.getSimpleName());

    private String address;
    private UUID service;
    private UUID characteristic;
    private UUID descriptor;

    /**
     * Stays null unless the constructor's value argument was an Integer.
     */
    private Integer integerValue;

    private EventType eventType;

    /**
     * Only the event type is set; address and all UUIDs stay null.
     */
    public BluetoothMessage(EventType eventType) {
        this.eventType = eventType;
    }

    public BluetoothMessage(String address, EventType eventType) {
        this.address = address;
        this.eventType = eventType;
    }

    /**
     * Sets address and value but leaves service, characteristic and descriptor null.
     */
    public BluetoothMessage(String address, Object value, EventType eventType) {
        this.address = address;
        this.eventType = eventType;
        setValue(value);
    }

    public BluetoothMessage(String address, UUID service, UUID characteristic, Object value, EventType eventType) {
        this.address = address;
        this.service = service;
        this.characteristic = characteristic;
        this.eventType = eventType;
        setValue(value);
    }

    /**
     * The only constructor that sets a descriptor UUID.
     */
    public BluetoothMessage(String address, UUID service, UUID characteristic, UUID descriptor, Object value, EventType eventType) {
        this.address = address;
        this.service = service;
        this.characteristic = characteristic;
        this.descriptor = descriptor;
        this.eventType = eventType;
        setValue(value);
    }

    /**
     * Non-Integer values, including null or a byte array, are dropped: passing 42 stores 42,
     * passing "42" leaves integerValue null.
     */
    private void setValue(Object value) {
        if (value instanceof Integer) {
            this.integerValue = (Integer) value;
        }
    }

    public static EventMessageType getType() { return eventMessageType; }

    public String getAddress() { return address; }

    public UUID getCharacteristic() { return characteristic; }

    public UUID getDescriptor() { return descriptor; }

    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    public EventType getEventType() { return eventType; }

    public Integer getIntegerValue() { return integerValue; }

    public UUID getService() { return service; }

    @Override
    public String toString() {
        // Prints only the event type, e.g. BluetoothMessage: GATT_CONNECTED; address and UUIDs are
        // left out.
        if(eventType != null)
            return BluetoothMessage.class.getSimpleName() + ": " + eventType;
        else
            return super.toString();
    }

    // Listener
    public interface BluetoothListener extends MessageListener {
        void onEvent(BluetoothMessage msg);
    }
}
