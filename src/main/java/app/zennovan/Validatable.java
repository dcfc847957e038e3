package app.zennovan;

// An object that can tell whether it is usable.
public interface Validatable {
    boolean isValid();
}
