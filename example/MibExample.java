/*
 * Prints where the MIB database files live, looks up sysDescr and sysName by OID, and lists each
 * child of the system group with its type and access. It then sends a live get and get-next to the
 * agent named by the first argument, using the community in the second.
 */
import com.hp.ov.mibdatabase.MIBaccess;
import com.hp.ov.mibdatabase.MIBvariable;

/** Looks up the system group in the MIB database, then asks an SNMP agent: MibExample HOST COMMUNITY. */
public class MibExample {
    public static void main(String[] args) {
        // With fewer than two arguments, this array access throws ArrayIndexOutOfBoundsException
        // before anything is printed.
        String host = args[0], community = args[1];
        System.out.println("textual database: " + MIBaccess.getTextualMIBdatabaseFileName());
        System.out.println("binary database:  " + MIBaccess.getBinaryMIBdatabaseFileName());

        MIBvariable descr = MIBaccess.getMIBvariableFromOID(MIBaccess.sysDescr);
        System.out.println(descr);
        System.out.println(MIBaccess.getMIBvariableFromOID(MIBaccess.sysName));
        System.out.println("system group:");
        // getChildren returns an untyped list, so each element is cast to MIBvariable before use.
        for (Object child : MIBaccess.getMIBvariableFromOID(MIBaccess.systemTree).getChildren()) {
            MIBvariable var = (MIBvariable) child;
            System.out.println("  " + var.getLabel() + " " + var.getTypeAsStr() + " " + var.getSMIaccessAsStr());
        }

        // The "0" instance suffix is appended to the OID, so this fetches sysDescr.0.
        System.out.println("get sysDescr.0: " + descr.snmpget(host, community, "0"));
        // A get-next from the sysDescr object itself lands on its first instance, sysDescr.0.
        System.out.println("next after sysDescr: " + descr.snmpnext(host, community));
    }
}
