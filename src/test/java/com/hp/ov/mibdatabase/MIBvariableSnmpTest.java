/*
 * Runs get, get-next and set through MIBvariable against a real snmpd on a local port. The agent
 * is started once before all tests and stopped after them. The tests read errorValue, oid, value
 * and valueType from each SNMPValue. Reads use the "public" community and writes use "private".
 */
package com.hp.ov.mibdatabase;

import static org.junit.Assert.*;

import com.hp.ov.snmp.SNMPValue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** SNMP through MIBvariable, against Debian's snmpd started with src/test/resources/snmpd.conf. */
public class MIBvariableSnmpTest {

    /**
     * Host and port go into the host argument together as one string.
     */
    private static final String AGENT = "127.0.0.1:16161";
    private static Process snmpd;

    @BeforeClass
    public static void startAgent() throws Exception {
        // -f keeps snmpd in the foreground so this Process tracks it. -Lo logs to stdout, which
        // inheritIO shows. -C with -c loads only the test config.
        snmpd = new ProcessBuilder("/usr/sbin/snmpd", "-f", "-Lo", "-C", "-c", "src/test/resources/snmpd.conf")
            .inheritIO().start();
    }

    @AfterClass
    public static void stopAgent() throws Exception {
        snmpd.destroy();
        // Waiting for exit ensures the agent is gone before the JVM moves on.
        snmpd.waitFor();
    }

    private static MIBvariable variable(String oid) {
        return MIBaccess.getMIBvariableFromOID(oid);
    }

    @Test
    public void getsDescription() {
        SNMPValue descr = variable(MIBaccess.sysDescr).snmpget(AGENT, "public", "0");
        // An empty errorValue marks a successful request.
        assertEquals("", descr.errorValue);
        assertEquals(MIBaccess.sysDescr + ".0", descr.oid);
        assertEquals("OpenView libovutil test agent", descr.value);
        assertEquals(MIBdatabaseNative.TYPE_OCTETSTR, descr.valueType);
    }

    @Test
    public void getsNextVariable() {
        SNMPValue next = variable(MIBaccess.sysDescr).snmpnext(AGENT, "public");
        assertEquals("", next.errorValue);
        assertEquals(MIBaccess.sysDescr + ".0", next.oid);
        assertEquals("OpenView libovutil test agent", next.value);
    }

    @Test
    public void setsNameAndReadsItBack() {
        MIBvariable name = variable(MIBaccess.sysName);
        // The timestamp gives each run a fresh value, so the read-back proves the set took effect.
        String newName = "ovutil-" + System.currentTimeMillis();
        // The variable's own type from the MIB is sent as the value's type.
        SNMPValue set = name.snmpset(AGENT, "private", "0", name.getType(), newName);
        assertEquals("", set.errorValue);
        assertEquals(newName, set.value);
        assertEquals(newName, name.snmpget(AGENT, "public", "0").value);
    }

    @Test
    public void reportsErrors() {
        // Instance 7 does not exist. The error still echoes the requested OID and leaves value
        // null.
        SNMPValue missing = variable(MIBaccess.sysDescr).snmpget(AGENT, "public", "7");
        assertTrue(missing.errorValue, missing.errorValue.contains("noSuchName"));
        assertEquals(MIBaccess.sysDescr + ".7", missing.oid);
        assertNull(missing.value);

        MIBvariable name = variable(MIBaccess.sysName);
        // A set with the read community is refused and reported as noSuchName.
        assertTrue(name.snmpset(AGENT, "public", "0", name.getType(), "x").errorValue.contains("noSuchName"));
        assertTrue(name.snmpset(AGENT, "private", "0", MIBdatabaseNative.TYPE_INTEGER, "5").errorValue
                   .startsWith("Bad variable type"));
        // No agent listens on port 16162, so the request fails with "Timeout".
        assertEquals("Timeout", name.snmpget("127.0.0.1:16162", "public", "0").errorValue);
    }
}
