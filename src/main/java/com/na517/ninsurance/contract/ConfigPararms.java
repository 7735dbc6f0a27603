/*
 * Constants for an insurance product query: a request path and a service name.
 */
package com.na517.ninsurance.contract;

public interface ConfigPararms {
    String insuranceProductQuery = "insuranceNew/insuranceProductQuery";

    String ServiceName = "CLInsuranceIntegrateService";
}
