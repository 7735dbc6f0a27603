/*
 * Reuses RailwayActivity unchanged under its own class name.
 */
package com.lanvedor.activity;

public class AgentCanManageFlightAndRailwayOrdersActivity extends RailwayActivity {
}
