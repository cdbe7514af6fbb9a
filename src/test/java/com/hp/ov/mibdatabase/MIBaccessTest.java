/*
 * Tests the MIB database lookups that need no agent. They find variables by numeric OID, walk the
 * tree from the root down to the system group, and render type and access codes as text. They also
 * check the fixed paths of the database files. The expected values come from the standard MIB-II
 * system group.
 */
package com.hp.ov.mibdatabase;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class MIBaccessTest {

    /**
     * Keeps the children's order, so comparing with a list also checks that siblings come back in
     * sub-identifier order.
     */
    private static List<String> labels(List children) {
        List<String> labels = new ArrayList<String>();
        for (Object child : children) {
            labels.add(((MIBvariable) child).getLabel());
        }
        return labels;
    }

    @Test
    public void looksUpVariableByOid() {
        MIBvariable descr = MIBaccess.getMIBvariableFromOID(MIBaccess.sysDescr);
        assertEquals("sysDescr", descr.getLabel());
        assertEquals(".iso.org.dod.internet.mgmt.mib-2.system.sysDescr", descr.getFullTextualName());
        assertEquals(MIBaccess.sysDescr, descr.getNumericObjectID());
        assertEquals(MIBdatabaseNative.TYPE_DISPLAYSTR, descr.getType());
        assertEquals(MIBdatabaseNative.ACCESS_RO, descr.getSMIaccess());
        // The sub-identifier is the last component of the OID, for example 1 for sysDescr.
        assertEquals(1, descr.getSubIdentifier());
        // The .3 child of system is sysUpTime, which carries a units clause.
        assertEquals("centiseconds", MIBaccess.getMIBvariableFromOID(MIBaccess.systemTree + ".3").getUnits());
        // An unassigned sub-identifier and an empty OID both give null rather than an exception.
        assertNull(MIBaccess.getMIBvariableFromOID(MIBaccess.systemTree + ".99"));
        assertNull(MIBaccess.getMIBvariableFromOID(""));
    }

    @Test
    public void walksTheTree() {
        MIBvariable root = MIBaccess.getRootMIBvariable();
        // The root is the only node with an empty numeric OID and no parent.
        assertEquals("", root.getNumericObjectID());
        assertNull(root.getParent());
        MIBvariable node = root;
        // substring(1) drops the leading dot so the split yields no empty first element: ".1.3"
        // becomes ["1", "3"].
        for (String subid : MIBaccess.systemTree.substring(1).split("\\.")) {
            MIBvariable next = null;
            // The loop does not break, so every child is scanned and the last match wins.
            for (Object child : node.getChildren()) {
                if (((MIBvariable) child).getSubIdentifier() == Integer.parseInt(subid)) {
                    next = (MIBvariable) child;
                }
            }
            assertNotNull("no child " + subid + " under " + node, next);
            node = next;
        }
        assertEquals(MIBaccess.systemTree, node.getNumericObjectID());
        assertEquals(Arrays.asList("sysDescr", "sysObjectID", "sysUpTime", "sysContact", "sysName", "sysLocation"),
                     labels(node.getChildren()));

        MIBvariable name = MIBaccess.getMIBvariableFromOID(MIBaccess.sysName);
        assertEquals(MIBaccess.systemTree, name.getParent().getNumericObjectID());
        assertTrue(name.getChildren().isEmpty());
        // A top-level OID such as ".1" has the root as its parent.
        assertEquals("", MIBaccess.getMIBvariableFromOID(".1").getParent().getNumericObjectID());
    }

    @Test
    public void namesTypesAndAccess() {
        MIBvariable descr = MIBaccess.getMIBvariableFromOID(MIBaccess.sysDescr);
        assertEquals("DisplayString", descr.getTypeAsStr());
        assertEquals("read-only", descr.getSMIaccessAsStr());
        assertTrue(descr.isReadOnly());
        MIBvariable name = MIBaccess.getMIBvariableFromOID(MIBaccess.sysName);
        assertEquals("read-write", name.getSMIaccessAsStr());
        assertFalse(name.isReadOnly());
        assertEquals("TimeTicks", MIBaccess.getMIBvariableFromOID(MIBaccess.systemTree + ".3").getTypeAsStr());
        // The system node itself is a branch with no syntax, so its type renders as "OTHER".
        assertEquals("OTHER", MIBaccess.getMIBvariableFromOID(MIBaccess.systemTree).getTypeAsStr());
        // Out-of-range codes fall back to a default string, in upper case for types and lower case
        // for access.
        assertEquals("UNKNOWN", MIBdatabaseNative.getTypeStr(-1));
        assertEquals("unknown", MIBdatabaseNative.getAccessStr(6));
    }

    @Test
    public void namesDatabaseFiles() {
        assertEquals("/etc/opt/OV/share/conf/snmpmib", MIBaccess.getTextualMIBdatabaseFileName());
        assertEquals("/etc/opt/OV/share/conf/snmpmib.bin", MIBaccess.getBinaryMIBdatabaseFileName());
    }
}
