/*
 * Uploads a file as an authenticated, payment-scoped request to mobile/user-data-uploads and
 * reports the result to the given callback. invoke lets the class be used as a two-argument
 * function that takes the file and the callback.
 */
package app.diagnostics;

import com.torlatro.sdk.commons.network.NetworkClient;
import com.torlatro.sdk.commons.network.Scope;
import com.torlatro.sdk.commons.network.Service;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.network.NetworkClientFactory;

public final class FileUploader implements Function2 {
    public final NetworkClientFactory client;


    public FileUploader(NetworkClientFactory client) {
        super();
        this.client = client;
    }


    /**
     * A new network client is created for each upload.
     */
    public void upload(File file, NetworkClient.Callback2 callback) {

        StringBuilder builder = new StringBuilder();
        // The upload name is the file name with a prefix, so log.txt becomes Android-log.txt.
        builder.append("Android-");
        builder.append(file.getName());
        String name = builder.toString();
        // The optional client settings keep their defaults (mask 252).
        NetworkClientFactory.DefaultImpls.createNetworkClientDefault(client, Service.ApiAuthenticated, Scope.Payment, null, null, 0L, 0L, 0L, null, 252, null).upload("mobile/user-data-uploads", "FILE", file, "text/plain", name, callback);
    }



    @Override
    public Object invoke(Object first, Object second) {
        // The casts throw ClassCastException if invoke receives other argument types.
        upload((File) first, (NetworkClient.Callback2) second);
        return Unit.INSTANCE;
    }


}
