/*
 * Declares a two-way codec that parses response text into a JsonRpcResponse and turns a
 * JsonRpcRequest into text.
 */
package app.jsonrpc;

public interface JsonRpcCodec {
    JsonRpcResponse parse(String responseText);

    String serialize(JsonRpcRequest request);
}
