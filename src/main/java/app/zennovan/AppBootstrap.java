package app.zennovan;

import java.security.Provider;
import java.security.Security;

// Start-up of a stand-alone tool: installs the security provider its key code uses.
public class AppBootstrap {

	public static void setKeyProvider(Provider provider) {
		if (Security.getProvider(provider.getName()) == null)
			Security.addProvider(provider);
	}
}
