package app.zennovan;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

// Turns PCM audio of any rate, sample size and channel count into 16-bit mono PCM at the target rate (channels averaged, linear interpolation).
public class FormatConverter {

	public boolean isConversionSupported(AudioFormat targetFormat, AudioFormat sourceFormat) {
		return AudioFormat.Encoding.PCM_SIGNED.equals(targetFormat.getEncoding())
				&& targetFormat.getSampleSizeInBits() == 16 && targetFormat.getChannels() == 1
				&& sourceFormat.getSampleRate() > 0
				&& AudioSystem.isConversionSupported(toSigned16(sourceFormat), sourceFormat);
	}

	public AudioInputStream getAudioInputStream(AudioFormat targetFormat, AudioInputStream sourceStream) throws IOException {
		AudioFormat sourceFormat = sourceStream.getFormat();
		if (!isConversionSupported(targetFormat, sourceFormat)) {
			throw new IllegalArgumentException("Unsupported conversion: " + sourceFormat + " to " + targetFormat);
		}
		AudioFormat signed16 = toSigned16(sourceFormat);
		byte[] pcm;
		try (AudioInputStream in = AudioSystem.getAudioInputStream(signed16, sourceStream)) {
			pcm = in.readAllBytes();
		}

		int channels = signed16.getChannels();
		int sourceFrames = pcm.length / signed16.getFrameSize();
		double[] mono = new double[sourceFrames];
		for (int frame = 0; frame < sourceFrames; frame++) {
			int sum = 0;
			for (int channel = 0; channel < channels; channel++) {
				int offset = (frame * channels + channel) * 2;
				sum += (short) ((pcm[offset] & 0xFF) | (pcm[offset + 1] << 8));
			}
			mono[frame] = (double) sum / channels;
		}

		double step = sourceFormat.getSampleRate() / targetFormat.getSampleRate();
		int targetFrames = sourceFrames == 0 ? 0 : (int) Math.floor((sourceFrames - 1) / step) + 1;
		byte[] out = new byte[targetFrames * 2];
		for (int frame = 0; frame < targetFrames; frame++) {
			double position = frame * step;
			int index = (int) position;
			double next = index + 1 < sourceFrames ? mono[index + 1] : mono[index];
			int sample = (int) Math.round(mono[index] + (next - mono[index]) * (position - index));
			sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
			int high = targetFormat.isBigEndian() ? frame * 2 : frame * 2 + 1;
			int low = targetFormat.isBigEndian() ? frame * 2 + 1 : frame * 2;
			out[high] = (byte) (sample >> 8);
			out[low] = (byte) sample;
		}
		return new AudioInputStream(new ByteArrayInputStream(out), targetFormat, targetFrames);
	}

	private static AudioFormat toSigned16(AudioFormat sourceFormat) {
		return new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, sourceFormat.getSampleRate(), 16,
				sourceFormat.getChannels(), sourceFormat.getChannels() * 2, sourceFormat.getSampleRate(), false);
	}
}
