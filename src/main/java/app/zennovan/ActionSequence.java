package app.zennovan;

import java.util.ArrayDeque;

import javax.swing.SwingUtilities;

// The queue of UI steps (restore the window, select tabs, click, flash) that leads to a searched parameter.
public class ActionSequence {

	private final ArrayDeque<Runnable> steps;

	public ActionSequence(int capacity) {
		steps = new ArrayDeque<>(capacity);
	}

	public void add(Runnable step) {
		if (null != step) {
			steps.addLast(step);
		}
	}

	public void addAll(Runnable... newSteps) {
		for (Runnable step : newSteps) {
			add(step);
		}
	}

	public void addStep(Runnable step) {
		add(step);
	}

	public void addSteps(Runnable... newSteps) {
		addAll(newSteps);
	}

	public void enqueue(Runnable step) {
		add(step);
	}

	public void push(Runnable step) {
		add(step);
	}

	// Runs and removes the queued steps in order, including steps queued while running.
	public void run() {
		Runnable step;
		while (null != (step = steps.pollFirst())) {
			step.run();
		}
	}

	public void execute() {
		run();
	}

	public void runQueued() {
		run();
	}

	// Runs the queued steps on the Swing event thread after the pending events.
	public void start() {
		SwingUtilities.invokeLater(this::run);
	}
}
