package app.zennovan;

// Whether the loaded system key allows writing radio hardware options: only the maker's own (RELM) level does.
public class PermissionCheck {

	public static boolean isPermitted() {
		return AppInfo.getPermissionLevel() == AppInfo.PermissionLevel.RELM;
	}
}
