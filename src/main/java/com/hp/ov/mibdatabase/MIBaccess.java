package com.hp.ov.mibdatabase;

/**
   Class to access MIB database in library libovutil.
*/
public class MIBaccess {

    /**
       Standard text for MIB-2 tree root.
    */
    public static final String MIB2tree = ".1.3.6.1.2.1";

    /**
       Standard text for system group.
    */
    public static final String systemTree = MIB2tree+".1";
    /**
       Standard text for system group node descr.
    */
    public static final String sysDescr = systemTree+".1";
    /**
       Standard text for system group node name.
    */
    public static final String sysName = systemTree+".5";

    /**
       Standard text for enterprise tree root.
    */
    public static final String enterpriseTree = ".1.3.6.1.4.1";
    /**
       Standard text for HP enterprise tree root.
    */
    public static final String enterpriseHPtree = enterpriseTree+".11";


    /**
     * All members are static. A protected constructor keeps outside callers from creating
     * instances but still allows subclasses.
     */
    protected MIBaccess() {
    }



    /**
       Returns the MIBvariable for a given OID.
    */
    public static MIBvariable getMIBvariableFromOID(String oid) {
        // The first call here initializes MIBdatabaseNative, which loads ovutil. If that load
        // fails, the UnsatisfiedLinkError surfaces here. After that, the class stays unusable for
        // the life of the class loader.
        return MIBdatabaseNative.OVmibGetMIB(oid);
    }

    /**
       Returns the (dummy) root MIBvariable.
    */
    public static MIBvariable getRootMIBvariable() {
        // The root is a placeholder node, not a real MIB object.
        return  MIBdatabaseNative.OVmibGetRoot();
    }

    /**
       Returns the filename of the textual db file.
    */
    public static String getTextualMIBdatabaseFileName() {
        return MIBdatabaseNative.OVmibGetTextFilename();
    }

    /**
       Returns the filename of the binary db file.
    */
    public static String getBinaryMIBdatabaseFileName() {
        return MIBdatabaseNative.OVmibGetFilename();
    }



}
