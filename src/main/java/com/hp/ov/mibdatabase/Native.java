/*
 * Loads a named native library in a way that depends on the OS. On Windows it goes through the
 * library search path; elsewhere it loads from a fixed absolute directory, with another
 * subdirectory on HP-UX IA64. Any failure is printed to stderr and rethrown as
 * UnsatisfiedLinkError.
 */
package com.hp.ov.mibdatabase;

public class Native {

    /**
     * Stays null until the first isOSwindows call, so null marks "not yet checked".
     */
    private static String operatingSystem = null;
    private static boolean isOSwindows = false;

    /**
       Loads the given native library.
    */
    public Native(String libName) throws UnsatisfiedLinkError {

        String osname = System.getProperty("os.name");
        if (isOSwindows()) {
            try {
                System.loadLibrary(libName);
            }
            catch (Throwable t) {
                String msg = "Got an Error trying to System.loadLibrary("+
                    libName+") on "+osname+" version:"+System.getProperty("os.version")+": "+t;

                System.err.println("\n"+msg+"\n");
                // Wrapping any Throwable gives callers a single error type, whatever went wrong.
                throw new UnsatisfiedLinkError(msg);
            }
        } else {
            // mapLibraryName adds the platform prefix and suffix, e.g. "ovutil" becomes
            // "libovutil.so" on Linux.
            String absLibName = "/opt/OV/lib/" + System.mapLibraryName(libName);
            if (System.getProperty("os.name").equals("HP-UX") &&
                System.getProperty("os.arch").startsWith("IA64")) {
                absLibName = "/opt/OV/lib/hpux32/" + System.mapLibraryName(libName);
            }
            try {
                System.load(absLibName);
            }
            catch (Throwable t) {
                String msg = "Got an exception trying to System.load("+
                    absLibName+") on "+osname+" version:"+
                    System.getProperty("os.version")+": "+t;
                System.err.println("\n"+msg+"\n");
                throw new UnsatisfiedLinkError(msg);
            }
        }
    }


    /**
       Checks for Windows OS.
    */
    public static boolean isOSwindows() {

        // os.name is read once and cached.
        if (operatingSystem == null) {
            operatingSystem = System.getProperty("os.name");
            isOSwindows = operatingSystem.startsWith("Windows");
        }
        return isOSwindows;
    }

}
