package app.zennovan;

public class ObjectWrapper extends WrapperBase
{
	public ObjectWrapper(Object _obj) {
		super(_obj);
	}
}
