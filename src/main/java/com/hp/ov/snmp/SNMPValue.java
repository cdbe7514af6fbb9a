package com.hp.ov.snmp;

import com.hp.ov.mibdatabase.MIBdatabaseNative;

public class SNMPValue {

    /**
       The object identifier for this value.
    */
    public String oid;

    /**
       The value.
    */
    public String value;

    /**
       The type of the value.
    */
    public int valueType;

    /**
       Any error string returned from the request.
    */
    public String errorValue;


    private SNMPValue() {
        // This object should only be instantiated from the native
        // part of the library.
    }



    /**
       Returns the current value type as a string.
    */
    public String getValueTypeAsStr() {
        // This goes through MIBdatabaseNative, so it loads that class's library and takes its
        // lock.
        return MIBdatabaseNative.getTypeStr(valueType);
    }


    /**
       Returns a reasonable string representation of the object
       that can be used for debugging purposes.
    */
    public String toString() {
        String buff = "oid:"+oid;
        buff += " value:"+value;
        buff += " valueType:"+valueType+" ("+getValueTypeAsStr()+")";
        // errorValue is shown only when it is non-null and non-empty. A null oid or value prints
        // as "null".
        if (errorValue != null && errorValue.length() > 0) {
            buff += " errorValue:"+errorValue;
        }
        return buff;
    }

}
