package com.dratavo.signnownew.screen_invite_signers.updated

import d.b.l
import d.b.o
import d.b.p

/**
 * Wraps a lambda as a p. Calling a passes the upstream straight to the lambda.
 */
internal class FunctionMapper(
    private val function: (l) -> o
) : p {

    override fun a(upstream: l): o {
        return function(upstream)
    }
}
