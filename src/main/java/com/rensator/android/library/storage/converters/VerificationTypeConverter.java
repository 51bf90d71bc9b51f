/*
 * Converts the AccountType of a Verification to the string kept in its verificationType column,
 * and back with AccountType.fromValue when loading.
 */
package com.rensator.android.library.storage.converters;

import io.objectbox.converter.PropertyConverter;

import app.chat.enums.AccountType;

public class VerificationTypeConverter implements PropertyConverter<AccountType, String> {
    @Override
    public AccountType convertToEntityProperty(String databaseValue) {
        return AccountType.fromValue(databaseValue);
    }
    
    /**
     * VerificationCursor.put calls this only when the type is non-null.
     */
    @Override
    public String convertToDatabaseValue(AccountType entityProperty) {
        return entityProperty.getValue();
    }
}
