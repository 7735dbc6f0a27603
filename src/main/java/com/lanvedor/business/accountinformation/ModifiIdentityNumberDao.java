/*
 * The implementer returns the full list of identity cards to save and receives the server's reply
 * as a raw string. No separate error callback exists.
 */
package com.lanvedor.business.accountinformation;

import com.na517.publiccomponent.model.IdentityCardInfoTo;

import java.util.ArrayList;

/**
 * Callbacks for ModifiIdentityNumberPresent: the identity cards to save and the server's reply.
 */
public interface ModifiIdentityNumberDao {
    ArrayList<IdentityCardInfoTo> getRequestModifiIdentityCardInfoTos();

    void notifyModifiIdentity(String responseCallback);
}
