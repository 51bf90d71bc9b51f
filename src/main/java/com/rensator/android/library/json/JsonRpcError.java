/*
 * Holds a JSON-RPC error as a throwable; no constructor or setter here assigns its code, data or
 * message.
 */
package com.rensator.android.library.json;

import androidx.annotation.Keep;

public class JsonRpcError extends Throwable {

    @Keep
    private int code;

    @Keep
    private Object data;

    @Keep
    private String message;

    public JsonRpcError() {
        super(JsonRpcError.class.getSimpleName());
    }

    public int getCode() { return code; }

    public Object getData() { return data; }

    /**
     * Returns the message field, not the class name passed to super.
     */
    @Override
    public String getMessage() { return message; }
}
