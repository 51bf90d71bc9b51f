/*
 * Keeps a PresenceStatus as the string from getValue and converts a stored string back into the
 * enum with PresenceStatus.fromValue when loading.
 */
package com.rensator.android.library.storage.converters;

import io.objectbox.converter.PropertyConverter;

import app.chat.enums.PresenceStatus;

public class UserStatusTypeConverter implements PropertyConverter<PresenceStatus, String> {
    @Override
    public PresenceStatus convertToEntityProperty(String databaseValue) {
        return PresenceStatus.fromValue(databaseValue);
    }
    
    @Override
    public String convertToDatabaseValue(PresenceStatus entityProperty) {
        return entityProperty.getValue();
    }
}
