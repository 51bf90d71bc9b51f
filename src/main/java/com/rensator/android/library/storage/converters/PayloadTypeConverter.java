/*
 * Maps a NotificationType to a string column through getValue and restores it with
 * NotificationType.fromValue when the entity is read from storage.
 */
package com.rensator.android.library.storage.converters;

import io.objectbox.converter.PropertyConverter;

import app.chat.enums.NotificationType;

public class PayloadTypeConverter implements PropertyConverter<NotificationType, String> {
    @Override
    public NotificationType convertToEntityProperty(String databaseValue) {
        return NotificationType.fromValue(databaseValue);
    }
    
    @Override
    public String convertToDatabaseValue(NotificationType entityProperty) {
        return entityProperty.getValue();
    }
}
