package app.zennovan;

public interface ObjectIdentifiers {
    ObjectIdentifier ROOT_OID = new ObjectIdentifier("1.3.36.8");
    ObjectIdentifier BRANCH_2_OID = new ObjectIdentifier("1.3.36.8.2");
    ObjectIdentifier BRANCH_1_OID = new ObjectIdentifier("1.3.36.8.1");
    ObjectIdentifier BRANCH_4_OID = new ObjectIdentifier("1.3.36.8.4");
    ObjectIdentifier BRANCH_2_1_OID = new ObjectIdentifier("1.3.36.8.2.1");
    ObjectIdentifier BRANCH_4_1_OID = new ObjectIdentifier("1.3.36.8.4.1");
    ObjectIdentifier BRANCH_1_1_OID = new ObjectIdentifier("1.3.36.8.1.1");
}
