package app.zennovan;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;
import java.util.function.Supplier;

import javafx.application.Platform;

// Builds a JavaFX dialog on the JavaFX thread and runs it there, while the calling (Swing) thread waits for its answer.
public class DialogRunner<T> {

	private final Supplier<T> factory;

	public DialogRunner(Supplier<T> factory) {
		this.factory = factory;
	}

	public <R> R run(Function<T, R> action) {
		CompletableFuture<R> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				result.complete(action.apply(factory.get()));
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		try {
			return result.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		} catch (ExecutionException e) {
			throw new IllegalStateException(e.getCause());
		}
	}
}
