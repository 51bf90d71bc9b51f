/*
 * Saves a FlagState as the string returned by getValue and rebuilds the enum from a stored string
 * with FlagState.fromValue.
 */
package com.rensator.android.library.storage.converters;

import io.objectbox.converter.PropertyConverter;

import app.chat.enums.FlagState;

public class FlagTypeConverter implements PropertyConverter<FlagState, String> {
    @Override
    public FlagState convertToEntityProperty(String databaseValue) {
        return FlagState.fromValue(databaseValue);
    }
    
    @Override
    public String convertToDatabaseValue(FlagState entityProperty) {
        return entityProperty.getValue();
    }
}
