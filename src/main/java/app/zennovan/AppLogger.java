package app.zennovan;

import java.util.logging.Level;
import java.util.logging.Logger;

// Logger of the program: messages with {} placeholders, filled in order by the arguments.
public class AppLogger {

	private final Logger logger;

	public AppLogger(Class<?> owner) {
		logger = Logger.getLogger(owner.getName());
	}

	public void trace(String message, Object... args) {
		log(Level.FINER, message, args);
	}

	public void info(String message, Object... args) {
		log(Level.INFO, message, args);
	}

	public void warn(String message, Object... args) {
		log(Level.WARNING, message, args);
	}

	public void error(String message, Object... args) {
		log(Level.SEVERE, message, args);
	}

	public static void logException(Throwable e, Class<?> source) {
		Logger.getLogger(source.getName()).log(Level.SEVERE, e.toString(), e);
	}

	private void log(Level level, String message, Object... args) {
		if (!logger.isLoggable(level))
			return;
		StringBuilder text = new StringBuilder();
		int start = 0, arg = 0, mark;
		while ((mark = message.indexOf("{}", start)) >= 0 && arg < args.length) {
			text.append(message, start, mark).append(args[arg++]);
			start = mark + 2;
		}
		text.append(message.substring(start));
		Throwable thrown = arg < args.length && args[args.length - 1] instanceof Throwable ? (Throwable) args[args.length - 1] : null;
		logger.log(level, text.toString(), thrown);
	}
}
