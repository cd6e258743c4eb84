package com.torlatro.sdk.core.auth

import com.zalsavel.android.auth.TorlatroAuth

/** The sign-in as the SDK's features are handed it at set-up (the SDK's own OAuth client or its token module). */
interface AuthIntegrator {

    companion object {
        fun create(auth: TorlatroAuth): AuthIntegrator = TorlatroAuthIntegrator(auth)
    }
}

private class TorlatroAuthIntegrator(val auth: TorlatroAuth) : AuthIntegrator
