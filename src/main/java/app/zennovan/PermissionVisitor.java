package app.zennovan;

public interface PermissionVisitor {
    int visitSource(SourceRecord sourceRecord);
    int visitIdentifier(ObjectIdentifier objectIdentifier);
}
