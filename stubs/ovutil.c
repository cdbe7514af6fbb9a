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
    (*env)->SetObjectField(env, obj, id, (*env)->NewStringUTF(env, value));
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

static struct tree *node_of(JNIEnv *env, jstring joid)
{
    const char *oid = (*env)->GetStringUTFChars(env, joid, NULL);
    struct tree *tp = lookup(oid);

    (*env)->ReleaseStringUTFChars(env, joid, oid);
    return tp;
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
    struct tree *tp = node_of(env, joid);

    return tp ? mib_variable(env, tp) : NULL;
}

/* Children in sub-identifier order; the dummy root's are the top-level nodes that hold the database. */
JNIEXPORT jobject JNICALL
Java_com_hp_ov_mibdatabase_MIBdatabaseNative_OVmibGetChildren(JNIEnv *env, jclass cls, jstring joid)
{
    int root = !(*env)->GetStringUTFLength(env, joid);
    struct tree *node = node_of(env, joid), *first = root ? get_tree_head() : node ? node->child_list : NULL;
    jobject list;
    jmethodID add;
    long last = -1;

    if (!root && !node)
        return NULL;
    list = new_object(env, "java/util/ArrayList");
    add = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, list), "add", "(Ljava/lang/Object;)Z");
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
    struct tree *tp = node_of(env, joid);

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

static void oid_text(char *buf, const oid *name, size_t len)
{
    *buf = '\0';
    while (len--)
        buf += sprintf(buf, ".%lu", *name++);
}

/* Writes a value as plain text and returns its MIBdatabaseNative TYPE_ constant. */
static int value_text(char *buf, netsnmp_variable_list *vp)
{
    switch (vp->type) {
    case ASN_OCTET_STR:
        sprintf(buf, "%.*s", (int) vp->val_len, vp->val.string);
        return TYPE_OCTETSTR;
    case ASN_INTEGER:
        sprintf(buf, "%ld", *vp->val.integer);
        return TYPE_INTEGER;
    case ASN_COUNTER:
    case ASN_GAUGE:
    case ASN_TIMETICKS:
        sprintf(buf, "%lu", (u_long) *vp->val.integer);
        return vp->type == ASN_COUNTER ? TYPE_COUNTER : vp->type == ASN_GAUGE ? TYPE_GAUGE : TYPE_TIMETICKS;
    case ASN_OBJECT_ID:
        oid_text(buf, vp->val.objid, vp->val_len / sizeof(oid));
        return TYPE_OBJID;
    case ASN_IPADDRESS:
        sprintf(buf, "%u.%u.%u.%u", vp->val.string[0], vp->val.string[1], vp->val.string[2], vp->val.string[3]);
        return TYPE_IPADDR;
    case ASN_COUNTER64:
        printU64(buf, vp->val.counter64);
        return OV_COUNTER64;
    default:
        *buf = '\0';
        return TYPE_OTHER;
    }
}

/* net-snmp's snmp_add_var type letter of a MIBdatabaseNative TYPE_ constant. */
static char set_type(int type)
{
    switch (type) {
    case TYPE_OCTETSTR: case OV_DISPLAYSTR: return 's';
    case TYPE_INTEGER: return 'i';
    case TYPE_OBJID: return 'o';
    case TYPE_IPADDR: return 'a';
    case TYPE_COUNTER: return 'c';
    case TYPE_GAUGE: case OV_UNSIGNED32: return 'u';
    case TYPE_TIMETICKS: return 't';
    default: return '?';
    }
}

/* Sends one SNMPv1 request and returns the SNMPValue of its answer, or of what went wrong. */
static jobject request(JNIEnv *env, jstring jhost, jstring jcommunity, jstring joid,
                       int command, int type, jstring jvalue)
{
    const char *host = (*env)->GetStringUTFChars(env, jhost, NULL);
    const char *community = (*env)->GetStringUTFChars(env, jcommunity, NULL);
    const char *oidstr = (*env)->GetStringUTFChars(env, joid, NULL);
    const char *value = jvalue ? (*env)->GetStringUTFChars(env, jvalue, NULL) : NULL;
    jobject result = new_object(env, "com/hp/ov/snmp/SNMPValue");
    netsnmp_session session, *ss = NULL;
    netsnmp_pdu *pdu = snmp_pdu_create(command), *response = NULL;
    oid name[MAX_OID_LEN];
    size_t len = MAX_OID_LEN;
    const char *error = "";
    char *reason = NULL, text[SPRINT_MAX_LEN];
    int liberr, syserr, status = 0;

    set_str(env, result, "oid", oidstr);
    snmp_sess_init(&session);
    session.version = SNMP_VERSION_1;
    session.peername = (char *) host;
    session.community = (u_char *) community;
    session.community_len = strlen(community);
    if (!snmp_parse_oid(oidstr, name, &len))
        status = SNMPERR_UNKNOWN_OBJID;
    else if (command == SNMP_MSG_SET)
        status = snmp_add_var(pdu, name, len, set_type(type), value);
    else
        snmp_add_null_var(pdu, name, len);

    if (status) {
        error = snmp_api_errstring(status);
        snmp_free_pdu(pdu);
    } else if (!(ss = snmp_open(&session))) {
        snmp_error(&session, &liberr, &syserr, &reason);
        snmp_free_pdu(pdu);
    } else if (snmp_synch_response(ss, pdu, &response) != STAT_SUCCESS) {
        snmp_error(ss, &liberr, &syserr, &reason);
    } else if (response->errstat != SNMP_ERR_NOERROR) {
        error = snmp_errstring(response->errstat);
    } else {
        oid_text(text, response->variables->name, response->variables->name_length);
        set_str(env, result, "oid", text);
        set_int(env, result, "valueType", value_text(text, response->variables));
        set_str(env, result, "value", text);
    }
    set_str(env, result, "errorValue", reason ? reason : error);

    free(reason);
    if (response)
        snmp_free_pdu(response);
    if (ss)
        snmp_close(ss);
    (*env)->ReleaseStringUTFChars(env, jhost, host);
    (*env)->ReleaseStringUTFChars(env, jcommunity, community);
    (*env)->ReleaseStringUTFChars(env, joid, oidstr);
    if (value)
        (*env)->ReleaseStringUTFChars(env, jvalue, value);
    return result;
}

JNIEXPORT jobject JNICALL
Java_com_hp_ov_snmp_SNMPNative_snmpget(JNIEnv *env, jclass cls, jstring host, jstring community, jstring oid)
{
    return request(env, host, community, oid, SNMP_MSG_GET, 0, NULL);
}

JNIEXPORT jobject JNICALL
Java_com_hp_ov_snmp_SNMPNative_snmpnext(JNIEnv *env, jclass cls, jstring host, jstring community, jstring oid)
{
    return request(env, host, community, oid, SNMP_MSG_GETNEXT, 0, NULL);
}

JNIEXPORT jobject JNICALL
Java_com_hp_ov_snmp_SNMPNative_snmpset(JNIEnv *env, jclass cls, jstring host, jstring community, jstring oid,
                                       jint type, jstring value)
{
    return request(env, host, community, oid, SNMP_MSG_SET, type, value);
}
