/*
 * Serializable class with no fields or methods, so only its type distinguishes instances.
 */
package com.na517.publiccomponent.napplicationForm.event;

import java.io.Serializable;

public class EventBusForCar implements Serializable{
}
