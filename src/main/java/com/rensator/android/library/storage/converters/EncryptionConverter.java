/*
 * Encrypts a String property with DeviceCrypto.encryptGeneral before it is stored, and decrypts it
 * with decryptGeneral when it is read back.
 */
package com.rensator.android.library.storage.converters;

import io.objectbox.converter.PropertyConverter;

import app.device.DeviceCrypto;

public class EncryptionConverter implements PropertyConverter<String, String> {
    
    @Override
    public String convertToDatabaseValue(String entityProperty) {
        // A null value passes through unchanged in both directions, so a missing value stays null
        // rather than reaching DeviceCrypto.
        if(entityProperty == null) {
            return null;
        }
        else {
            return DeviceCrypto.encryptGeneral(entityProperty);
        }
    }
    
    @Override
    public String convertToEntityProperty(String databaseValue) {
        if(databaseValue == null) {
            return null;
        }
        else {
            return DeviceCrypto.decryptGeneral(databaseValue);
        }
    }
}
