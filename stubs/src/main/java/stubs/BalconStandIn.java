// Stand-in for the text-to-speech program balcon.exe: "-l" lists one voice, "-t <text> -w <file>" writes an 8 kHz 16-bit mono WAV with one tone per character (javax.sound); run through stubs/balcon.
package stubs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class BalconStandIn {

	public static void main(String[] args) throws IOException {
		String text = null, out = null;
		int speed = 0, volume = 100, pitch = 0;
		// the program quotes arguments with spaces as for Windows; the quotes reach this program as they are
		for (int i = 0; i < args.length; i++)
			if (args[i].length() > 1 && args[i].startsWith("\"") && args[i].endsWith("\""))
				args[i] = args[i].substring(1, args[i].length() - 1);
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "-l":
				System.out.println("SAPI 5:");
				System.out.println("  Stand-in Tones");
				return;
			case "-t": text = args[++i]; break;
			case "-w": out = args[++i]; break;
			case "-s": speed = Integer.parseInt(args[++i]); break;
			case "-v": volume = Integer.parseInt(args[++i]); break;
			case "-p": pitch = Integer.parseInt(args[++i]); break;
			default:
				if (args[i].startsWith("-") && i + 1 < args.length) i++;
			}
		}
		if (text == null || out == null) {
			System.err.println("usage: balcon -l | -t <text> -w <file.wav> [-s speed] [-v volume] [-p pitch]");
			System.exit(2);
		}
		float rate = 8000f;
		int samplesPerChar = (int) (rate * Math.max(20, 70 - 5 * speed) / 1000);
		byte[] pcm = new byte[2 * samplesPerChar * Math.max(1, text.length())];
		for (int c = 0; c < text.length(); c++) {
			double hz = text.charAt(c) == ' ' ? 0 : 300 + 12 * (Character.toLowerCase(text.charAt(c)) % 64) + 20 * pitch;
			for (int s = 0; s < samplesPerChar; s++) {
				int v = (int) (Math.sin(2 * Math.PI * hz * s / rate) * 300 * Math.min(100, Math.max(0, volume)));
				int at = 2 * (c * samplesPerChar + s);
				pcm[at] = (byte) v;
				pcm[at + 1] = (byte) (v >> 8);
			}
		}
		AudioFormat format = new AudioFormat(rate, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length / 2), AudioFileFormat.Type.WAVE, new File(out));
	}
}
