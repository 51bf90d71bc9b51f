/*
 * Lets an EndToEndDeviceEvent property be kept as a string column: getValue when writing,
 * EndToEndDeviceEvent.fromValue when reading it back from the database.
 */
package com.rensator.android.library.storage.converters;

import io.objectbox.converter.PropertyConverter;

import app.chat.enums.EndToEndDeviceEvent;

public class DevicePayloadTypeConverter implements PropertyConverter<EndToEndDeviceEvent, String> {
    @Override
    public EndToEndDeviceEvent convertToEntityProperty(String databaseValue) {
        return EndToEndDeviceEvent.fromValue(databaseValue);
    }
    
    @Override
    public String convertToDatabaseValue(EndToEndDeviceEvent entityProperty) {
        return entityProperty.getValue();
    }
}
