/*
 * Holds one JSON-RPC reply; only error and result are exposed, and nothing here assigns any field.
 */
package com.rensator.android.library.json;

import androidx.annotation.Keep;

public class JsonRpcResponse {

    @Keep
    private String jsonRpc;

    @Keep
    private int id;

    @Keep
    private Object result;

    @Keep
    private JsonRpcError error;

    public JsonRpcError getError() { return error; }

    public Object getResult() { return result; }
}
