package com.rensator.android.library.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

/** MessageClient reads every JSON-RPC reply with Gson into these classes. */
public class JsonRpcResponseTest {

    private final Gson gson = new Gson();

    @Test
    public void errorReplyCarriesCodeAndMessage() {
        JsonRpcResponse response = gson.fromJson(
                "{\"jsonrpc\":\"2.0\",\"id\":3,\"error\":{\"code\":-32137,\"message\":\"bad code\"}}",
                JsonRpcResponse.class);

        assertEquals(-32137, response.getError().getCode());
        assertEquals("bad code", response.getError().getMessage());
        assertNull(response.getResult());
    }
}
