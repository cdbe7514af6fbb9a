package com.hp.ov.snmp;

import com.hp.ov.mibdatabase.Native;

public class SNMPNative {

    /**
       Loads the ovutil library.
    */
    static {
        // SNMPNative loads ovutil itself, so SNMP calls work even when MIBdatabaseNative was never
        // touched.
        new Native("ovutil");
    }


    /**
     * The natives lock SNMPNative.class, so only one SNMP request runs at a time. A slow or
     * unreachable host blocks every other caller until it returns.
     */
    protected SNMPNative() {
    }


    /**
       Perform an SNMP GET on the given host using the OID specified and the
       given community string. The OID specified should specify the full
       instance value (probably &quot;0&quot; if the instance is scalar).
    */
    public synchronized static native SNMPValue snmpget(String host, String community, String oid);

    /**
       Perform an SNMP SET on the given host using the OID and value specified
       and the given community string. The OID specified should specify the
       full instance value (probably &quot;0&quot; if the instance is scalar).
    */
    public synchronized static native SNMPValue snmpset(String host, String community, String oid, int valueType, String value);



    /**
     Perform an SNMP Get-Next on the given host using the OID specified and
     the given community string.
    */
    public synchronized static native SNMPValue snmpnext(String host, String community, String oid);

}
