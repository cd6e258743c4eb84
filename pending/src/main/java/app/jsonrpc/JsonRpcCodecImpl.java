/*
 * Implements the codec by delegating to JsonRpcResponse.parse and JsonRpcRequest.toJsonString,
 * adding no state or checks of its own.
 */
package app.jsonrpc;

public final class JsonRpcCodecImpl implements JsonRpcCodec {
    @Override
    public JsonRpcResponse parse(String responseText) {
        return JsonRpcResponse.parse(responseText);
    }

    @Override
    public String serialize(JsonRpcRequest request) {
        return request.toJsonString();
    }
}
