/*
 * Pairs an enabled flag, passed to BaseOption, with the PromptSettings it governs.
 */
package app.zennovan;

public class PromptOption extends BaseOption
{
	private PromptSettings promptSettings;

	public PromptOption(boolean enabled, PromptSettings promptSettings)
	{
		super(enabled);
		this.promptSettings = promptSettings;
	}

	public PromptSettings getPromptSettings()
	{
		return promptSettings;
	}

}
