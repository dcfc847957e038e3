package app.zennovan;

import java.io.IOException;

/// <summary>
/// Link to a connected radio.
/// </summary>
public interface RadioLink
{
	/// <summary>
	/// Checks to see if a radio is connected.
	/// </summary>
	boolean isConnected();

	/// <summary>
	/// Switches the device into or out of programming mode.
	/// </summary>
	void setProgramMode(boolean enable) throws IOException;

	/// <summary>
	/// Reads the memory of the connected unit.
	/// </summary>
	ChannelCategory readMemory() throws IOException;

	/// <summary>
	/// Reads the status of the connected unit.
	/// </summary>
	RadioInfo readStatus() throws IOException;

	/**
	 * Counts are shorts, so progress positions above 32767 cannot be reported.
	 */
	void reportError(short current, short total, String err, Throwable ex);

	void reportProgress(short current, short total);

	/// <summary>
	/// Closes the link to the radio.
	/// </summary>
	void closeLink() throws IOException;
}
