package app.zennovan;

// Program-wide state flags.
public class FeatureFlags {

	public static boolean dirty = false;
}
