// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

/**
 * The area account of shared/server/endpoints.tsv: the personal pages: user information, documents, passwords, phone, salary card, railway accounts, enterprises, settings.
 */
final class AccountArea implements ReplacementServer.Area {

    @Override
    public void register(ReplacementServer server) {
    }
}
