/*
 * Stand-in for HP OpenView's libovutil, written from its Java callers: the
 * natives of com.hp.ov.mibdatabase.MIBdatabaseNative and com.hp.ov.snmp.SNMPNative.
 * The MIB database is the textual file TEXT_DB, parsed by net-snmp's MIB parser
 * alone; SNMP requests go out as SNMPv1 through net-snmp's library.
 */
#include <jni.h>
#include <string.h>
#include <net-snmp/net-snmp-config.h>
#include <net-snmp/net-snmp-includes.h>

#define TEXT_DB "/etc/opt/OV/share/conf/snmpmib"

/* MIBdatabaseNative's TYPE_ constants that net-snmp's parse.h does not share */
#define OV_DISPLAYSTR 11
#define OV_COUNTER64 23
#define OV_UNSIGNED32 26

static const char *type_names[] = {
    "OTHER", "OBJECT IDENTIFIER", "OCTET STRING", "INTEGER", "NetworkAddress",
    "IpAddress", "Counter", "Gauge", "TimeTicks", "Opaque", "NULL", "DisplayString",
    "PhysAddress", "USER-DEFINED", "SEQUENCE OF", "SEQUENCE", "MODULE-IDENTITY",
    "OBJECT-IDENTITY", "TEXTUAL-CONVENTION", "NOTIFICATION-TYPE", "MODULE-COMPLIANCE",
    "OBJECT-GROUP", "AGENT-CAPABILITIES", "Counter64", "BITS", "NOTIFICATION-GROUP",
    "Unsigned32"
};

static const char *access_names[] = {
    "read-only", "read-write", "write-only", "not-accessible", "read-create",
    "accessible-for-notify"
};

/* MIBdatabaseNative's TYPE_ constant of each net-snmp parse.h TYPE_ value */
static const int node_types[] = {
    0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, OV_COUNTER64, 24, 4, OV_UNSIGNED32, OV_UNSIGNED32,
    3, 0, 0, 0, 19, 19, 21, 25, 16, 22, 20, 17
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    netsnmp_ds_set_boolean(NETSNMP_DS_LIBRARY_ID, NETSNMP_DS_LIB_SAVE_MIB_DESCRS, 1);
    init_mib_internals();
    read_mib(TEXT_DB);
    return JNI_VERSION_1_4;
}

static jobject new_object(JNIEnv *env, const char *name)
{
    jclass cls = (*env)->FindClass(env, name);
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

static void set_str(JNIEnv *env, jobject obj, const char *field, const char *value)
{
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), field, "Ljava/lang/String;");
    (*env)->SetObjectField(env, obj, id, value ? (*env)->NewStringUTF(env, value) : NULL);
}

static void set_int(JNIEnv *env, jobject obj, const char *field, int value)
{
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), field, "I"), value);
}

/* The node of a numeric OID such as ".1.3.6", or NULL where the database has none. */
static struct tree *lookup(const char *oid)
{
    struct tree *tp = NULL, *peers = get_tree_head();
    char *end;

    while (*oid == '.') {
        u_long subid = strtoul(oid + 1, &end, 10);
        if (end == oid + 1)
            return NULL;
        for (tp = peers; tp && tp->subid != subid; tp = tp->next_peer)
            ;
        if (!tp)
            return NULL;
        peers = tp->child_list;
        oid = end;
    }
    return *oid ? NULL : tp;
}

static void node_path(struct tree *tp, char *numeric, char *textual)
{
    if (tp->parent)
        node_path(tp->parent, numeric, textual);
    sprintf(numeric + strlen(numeric), ".%lu", tp->subid);
    sprintf(textual + strlen(textual), ".%s", tp->label);
}

static int node_access(int access)
{
    switch (access) {
    case MIB_ACCESS_READONLY: return 0;
    case MIB_ACCESS_READWRITE: return 1;
    case MIB_ACCESS_WRITEONLY: return 2;
    case MIB_ACCESS_CREATE: return 4;
    case MIB_ACCESS_NOTIFY: return 5;
    default: return 3;
    }
}

/* The MIBvariable of a node; the dummy root for NULL. */
static jobject mib_variable(JNIEnv *env, struct tree *tp)
{
    jobject var = new_object(env, "com/hp/ov/mibdatabase/MIBvariable");
    char numeric[SPRINT_MAX_LEN] = "", textual[SPRINT_MAX_LEN] = "";
    const char *tc;

    if (!tp)
        return var;
    node_path(tp, numeric, textual);
    tc = tp->tc_index >= 0 ? get_tc_descriptor(tp->tc_index) : NULL;
    set_str(env, var, "numericOID", numeric);
    set_str(env, var, "textualOID", textual);
    set_str(env, var, "label", tp->label);
    set_str(env, var, "description", tp->description ? tp->description : "");
    set_str(env, var, "units", tp->units ? tp->units : "");
    set_int(env, var, "subid", (int) tp->subid);
    set_int(env, var, "MIBvarType", tc && !strcmp(tc, "DisplayString") ? OV_DISPLAYSTR
            : tp->type < (int) (sizeof node_types / sizeof *node_types) ? node_types[tp->type] : 0);
    set_int(env, var, "smiAccess", node_access(tp->access));
    return var;
}

JNIEXPORT jstring JNICALL
Java_com_hp_ov_mibdatabase_MIBdatabaseNative_OVmibGetFilename(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, TEXT_DB ".bin");
}

JNIEXPORT jstring JNICALL
Java_com_hp_ov_mibdatabase_MIBdatabaseNative_OVmibGetTextFilename(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, TEXT_DB);
}

JNIEXPORT jobject JNICALL
Java_com_hp_ov_mibdatabase_MIBdatabaseNative_OVmibGetRoot(JNIEnv *env, jclass cls)
{
    return mib_variable(env, NULL);
}

JNIEXPORT jobject JNICALL
Java_com_hp_ov_mibdatabase_MIBdatabaseNative_OVmibGetMIB(JNIEnv *env, jclass cls, jstring joid)
{
    const char *oid = (*env)->GetStringUTFChars(env, joid, NULL);
    struct tree *tp = lookup(oid);

    (*env)->ReleaseStringUTFChars(env, joid, oid);
    return tp ? mib_variable(env, tp) : NULL;
}

/* Children in sub-identifier order; the dummy root's are the top-level nodes that hold the database. */
JNIEXPORT jobject JNICALL
Java_com_hp_ov_mibdatabase_MIBdatabaseNative_OVmibGetChildren(JNIEnv *env, jclass cls, jstring joid)
{
    const char *oid = (*env)->GetStringUTFChars(env, joid, NULL);
    int root = !*oid;
    struct tree *node = lookup(oid), *first = root ? get_tree_head() : node ? node->child_list : NULL;
    jobject list = new_object(env, "java/util/ArrayList");
    jmethodID add = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, list), "add", "(Ljava/lang/Object;)Z");
    long last = -1;

    (*env)->ReleaseStringUTFChars(env, joid, oid);
    if (!root && !node)
        return NULL;
    for (;;) {
        struct tree *tp, *next = NULL;
        for (tp = first; tp; tp = tp->next_peer)
            if ((long) tp->subid > last && (!next || tp->subid < next->subid) && (!root || tp->child_list))
                next = tp;
        if (!next)
            return list;
        (*env)->CallBooleanMethod(env, list, add, mib_variable(env, next));
        last = (long) next->subid;
    }
}

JNIEXPORT jobject JNICALL
Java_com_hp_ov_mibdatabase_MIBdatabaseNative_OVmibGetParent(JNIEnv *env, jclass cls, jstring joid)
{
    const char *oid = (*env)->GetStringUTFChars(env, joid, NULL);
    struct tree *tp = lookup(oid);

    (*env)->ReleaseStringUTFChars(env, joid, oid);
    return tp ? mib_variable(env, tp->parent) : NULL;
}

JNIEXPORT jstring JNICALL
Java_com_hp_ov_mibdatabase_MIBdatabaseNative_getTypeStr(JNIEnv *env, jclass cls, jint type)
{
    return (*env)->NewStringUTF(env, type >= 0 && type < (int) (sizeof type_names / sizeof *type_names)
                                ? type_names[type] : "UNKNOWN");
}

JNIEXPORT jstring JNICALL
Java_com_hp_ov_mibdatabase_MIBdatabaseNative_getAccessStr(JNIEnv *env, jclass cls, jint access)
{
    return (*env)->NewStringUTF(env, access >= 0 && access < (int) (sizeof access_names / sizeof *access_names)
                                ? access_names[access] : "unknown");
}
