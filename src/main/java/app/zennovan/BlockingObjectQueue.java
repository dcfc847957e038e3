/*
 * Declares a raw-typed blocking queue contract over Object elements, adding waiting insertion and
 * removal, a capacity query and bulk draining to the plain Queue operations.
 */
package app.zennovan;

import java.util.Collection;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public interface BlockingObjectQueue extends Queue {

	boolean add(Object e);

	boolean offer(Object e);

	void put(Object e) throws InterruptedException;

	boolean offer2(Object e, long timeout, TimeUnit unit) throws InterruptedException;

	Object take() throws InterruptedException;

	Object poll(long timeout, TimeUnit unit) throws InterruptedException;

	int remainingCapacity();

	boolean remove(Object o);

	boolean contains(Object o);

	int drainTo(Collection c);

	int drainTo(Collection c, int maxElements);

}
