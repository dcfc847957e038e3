package app.zennovan;

import java.util.Objects;

// An immutable pair of values: a zone/channel reference, or a navigation check's outcome and its target.
public class CheckResult<A, B> {

	private final A first;
	private final B second;

	public CheckResult(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}

	public boolean canNavigate() {
		return Boolean.TRUE.equals(first);
	}

	public B getTarget() {
		return second;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof CheckResult))
			return false;
		CheckResult<?, ?> pair = (CheckResult<?, ?>) other;
		return Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
	}

	@Override
	public int hashCode() {
		return Objects.hash(first, second);
	}
}
