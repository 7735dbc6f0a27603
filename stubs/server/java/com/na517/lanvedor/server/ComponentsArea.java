// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

/**
 * The area components of shared/server/endpoints.tsv: cost centres, selections, application forms,
 * passengers, approvals, travel standards, traveller verification, travel applications, insurance and
 * the cashier.
 */
final class ComponentsArea implements ReplacementServer.Area {

    @Override
    public void register(ReplacementServer server) {
        registerSelectionsAndApprovals(server);
        registerApplicationsAndPayment(server);
    }

    /** Cost centres, cities and calendars, application forms, passengers, approvals. */
    private static void registerSelectionsAndApprovals(ReplacementServer server) {
    }

    // ------------------------------------------------------------------------------------------------
    // (the two parts are kept apart: the first for cost centres to approvals, the second below)
    // ------------------------------------------------------------------------------------------------

    /** Travel standards, traveller verification, travel applications, insurance, the cashier. */
    private static void registerApplicationsAndPayment(ReplacementServer server) {
    }
}
