/*
 * Converts a MessageSendState to its string value for the database and back again through
 * MessageSendState.fromValue when an entity is loaded.
 */
package com.rensator.android.library.storage.converters;

import io.objectbox.converter.PropertyConverter;

import app.chat.enums.MessageSendState;

public class MessageStatusConverter implements PropertyConverter<MessageSendState, String> {
    @Override
    public MessageSendState convertToEntityProperty(String databaseValue) {
        return MessageSendState.fromValue(databaseValue);
    }
    
    @Override
    public String convertToDatabaseValue(MessageSendState entityProperty) {
        return entityProperty.getValue();
    }
}
