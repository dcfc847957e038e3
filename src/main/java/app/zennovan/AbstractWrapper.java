package app.zennovan;

public abstract class AbstractWrapper implements Wrapper {
    private Identifier wrapped;

    protected AbstractWrapper(Identifier wrapped) {
        this.wrapped = wrapped;
    }

    public Identifier getWrapped() {
        return wrapped;
    }
}
