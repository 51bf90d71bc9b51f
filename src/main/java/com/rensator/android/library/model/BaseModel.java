/*
 * Null-handling helpers that models inherit: getModel throws LookupException for null, while the
 * safe getters substitute the epoch Date or an empty string.
 */
package com.rensator.android.library.model;

import java.util.Date;

import app.exception.LookupException;
import lombok.SneakyThrows;

public class BaseModel {

    @SneakyThrows
    public <T> T getModel(T model) {
        if(model == null) {
            throw new LookupException();
        }
        return model;
    }

    public Date getSafeDate(Date date) {
        if(date == null) return new Date(0);
        return date;
    }

    public String getSafeString(String string) {
        if(string == null) return "";
        return string;
    }
}
