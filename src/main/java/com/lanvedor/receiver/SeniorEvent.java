/*
 * Declares an empty class with no fields or behaviour.
 */
package com.lanvedor.receiver;

public class SeniorEvent {
}
