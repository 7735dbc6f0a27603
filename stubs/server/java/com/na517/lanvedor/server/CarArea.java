// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

/**
 * The area car of shared/server/endpoints.tsv: the car: places, levels and platforms, estimates, rules, orders and their states.
 */
final class CarArea implements ReplacementServer.Area {

    @Override
    public void register(ReplacementServer server) {
    }
}
