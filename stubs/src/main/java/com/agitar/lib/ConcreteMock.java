// Small stand-in for the outside mock-testing library's ConcreteMock, written from its one
// caller (com.jaltatia.util.AgMockRandomGUID), which only implements it.
package com.agitar.lib;

/**
 * Marker for generated mock classes.
 */
public interface ConcreteMock {
}
