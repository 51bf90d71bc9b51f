/*
 * Maps a ChecksumStatus to a stored string through getValue and restores it with
 * ChecksumStatus.fromValue when the property is read.
 */
package com.rensator.android.library.storage.converters;

import io.objectbox.converter.PropertyConverter;

import app.chat.enums.ChecksumStatus;

public class ChecksumStatusConverter implements PropertyConverter<ChecksumStatus, String> {
    @Override
    public ChecksumStatus convertToEntityProperty(String databaseValue) {
        return ChecksumStatus.fromValue(databaseValue);
    }
    
    @Override
    public String convertToDatabaseValue(ChecksumStatus entityProperty) {
        return entityProperty.getValue();
    }
}
