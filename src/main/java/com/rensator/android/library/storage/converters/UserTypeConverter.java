/*
 * Stores a ContactScope as the string returned by getValue and rebuilds the enum from a stored
 * string with ContactScope.fromValue.
 */
package com.rensator.android.library.storage.converters;

import io.objectbox.converter.PropertyConverter;

import app.chat.enums.ContactScope;

public class UserTypeConverter implements PropertyConverter<ContactScope, String> {
    @Override
    public ContactScope convertToEntityProperty(String databaseValue) {
        return ContactScope.fromValue(databaseValue);
    }
    
    @Override
    public String convertToDatabaseValue(ContactScope entityProperty) {
        return entityProperty.getValue();
    }
}
