/*
 * Fixed constants for this build's version and release: the version string, the same numbers
 * joined by underscores, the numeric parts, and flags for snapshot, beta and development builds.
 */
package app.zennovan;

public final class VersionInfo
{
    public final static String VERSION_STRING      = "5.8.20";
    public final static String VERSION_FILE_SUFFIX = "5_8_20";

    public final static int MAJOR = 5;
    public final static int MINOR = 8;
    public final static int PATCH = 20;
    public final static int BUILD = 0;

    public final static boolean IS_SNAPSHOT = false;

    public final static int RELEASE_YEAR  = 2022;
    public final static int RELEASE_MONTH = 3;
    public final static int RELEASE_DAY   = 9;

    public final static boolean IS_BETA = false;

    public final static boolean IS_DEV_BUILD = false;
}
