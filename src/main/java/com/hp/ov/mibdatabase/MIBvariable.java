package com.hp.ov.mibdatabase;

import com.hp.ov.snmp.SNMPNative;
import com.hp.ov.snmp.SNMPValue;

import java.util.List;

/**
   MIB database item.
*/
public class MIBvariable {

    /**
       Units for the MIB variable, from ASN.1 spec.
    */
    private String units = "";
    /**
       Label for the MIB variable, from ASN.1 spec.
    */
    private String label = "";
    /**
       Unique Numeric ID for the MIB variable.
    */
    private String numericOID = "";
    /**
       Unique textual name for the MIB variable (may be null).
    */
    private String textualOID = null;
    /**
       Variable Type per the ASN.1 spec.
    */
    private int MIBvarType = 0;
    /**
       Sub ID for the MIB variable.
    */
    private int subid = 0;
    /**
       Description for the MIB variable, from ASN.1 spec.
    */
    private String description= "";
    /**
       Access Type per the ASN.1 spec.
    */
    private int smiAccess = 0;


    /**
     * The fields are private and have no setters here. Unset, the strings are empty, textualOID is
     * null, and both ints are 0. Type 0 is TYPE_OTHER and access 0 is ACCESS_RO, so an unfilled
     * instance reports itself as read-only.
     */
    protected MIBvariable() {
    }


    /**
       Return the parent MIBvariable.
    */
    public MIBvariable getParent() {
        // The database is always queried by the numeric OID, never by the textual name.
        return MIBdatabaseNative.OVmibGetParent(numericOID);
    }

    /**
       Return the children MIBvariables.
    */
    public List getChildren() {
        // The list is a raw type, so the compiler does not check the element type and callers must
        // cast each element.
        return MIBdatabaseNative.OVmibGetChildren(numericOID);
    }


    /**
       Returns the textual name of the MIBvariable,
       or the numeric OID if there is no textual name.
    */
    public String getFullTextualName() {
        // A null textualOID means there is no textual name, so the numeric OID stands in.
        if (textualOID == null) {
            return numericOID;
        }
        return textualOID;
    }


    /**
       Returns the Numeric MIBvariable ID.
    */
    public String getNumericObjectID() {
        return numericOID;
    }


    /**
       Returns the type (one of the MIBdatabaseNative TYPE_ values).
    */
    public int getType() {
        return MIBvarType;
    }

    /**
       Returns the current type as a string.
    */
    public String getTypeAsStr() {
        return MIBdatabaseNative.getTypeStr(MIBvarType);
    }

    /**
       Returns the SMI access value (read-only, etc.).
    */
    public int getSMIaccess() {
        return smiAccess;
    }

    /**
       Returns the SMI access value for this MIBvariable as a string.
    */
    public String getSMIaccessAsStr() {
        return MIBdatabaseNative.getAccessStr(smiAccess);
    }

    /**
       Returns true if this MIBvariable is read-only.
    */
    public boolean isReadOnly() {
        // Only ACCESS_RO counts as read-only. Read-create, write-only, not-accessible and
        // accessible-for-notify all give false.
        if (smiAccess == MIBdatabaseNative.ACCESS_RO) {
            return true;
        } else {
            return false;
        }
    }


    /**
       Return the units text string from the ASN.1 spec of this MIBvariable.
    */
    public String getUnits() {
        return units;
    }


    /**
       Return the description.
    */
    public String getDescription() {
        return description;
    }

    /**
       Return the label from the ASN.1 spec of this MIBvariable.
    */
    public String getLabel() {
        return label;
    }


    /**
       Return the sub-identifier of this MIBvariable.
    */
    public int getSubIdentifier() {
        return subid;
    }


    /**
       Enumerated values are not supported; always returns null.
    */
    public List getEnumeratedValues() {
        // This returns null rather than an empty list, so callers that iterate must check for null
        // first.
        return null;
    }


    /**
       Value formatting is not supported; always returns an empty string.
    */
    public String formatValue(Object value) {
        return "";
    }


    /**
       Type and value formatting is not supported; always returns an empty string.
    */
    public String formatTypeAndValue(Object value) {
        return "";
    }


    /**
       Perform an SNMP GET using the variable's OID as the base and appending
       the given instance value to specify the instance. Instance value should
       probably be <code>&quot;0&quot;</code> if the variable is a scalar. For
       example, if <code>instance</code> is <code>&quot;7&quot;</code>
       and the object's OID is <code>&quot;.1.3.6.1.2.1.1.1&quot;</code>, then
       the actual OID specified in the GET request is
       <code>&quot;.1.3.6.1.2.1.1.1.7&quot;</code>.

       @param host IP address or DNS name of the target host.
       @param community Community string for the request.
       @param instance Instance value for the request.
       @return SNMPValue object with the results of the GET request.
    */
    public SNMPValue snmpget(String host, String community, String instance) {
        // The instance is joined with a single dot and nothing else. For numericOID
        // ".1.3.6.1.2.1.1.5" and instance "0", the request goes to ".1.3.6.1.2.1.1.5.0". An
        // instance that starts with a dot therefore yields "..".
        return SNMPNative.snmpget(host, community, numericOID+"."+instance);
    }

    /**
       Perform an SNMP Get-Next on the variable's OID.
    */
    public SNMPValue snmpnext(String host, String community) {
        // No instance is appended. By Get-Next semantics, the agent returns the first object that
        // follows the bare OID, so a scalar's ".0" instance comes back.
        return SNMPNative.snmpnext(host, community, numericOID);
    }

    /**
       Perform an SNMP SET using the variable's OID as the base and appending
       the given instance value to specify the instance. Instance value should
       probably be <code>&quot;0&quot;</code> if the variable is a scalar. For
       example, if <code>instance</code> is <code>&quot;7&quot;</code>
       and the object's OID is <code>&quot;.1.3.6.1.2.1.1.1&quot;</code>, then
       the actual OID specified in the SET request is
       <code>&quot;.1.3.6.1.2.1.1.1.7&quot;</code>.

       @param host IP address or DNS name of the target host.
       @param community Community string for the request.
       @param instance Instance value for the request.
       @param valueType Data type of the value.
       @param value Value to be set.
       @return SNMPValue object with the results of the SET request.
    */
    public SNMPValue snmpset(String host, String community, String instance, int valueType, String value) {
        // The OID is built the same way as in snmpget.
        return SNMPNative.snmpset(host, community, numericOID+"."+instance, valueType, value);
    }



    /**
       Returns a MIBvariable object as a string.
    */
    public String toString() {
        // The textual name appears only when one exists, and units only when non-empty.
        // getTypeAsStr is a native call, so this method takes the MIBdatabaseNative lock.
        String buff = "OID:"+numericOID;
        if (textualOID != null) {
            buff += " ("+textualOID+")";
        }
        buff += " type:"+getTypeAsStr()+" ("+MIBvarType+")";
        buff += " label:"+label;
        if (units != null && units.length() > 0) {
            buff += " units:"+units;
        }
        return buff;
    }

}
