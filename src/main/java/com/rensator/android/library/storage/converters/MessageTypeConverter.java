/*
 * Stores a MessageType as the string from getValue and turns the stored string back into the enum
 * with MessageType.fromValue.
 */
package com.rensator.android.library.storage.converters;

import io.objectbox.converter.PropertyConverter;

import app.chat.enums.MessageType;

public class MessageTypeConverter implements PropertyConverter<MessageType, String> {
    @Override
    public MessageType convertToEntityProperty(String databaseValue) {
        return MessageType.fromValue(databaseValue);
    }
    
    @Override
    public String convertToDatabaseValue(MessageType entityProperty) {
        return entityProperty.getValue();
    }
}
