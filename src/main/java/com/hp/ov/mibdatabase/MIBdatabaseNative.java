package com.hp.ov.mibdatabase;

import java.util.List;

/**
   Class to access MIB database in library libovutil.
*/
public class MIBdatabaseNative {


    /**
       Other types (createRow, truthValue, etc.).
    */
    public static final int TYPE_OTHER = 0;

    /**
       Object ID type.
    */
    public static final int TYPE_OBJID = 1;

    /**
       Octet String type.
    */
    public static final int TYPE_OCTETSTR = 2;

    /**
       Integer type.
    */
    public static final int TYPE_INTEGER = 3;

    /**
       Network Address type (IP, IPX, etc.).
    */
    public static final int TYPE_NETADDR = 4;

    /**
       IP Address type (only).
    */
    public static final int TYPE_IPADDR = 5;

    /**
       Counter type.
    */
    public static final int TYPE_COUNTER = 6;

    /**
       Gauge type.
    */
    public static final int TYPE_GAUGE = 7;

    /**
       Timeticks type (0.01 sec).
    */
    public static final int TYPE_TIMETICKS = 8;

    /**
       Opaque type (random bytes).
    */
    public static final int TYPE_OPAQUE = 9;

    /**
       NULL type.
    */
    public static final int TYPE_NULL = 10;

    /**
       Display String type.
    */
    public static final int TYPE_DISPLAYSTR = 11;

    /**
       Physical address type (such as MAC).
    */
    public static final int TYPE_PHYSADDR = 12;

    /**
       User defined types.
    */
    public static final int TYPE_USER_DEFINED = 13;

    /**
       Sequence of entries (from a table).
    */
    public static final int TYPE_SEQUENCE_OF = 14;

    /**
       Sequence of data structures (from a table).
    */
    public static final int TYPE_SEQUENCE = 15;

    /**
       Module Identity string.
    */
    public static final int TYPE_MODULE_IDENTITY = 16;

    /**
       Object Identity string.
    */
    public static final int TYPE_OBJECT_IDENTITY = 17;

    /**
       Textual Convention string.
    */
    public static final int TYPE_TEXTUAL_CONVENTION = 18;

    /**
       Notification Type string.
    */
    public static final int TYPE_NOTIFICATION_TYPE = 19;

    /**
       Module Compliance string.
    */
    public static final int TYPE_MODULE_COMPLIANCE = 20;

    /**
       Object Group string.
    */
    public static final int TYPE_OBJECT_GROUP = 21;

    /**
       Agent Capabilities string.
    */
    public static final int TYPE_AGENT_CAPABILITIES = 22;

    /**
       Counter 64 bit type.
    */
    public static final int TYPE_COUNTER64 = 23;

    /**
       BITS type.
    */
    public static final int TYPE_BITS = 24;

    /**
       Notification Group string.
    */
    public static final int TYPE_NOTIFICATION_GROUP = 25;

    /**
       Unsigned 32-bit integer.
    */
    public static final int TYPE_UNSIGNED32 = 26;


    /**
       Read Only SMI access value.
    */
    public static final int ACCESS_RO = 0;

    /**
       Read Write SMI access value.
    */
    public static final int ACCESS_RW = 1;

    /**
       Write Only SMI access value.
    */
    public static final int ACCESS_WO = 2;

    /**
       Not Implemented SMI access value.
    */
    public static final int ACCESS_NO = 3;

    /**
       Read Create SMI access value.
    */
    public static final int ACCESS_RC = 4;

    /**
       Accessible for notify SMI access value.
    */
    public static final int ACCESS_AFN = 5;


    /**
       Loads the DLL libovutil.
    */
    static {
        // Building the Native object loads the library, and the object itself is then dropped. An
        // Error thrown by a static initializer propagates unwrapped to the first caller. Later
        // uses of the class then fail with NoClassDefFoundError. SNMPNative loads the same library
        // too. The JVM ignores repeated loads of the same file in one class loader, so the order
        // of class initialization does not matter.
        new Native("ovutil");
    }


    /**
     * Only static members exist. Every native method is static synchronized, so all of them share
     * the MIBdatabaseNative.class lock, and at most one runs at a time across all threads. That
     * includes getTypeStr, which MIBvariable.toString and SNMPValue call. SNMPNative's methods
     * lock a different class object, so SNMP requests are not serialized against these lookups.
     */
    protected MIBdatabaseNative() {
    }



    /**
       Returns the filename of the binary db file.
    */
    protected synchronized static native String OVmibGetFilename();

    /**
       Returns the filename of the textual db file.
    */
    protected synchronized static native String OVmibGetTextFilename();


    /**
       Returns the first MIB.
    */
    protected synchronized static native MIBvariable OVmibGetRoot();

    /**
       Returns a specific MIB.
    */
    protected synchronized static native MIBvariable OVmibGetMIB(String oid);

    /**
       Returns Numeric MIB ID closest to the
       input number.  If the numeric mibID has the
       same OID as an existing mibID, the input
       mibID is returned (vs next (successor)).
    */
    protected synchronized static native MIBvariable OVmibGetClosestMIB(String oid);

    /**
       Returns the children of a MIB by OID.
    */
    protected synchronized static native List OVmibGetChildren(String oid);

    /**
       Returns the parent MIB of the OID.
    */
    protected synchronized static native MIBvariable OVmibGetParent(String oid);


    /**
       Returns the string type of the type.
    */
    public synchronized static native String getTypeStr(int type);

    /**
       Returns the string type of the SMI access.
    */
    protected synchronized static native String getAccessStr(int smiAccess);



    /**
       Reload MIB database.
    */
    protected synchronized static native void OVmibReLoadMib();

}
