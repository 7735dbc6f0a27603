// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

/**
 * The area login-main of shared/server/endpoints.tsv: log-in, registration, password recovery, the
 * main page's configuration and counts, sharing and the web view's own requests.
 */
final class LoginMainArea implements ReplacementServer.Area {

    @Override
    public void register(ReplacementServer server) {
        // SM2Util.getPublicKey: the key the app encrypts passwords with
        server.open("loginController/getPublicKey", call -> Reply.ok(server.sm2PublicKey()));
    }
}
