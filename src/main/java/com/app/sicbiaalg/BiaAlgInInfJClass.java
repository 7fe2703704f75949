/*
 * Empty subclass of SicBiaAlgInInfJClass that adds no members of its own.
 */
package com.app.sicbiaalg;

public class BiaAlgInInfJClass extends SicBiaAlgInInfJClass {
}
