// Small stand-in for the outside mock-testing library's MockUtils, written from its one
// caller (com.jaltatia.util.AgMockRandomGUID). There is no mocking engine here, so the calls
// do the plain real thing their names say.
package com.agitar.lib;

public class MockUtils {

    /**
     * Does nothing.
     */
    public static void doNothing() {
    }

    /**
     * Runs no replacement, so the caller's original behaviour stands.
     */
    public static void doOriginal() {
    }

    /**
     * A new instance of the named class, made through its no-argument constructor.
     */
    public static Object getObject(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create an instance of " + className, e);
        }
    }
}
