/*
 * Wraps a model source, building a fresh ModelInfo from its raw data on each call and passing
 * settings through unchanged.
 */
package app.zennovan;

public class RadioModelAccessor
{
    private RadioModelSource source;

    public RadioModelAccessor(RadioModelSource source)
    {
        this.source = source;
    }

    public ModelInfo getModelInfo()
    {
        return new ModelInfo(source.getModelData());
    }

    public ModelSettings getModelSettings()
    {
        return source.getModelSettings();
    }
}
