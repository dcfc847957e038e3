/*
 * Holds a channel's mode, which starts as UNDEFINED, and the zone it belongs to; its zone and
 * channel numbers are not stored but read from that zone on each call.
 */
package app.zennovan;

public class Channel3
{
	public enum ChannelMode
	{
		CONVENTIONAL("Conventional"),
		TRUNKING("Trunking"),
		UNDEFINED("Undefined")
		;

		public final String string;
		ChannelMode(String string)
		{
			this.string = string;
		}
	}


	protected Zone zone = null;

	protected ChannelMode mode = ChannelMode.UNDEFINED;


	public ChannelMode getMode() { return mode; }


	public Channel3()
	{
	}

	public Channel3(Zone zone)
	{
		this.zone = zone;
	}

	public void setZone(Zone zone) { this.zone = zone; }

	/**
	 * Both number getters dereference zone, which stays null after the no-argument constructor
	 * until setZone is called.
	 */
	public int getZoneNumber() { return zone.getIndex(); }

	public int getChannelNumber() { return zone.getChannels().indexOf(this); }

}
