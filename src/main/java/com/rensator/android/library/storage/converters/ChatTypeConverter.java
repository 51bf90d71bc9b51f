/*
 * Stores a ConversationScope as the string from getValue and turns a stored string back into the
 * enum with ConversationScope.fromValue.
 */
package com.rensator.android.library.storage.converters;

import io.objectbox.converter.PropertyConverter;

import app.chat.enums.ConversationScope;

public class ChatTypeConverter implements PropertyConverter<ConversationScope, String> {
    @Override
    public ConversationScope convertToEntityProperty(String databaseValue) {
        return ConversationScope.fromValue(databaseValue);
    }
    
    @Override
    public String convertToDatabaseValue(ConversationScope entityProperty) {
        return entityProperty.getValue();
    }
}
