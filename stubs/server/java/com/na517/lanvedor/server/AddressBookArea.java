// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

/**
 * The area addressbook-reception-meeting of shared/server/endpoints.tsv: the address book, outside contacts, reception management and telephone meetings.
 */
final class AddressBookArea implements ReplacementServer.Area {

    @Override
    public void register(ReplacementServer server) {
    }
}
