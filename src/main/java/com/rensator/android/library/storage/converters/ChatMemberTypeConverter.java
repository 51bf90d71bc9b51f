/*
 * Converts a ChatRole to its string value for storage with getValue, and rebuilds it when read
 * with ChatRole.fromValue.
 */
package com.rensator.android.library.storage.converters;

import io.objectbox.converter.PropertyConverter;

import app.chat.enums.ChatRole;

public class ChatMemberTypeConverter implements PropertyConverter<ChatRole, String> {
    @Override
    public ChatRole convertToEntityProperty(String databaseValue) {
        return ChatRole.fromValue(databaseValue);
    }
    
    @Override
    public String convertToDatabaseValue(ChatRole entityProperty) {
        return entityProperty.getValue();
    }
}
